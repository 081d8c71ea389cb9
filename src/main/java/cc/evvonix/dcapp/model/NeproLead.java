/*
 * Plain Serializable bean, not a Room entity, that carries one lead form. It holds the visit it
 * belongs to as a full VisitDtoOffline, plus doctor and patient details, body measurements, yes/no
 * flags, two lab-style float readings, a supplement brand, a language and an image string. It has
 * no logic beyond getters, setters and toString, so whatever fills it decides which fields are
 * set. Boxed fields stay null until set, while the two primitive floats start at 0.
 */
package cc.evvonix.dcapp.model;

import java.io.Serializable;

public class NeproLead implements Serializable {
    /**
     * Held by reference, so Java serialization of a lead writes this whole visit along with it.
     * VisitDtoOffline is Serializable, and the other object-typed fields, such as DoctorType,
     * Gender, Brand and Language, must be too, or serialization throws NotSerializableException.
     */
    private VisitDtoOffline vdto;
    private DoctorType doctorType;
    private String doctorName;
    private Integer patientId;
    private String patientName;
    private String dob;
    private String mobileNo;
    private String emailId;
    private Gender gender;
    /**
     * Boxed Float, so null means not entered; unboxing a null weight or height into a float throws
     * NullPointerException.
     */
    private Float weight;
    private Float height;
    private Integer neproLeadId;
    private Integer vegNonveg;
    /**
     * Nullable Boolean like the other flags here, so code that tests it in a condition must handle
     * null first, since unboxing null throws.
     */
    private Boolean dialysis;
    private Boolean diabetesHistory;
    private Integer dialysisWeek;
    /**
     * The is prefix makes the accessors getDiabetic and setDiabetic rather than getIsDiabetic,
     * which matters to anything that maps bean properties by name.
     */
    private Boolean isDiabetic;
    private Boolean hypertension;
    /**
     * Primitive float, so an unset value reads as 0.0 and cannot be told apart from a real reading
     * of zero, unlike the boxed weight and height.
     */
    private float creatinineValue;
    private float serumAlbuminValue;
    private Brand currentSuppliments;
    private Integer officeUse;
    private String image;
    private Language languagePerferance;

    public Language getLanguagePerferance() {
        return languagePerferance;
    }

    public void setLanguagePerferance(Language languagePerferance) {
        this.languagePerferance = languagePerferance;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Boolean getDiabetesHistory() {
        return diabetesHistory;
    }

    public void setDiabetesHistory(Boolean diabetesHistory) {
        this.diabetesHistory = diabetesHistory;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public DoctorType getDoctorType() {
        return doctorType;
    }

    public void setDoctorType(DoctorType doctorType) {
        this.doctorType = doctorType;
    }

    public Float getWeight() {
        return weight;
    }

    public Float getHeight() {
        return height;
    }

    public VisitDtoOffline getVdto() {
        return vdto;
    }

    public void setVdto(VisitDtoOffline vdto) {
        this.vdto = vdto;
    }

    public Integer getPatientId() {
        return patientId;
    }

    public void setPatientId(Integer patientId) {
        this.patientId = patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setWeight(Float weight) {
        this.weight = weight;
    }

    public void setHeight(Float height) {
        this.height = height;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public Integer getNeproLeadId() {
        return neproLeadId;
    }

    public void setNeproLeadId(Integer neproLeadId) {
        this.neproLeadId = neproLeadId;
    }

    public Integer getVegNonveg() {
        return vegNonveg;
    }

    public void setVegNonveg(Integer vegNonveg) {
        this.vegNonveg = vegNonveg;
    }

    public Boolean getDialysis() {
        return dialysis;
    }

    public void setDialysis(Boolean dialysis) {
        this.dialysis = dialysis;
    }

    public Integer getDialysisWeek() {
        return dialysisWeek;
    }

    public void setDialysisWeek(Integer dialysisWeek) {
        this.dialysisWeek = dialysisWeek;
    }

    public Boolean getDiabetic() {
        return isDiabetic;
    }

    public void setDiabetic(Boolean diabetic) {
        isDiabetic = diabetic;
    }

    public Boolean getHypertension() {
        return hypertension;
    }

    public void setHypertension(Boolean hypertension) {
        this.hypertension = hypertension;
    }

    public float getCreatinineValue() {
        return creatinineValue;
    }

    public void setCreatinineValue(float creatinineValue) {
        this.creatinineValue = creatinineValue;
    }

    public float getSerumAlbuminValue() {
        return serumAlbuminValue;
    }

    public void setSerumAlbuminValue(float serumAlbuminValue) {
        this.serumAlbuminValue = serumAlbuminValue;
    }

    public Brand getCurrentSuppliments() {
        return currentSuppliments;
    }

    public void setCurrentSuppliments(Brand currentSuppliments) {
        this.currentSuppliments = currentSuppliments;
    }

    public Integer getOfficeUse() {
        return officeUse;
    }

    public void setOfficeUse(Integer officeUse) {
        this.officeUse = officeUse;
    }

    /**
     * Includes vdto through its own toString, which pulls every printed visit field into this
     * output; the image string and language preference are not printed.
     */
    @Override
    public String toString() {
        return "NeproLead{" +
                "vdto=" + vdto +
                ", doctorType=" + doctorType +
                ", doctorName='" + doctorName + '\'' +
                ", patientId=" + patientId +
                ", patientName='" + patientName + '\'' +
                ", dob='" + dob + '\'' +
                ", mobileNo='" + mobileNo + '\'' +
                ", emailId='" + emailId + '\'' +
                ", gender=" + gender +
                ", weight=" + weight +
                ", height=" + height +
                ", neproLeadId=" + neproLeadId +
                ", vegNonveg=" + vegNonveg +
                ", dialysis=" + dialysis +
                ", diabetesHistory=" + diabetesHistory +
                ", dialysisWeek=" + dialysisWeek +
                ", isDiabetic=" + isDiabetic +
                ", hypertension=" + hypertension +
                ", creatinineValue=" + creatinineValue +
                ", serumAlbuminValue=" + serumAlbuminValue +
                ", currentSuppliments=" + currentSuppliments +
                ", officeUse=" + officeUse +
                '}';
    }
}
