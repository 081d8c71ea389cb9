/*
 * Room entity of one patient lead whose form answers are columns. Beside the ids of the chosen
 * brand, doctor type, language and gender it keeps their descriptions, so a stored lead can be
 * shown without looking those up. The foreign key ties each row through visitdto_offline_id to
 * VisitDtoOffline's visitDtoOfflineId. Wrapper types (Float, Integer, Boolean) let an unanswered
 * field be stored as NULL. The primitive fields, genderId, creatinineValue and serumAlbuminValue,
 * store 0 instead. visitId is the one field kept only in memory.
 */
package cc.evvonix.dcapp.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import java.io.Serializable;

/**
 * Room table of the Nepro leads captured offline, each hanging off a
 * VisitDtoOffline row; uploaded to /nepro/addNeproCustomer/ and also parsed from the server's
 * lead lists.
 */
@Entity(tableName = "nepro_lead_offline", foreignKeys = @ForeignKey(entity = VisitDtoOffline.class, parentColumns = "visitDtoOfflineId", childColumns = "visitdto_offline_id", onDelete = ForeignKey.CASCADE))
public class NeproLeadOffline implements Serializable {

    /**
     * Client-made UUID; Room needs it non-null before insert.
     */
    @PrimaryKey
    @NonNull
    private String neproLeadId;

    /**
     * Local id of the parent visit_scheduled row; deleting that visit deletes this lead.
     */
    @ColumnInfo(name = "visitdto_offline_id")
    private Integer visitOfflineId;

    /**
     * Server id of the visit, set just before upload. Not a column, so it is null after a
     * read from Room.
     */
    @Ignore
    private String visitId;

    /**
     * Kept as the doctor's name text, with no link to the doctor table.
     */
    @ColumnInfo(name = "doctor_name")
    private String doctorName;

    /**
     * Plain text column; unlike neproLeadId it is not a key.
     */
    @ColumnInfo(name = "patient_id")
    private String patientId;

    @ColumnInfo(name = "patient_name")
    private String patientName;

    /**
     * Text rather than Date, so DateConverter does not apply and the stored format is whatever the
     * caller writes.
     */
    @ColumnInfo(name = "dob")
    private String dob;

    @ColumnInfo(name = "mobile_no")
    private String mobileNo;

    @ColumnInfo(name = "email_id")
    private String emailId;

    /**
     * Primitive, so a lead saved without a gender stores 0.
     */
    @ColumnInfo(name = "gender_id")
    private int genderId;

    /**
     * Float rather than float, so NULL can be stored where no weight is set; height works the same
     * way.
     */
    @ColumnInfo(name = "weight")
    private Float weight;

    @ColumnInfo(name = "height")
    private Float height;

    /**
     * 1 veg, 2 non-veg.
     */
    @ColumnInfo(name = "veg_nonveg")
    private Integer vegNonveg;

    /**
     * Boolean, stored by Room as an integer that is NULL when unset; diabetesHistory, diabetic and
     * hypertension work the same way.
     */
    @ColumnInfo(name = "dialysis")
    private Boolean dialysis;

    @ColumnInfo(name = "diabetes_history")
    private Boolean diabetesHistory;

    /**
     * Position chosen in the dialysis-per-week spinner, as text.
     */
    @ColumnInfo(name = "dialysis_week")
    private String dialysisWeek;

    @ColumnInfo(name = "is_diabetic")
    private Boolean diabetic;

    @ColumnInfo(name = "hypertension")
    private Boolean hypertension;

    /**
     * Primitive float, so an unset value is stored as 0.0 and cannot be told apart from a real
     * zero; serumAlbuminValue is the same.
     */
    @ColumnInfo(name = "creatinine_value")
    private float creatinineValue;

    @ColumnInfo(name = "serum_albumin_value")
    private float serumAlbuminValue;

    /**
     * 1, 2 or 3 by the office-use button chosen.
     */
    @ColumnInfo(name = "office_use")
    private Integer officeUse;

    /**
     * Base64 photo taken in place of an OTP check, or null.
     */
    @ColumnInfo(name = "image")
    private String image;

    /**
     * The Java name lanaguageId maps to the column language_id. Queries must use the column name,
     * while getters and setters follow the field name.
     */
    @ColumnInfo(name = "language_id")
    private String lanaguageId;

    /**
     * Brand id and description are plain text columns, not a foreign key to the brand table, so
     * the stored description does not follow later changes to that master.
     */
    @ColumnInfo(name = "brand_id")
    private String brandId;

    @ColumnInfo(name = "brand_desc")
    private String brandDesc;

    /**
     * Same pairing of id and description as the brand, with no link to another table.
     */
    @ColumnInfo(name = "doctor_type_id")
    private String doctorTypeId;

    @ColumnInfo(name = "doctor_type_desc")
    private String doctorTypeDesc;

    /**
     * Description of the language whose id is in language_id.
     */
    @ColumnInfo(name = "language_desc")
    private String languageDesc;

    /**
     * Description kept next to the int genderId.
     */
    @ColumnInfo(name = "gender_desc")
    private String genderDesc;

    /**
     * Boolean, so it stays NULL until something sets it.
     */
    @ColumnInfo(name = "sync_failed")
    private Boolean syncFailed;

    public String getNeproLeadId() {
        return neproLeadId;
    }

    public void setNeproLeadId(String neproLeadId) {
        this.neproLeadId = neproLeadId;
    }

    public Integer getVisitOfflineId() {
        return visitOfflineId;
    }

    public void setVisitOfflineId(Integer visitOfflineId) {
        this.visitOfflineId = visitOfflineId;
    }

    /**
     * No getter exists; within this class only toString reads the value.
     */
    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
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

    public int getGenderId() {
        return genderId;
    }

    public void setGenderId(int genderId) {
        this.genderId = genderId;
    }

    public Float getWeight() {
        return weight;
    }

    public void setWeight(Float weight) {
        this.weight = weight;
    }

    public Float getHeight() {
        return height;
    }

    public void setHeight(Float height) {
        this.height = height;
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

    public Boolean getDiabetesHistory() {
        return diabetesHistory;
    }

    public void setDiabetesHistory(Boolean diabetesHistory) {
        this.diabetesHistory = diabetesHistory;
    }

    public String getDialysisWeek() {
        return dialysisWeek;
    }

    public void setDialysisWeek(String dialysisWeek) {
        this.dialysisWeek = dialysisWeek;
    }

    public Boolean getDiabetic() {
        return diabetic;
    }

    public void setDiabetic(Boolean diabetic) {
        this.diabetic = diabetic;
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

    public Integer getOfficeUse() {
        return officeUse;
    }

    public void setOfficeUse(Integer officeUse) {
        this.officeUse = officeUse;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLanaguageId() {
        return lanaguageId;
    }

    public void setLanaguageId(String lanaguageId) {
        this.lanaguageId = lanaguageId;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandDesc() {
        return brandDesc;
    }

    public void setBrandDesc(String brandDesc) {
        this.brandDesc = brandDesc;
    }

    public String getDoctorTypeId() {
        return doctorTypeId;
    }

    public void setDoctorTypeId(String doctorTypeId) {
        this.doctorTypeId = doctorTypeId;
    }

    public String getDoctorTypeDesc() {
        return doctorTypeDesc;
    }

    public void setDoctorTypeDesc(String doctorTypeDesc) {
        this.doctorTypeDesc = doctorTypeDesc;
    }

    public String getLanguageDesc() {
        return languageDesc;
    }

    public void setLanguageDesc(String languageDesc) {
        this.languageDesc = languageDesc;
    }

    public String getGenderDesc() {
        return genderDesc;
    }

    public void setGenderDesc(String genderDesc) {
        this.genderDesc = genderDesc;
    }

    public Boolean getSyncFailed() {
        return syncFailed;
    }

    public void setSyncFailed(Boolean syncFailed) {
        this.syncFailed = syncFailed;
    }

    /**
     * Leaves out the image, which can be a long base64 text.
     */
    @Override
    public String toString() {
        // Text fields are quoted while ids and numbers are not, so a null name prints as 'null'
        // with quotes and a null id prints bare.
        return "NeproLeadOffline{" +
                "neproLeadId=" + neproLeadId +
                ", visitOfflineId=" + visitOfflineId +
                ", visitId=" + visitId +
                ", doctorName='" + doctorName + '\'' +
                ", patientId=" + patientId +
                ", patientName='" + patientName + '\'' +
                ", dob='" + dob + '\'' +
                ", mobileNo='" + mobileNo + '\'' +
                ", emailId='" + emailId + '\'' +
                ", genderId=" + genderId +
                ", weight=" + weight +
                ", height=" + height +
                ", vegNonveg=" + vegNonveg +
                ", dialysis=" + dialysis +
                ", diabetesHistory=" + diabetesHistory +
                ", dialysisWeek=" + dialysisWeek +
                ", diabetic=" + diabetic +
                ", hypertension=" + hypertension +
                ", creatinineValue=" + creatinineValue +
                ", serumAlbuminValue=" + serumAlbuminValue +
                ", officeUse=" + officeUse +
                ", lanaguageId=" + lanaguageId +
                ", brandId=" + brandId +
                ", brandDesc='" + brandDesc + '\'' +
                ", doctorTypeId=" + doctorTypeId +
                ", doctorTypeDesc='" + doctorTypeDesc + '\'' +
                ", languageDesc='" + languageDesc + '\'' +
                ", genderDesc='" + genderDesc + '\'' +
                ", syncFailed=" + syncFailed +
                '}';
    }
}
