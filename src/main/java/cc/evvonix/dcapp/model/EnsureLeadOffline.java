/*
 * Holds one lead record captured during a visit, stored locally by Room in the ensure_lead_offline
 * table. Each row is tied to a VisitDtoOffline row through the visitdto_offline_id foreign key,
 * and because that key uses CASCADE on delete, removing the parent visit row also removes its
 * leads. Most coded answers are kept as an id column plus a matching description field, so a row
 * can be shown without looking up reference data. visitId lives only in memory. The class is
 * Serializable, and toString writes out nearly every field as one line for logging.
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
 * parentColumns must name the primary key field of VisitDtoOffline, and childColumns must match
 * the ColumnInfo name on visitOfflineId below. Room checks both names at compile time, so renaming
 * either side without the other breaks the build.
 */
@Entity(tableName = "ensure_lead_offline", foreignKeys = @ForeignKey(entity = VisitDtoOffline.class, parentColumns = "visitDtoOfflineId", childColumns = "visitdto_offline_id", onDelete = ForeignKey.CASCADE))
public class EnsureLeadOffline implements Serializable {

    /**
     * The key is a String supplied by the caller, not generated, so it must be set before insert.
     * A second insert with the same id hits the primary key constraint unless the insert's
     * conflict strategy replaces or ignores it.
     */
    @PrimaryKey
    @NonNull
    private String ensureLeadId;

    /**
     * Holds the parent visit's visitDtoOfflineId. It is an Integer so it can be null, and SQLite
     * skips the foreign key check when the child value is null, so a lead with no visit is
     * accepted.
     */
    @ColumnInfo(name = "visitdto_offline_id")
    private Integer visitOfflineId;

    /**
     * Marked Ignore, so it is never written to or read from the table. On any row loaded by a
     * query it stays null until code sets it.
     */
    @Ignore
    private String visitId;

    @ColumnInfo(name = "abbott_partner_id")
    private String abbottPartnerId;

    @ColumnInfo(name = "patient_id")
    private String patientId;

    @ColumnInfo(name = "patient_name")
    private String patientName;

    @ColumnInfo(name = "dob")
    private String dob;

    @ColumnInfo(name = "mobile_no")
    private String mobileNo;

    @ColumnInfo(name = "email_id")
    private String emailId;

    @ColumnInfo(name = "gender_id")
    private String genderId;

    @ColumnInfo(name = "weight")
    private Float weight;

    @ColumnInfo(name = "height")
    private Float height;

    @ColumnInfo(name = "image")
    private String image;

    /**
     * The column name carries the same spelling as the field. Correcting the spelling of either
     * one changes the stored schema, not just the Java name.
     */
    @ColumnInfo(name = "lanaguage_id")
    private String lanaguageId;

    @ColumnInfo(name = "diabetic_stage_id")
    private String diabeticStageId;

    @ColumnInfo(name = "health_condition_id")
    private String healthConditionId;

    /**
     * Primitive, so it defaults to false and can never be null. Room stores booleans as the
     * integers 0 and 1.
     */
    @ColumnInfo(name = "nutrition_supplement")
    private boolean nutritionSupplement;

    @ColumnInfo(name = "intake_format_id")
    private String intakeFormatId;

    @ColumnInfo(name = "brand_id")
    private String brandId;

    /**
     * Also primitive and false by default, unlike the nullable syncFailed further down.
     */
    @ColumnInfo(name = "used_ensure_edc")
    private boolean usedEnsureEdc;

    /**
     * Kept as text rather than a number, so any numeric comparison on the score must parse it
     * first.
     */
    @ColumnInfo(name = "handgrip_strength_score")
    private String handgripStrenghtScore;

    @ColumnInfo(name = "doctor_visit_reason")
    private String doctorVisitReason;

    @ColumnInfo(name = "blood_glucose_id")
    private String bloodGlucoseId;

    /**
     * A boxed Float, so a missing reading stays null instead of turning into 0.
     */
    @ColumnInfo(name = "blood_glucose_value")
    private Float bloodGlucoseValue;

    /**
     * A primitive int, so an unset type reads as 0, and there is no separate null state to tell
     * apart.
     */
    @ColumnInfo(name = "patient_type")
    private int patientType;

    /**
     * The field name starts with a capital letter. Room still maps it to diabetic_duration_id
     * through ColumnInfo, and the setter assigns it without this, which works because the
     * parameter name differs in case.
     */
    @ColumnInfo(name = "diabetic_duration_id")
    private String DiabeticDurationId;

    @ColumnInfo(name = "ensure_lead_status")
    private Integer ensureLeadStatus;

    /**
     * Stored exactly as given. Nothing in this class derives it from weight and height, so it only
     * matches them if the caller computes it before saving.
     */
    @ColumnInfo(name = "bmi")
    private double bmi;

    @ColumnInfo(name = "gender_name")
    private String genderName;

    /**
     * A Boolean, so it has three states: null when never set, true, and false.
     */
    @ColumnInfo(name = "sync_failed")
    private Boolean syncFailed;

    @ColumnInfo(name = "language_desc")
    private String languageDesc;

    public String getLanguageDesc() {
        return languageDesc;
    }

    public void setLanguageDesc(String languageDesc) {
        this.languageDesc = languageDesc;
    }

    public String getGenderName() {
        return genderName;
    }

    public void setGenderName(String genderName) {
        this.genderName = genderName;
    }

    /**
     * This field and the five desc fields after it have no ColumnInfo or Ignore. Room therefore
     * still stores each one as a column named exactly after the field.
     */
    private String bloodGlucoseDesc;

    private String brandDesc;

    private String diabeticDurationDesc;

    private String healthConditionDesc;

    private String intakeFormatDesc;

    private String diabeticStageDesc;

    public String getBloodGlucoseDesc() {
        return bloodGlucoseDesc;
    }

    public void setBloodGlucoseDesc(String bloodGlucoseDesc) {
        this.bloodGlucoseDesc = bloodGlucoseDesc;
    }

    public String getBrandDesc() {
        return brandDesc;
    }

    public void setBrandDesc(String brandDesc) {
        this.brandDesc = brandDesc;
    }

    public String getDiabeticDurationDesc() {
        return diabeticDurationDesc;
    }

    public void setDiabeticDurationDesc(String diabeticDurationDesc) {
        this.diabeticDurationDesc = diabeticDurationDesc;
    }

    public String getHealthConditionDesc() {
        return healthConditionDesc;
    }

    public void setHealthConditionDesc(String healthConditionDesc) {
        this.healthConditionDesc = healthConditionDesc;
    }

    public String getIntakeFormatDesc() {
        return intakeFormatDesc;
    }

    public void setIntakeFormatDesc(String intakeFormatDesc) {
        this.intakeFormatDesc = intakeFormatDesc;
    }

    public String getDiabeticStageDesc() {
        return diabeticStageDesc;
    }

    public void setDiabeticStageDesc(String diabeticStageDesc) {
        this.diabeticStageDesc = diabeticStageDesc;
    }

    /**
     * Returns the boxed value. A caller that unboxes it directly, as in if (getSyncFailed()), gets
     * a NullPointerException when the column is null.
     */
    public Boolean getSyncFailed() {
        return syncFailed;
    }

    public void setSyncFailed(Boolean syncFailed) {
        this.syncFailed = syncFailed;
    }

    public String getEnsureLeadId() {
        return ensureLeadId;
    }

    public void setEnsureLeadId(String ensureLeadId) {
        this.ensureLeadId = ensureLeadId;
    }

    public Integer getVisitOfflineId() {
        return visitOfflineId;
    }

    public void setVisitOfflineId(Integer visitOfflineId) {
        this.visitOfflineId = visitOfflineId;
    }

    /**
     * On rows loaded from the database this is always null, since the field is not persisted.
     */
    public String getVisitId() {
        return visitId;
    }

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    public String getAbbottPartnerId() {
        return abbottPartnerId;
    }

    public void setAbbottPartnerId(String abbottPartnerId) {
        this.abbottPartnerId = abbottPartnerId;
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

    public String getGenderId() {
        return genderId;
    }

    public void setGenderId(String genderId) {
        this.genderId = genderId;
    }

    /**
     * Weight and height are boxed Floats. A caller that unboxes them, for example to compute bmi,
     * must check for null first.
     */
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

    public String getDiabeticStageId() {
        return diabeticStageId;
    }

    public void setDiabeticStageId(String diabeticStageId) {
        this.diabeticStageId = diabeticStageId;
    }

    public String getHealthConditionId() {
        return healthConditionId;
    }

    public void setHealthConditionId(String healthConditionId) {
        this.healthConditionId = healthConditionId;
    }

    public boolean isNutritionSupplement() {
        return nutritionSupplement;
    }

    public void setNutritionSupplement(boolean nutritionSupplement) {
        this.nutritionSupplement = nutritionSupplement;
    }

    public String getIntakeFormatId() {
        return intakeFormatId;
    }

    public void setIntakeFormatId(String intakeFormatId) {
        this.intakeFormatId = intakeFormatId;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public boolean isUsedEnsureEdc() {
        return usedEnsureEdc;
    }

    public void setUsedEnsureEdc(boolean usedEnsureEdc) {
        this.usedEnsureEdc = usedEnsureEdc;
    }

    public String getHandgripStrenghtScore() {
        return handgripStrenghtScore;
    }

    public void setHandgripStrenghtScore(String handgripStrenghtScore) {
        this.handgripStrenghtScore = handgripStrenghtScore;
    }

    public String getDoctorVisitReason() {
        return doctorVisitReason;
    }

    public void setDoctorVisitReason(String doctorVisitReason) {
        this.doctorVisitReason = doctorVisitReason;
    }

    public String getBloodGlucoseId() {
        return bloodGlucoseId;
    }

    public void setBloodGlucoseId(String bloodGlucoseId) {
        this.bloodGlucoseId = bloodGlucoseId;
    }

    public Float getBloodGlucoseValue() {
        return bloodGlucoseValue;
    }

    public void setBloodGlucoseValue(Float bloodGlucoseValue) {
        this.bloodGlucoseValue = bloodGlucoseValue;
    }

    public int getPatientType() {
        return patientType;
    }

    public void setPatientType(int patientType) {
        this.patientType = patientType;
    }

    /**
     * The getter and setter expose the capitalized field under the property name
     * diabeticDurationId.
     */
    public String getDiabeticDurationId() {
        return DiabeticDurationId;
    }

    public void setDiabeticDurationId(String diabeticDurationId) {
        DiabeticDurationId = diabeticDurationId;
    }

    public Integer getEnsureLeadStatus() {
        return ensureLeadStatus;
    }

    public void setEnsureLeadStatus(Integer ensureLeadStatus) {
        this.ensureLeadStatus = ensureLeadStatus;
    }

    public double getBmi() {
        return bmi;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    /**
     * Text fields such as patientName are wrapped in single quotes, while id fields are printed
     * bare. Image is left out, visitId is included even though it is not stored, and null fields
     * print as the word null.
     */
    @Override
    public String toString() {
        return "EnsureLeadOffline{" +
                "ensureLeadId=" + ensureLeadId +
                ", visitOfflineId=" + visitOfflineId +
                ", visitId=" + visitId +
                ", abbottPartnerId=" + abbottPartnerId +
                ", patientId=" + patientId +
                ", patientName='" + patientName + '\'' +
                ", dob='" + dob + '\'' +
                ", mobileNo='" + mobileNo + '\'' +
                ", emailId='" + emailId + '\'' +
                ", genderId=" + genderId +
                ", weight=" + weight +
                ", height=" + height +
                ", lanaguageId=" + lanaguageId +
                ", diabeticStageId=" + diabeticStageId +
                ", healthConditionId=" + healthConditionId +
                ", nutritionSupplement=" + nutritionSupplement +
                ", intakeFormatId=" + intakeFormatId +
                ", brandId=" + brandId +
                ", usedEnsureEdc=" + usedEnsureEdc +
                ", handgripStrenghtScore=" + handgripStrenghtScore +
                ", doctorVisitReason='" + doctorVisitReason + '\'' +
                ", bloodGlucoseId=" + bloodGlucoseId +
                ", bloodGlucoseValue=" + bloodGlucoseValue +
                ", patientType=" + patientType +
                ", DiabeticDurationId=" + DiabeticDurationId +
                ", ensureLeadStatus=" + ensureLeadStatus +
                ", bmi=" + bmi +
                ", syncFailed=" + syncFailed +
                ", languageDesc='" + languageDesc + '\'' +
                ", genderName='" + genderName + '\'' +
                ", bloodGlucoseDesc='" + bloodGlucoseDesc + '\'' +
                ", brandDesc='" + brandDesc + '\'' +
                ", diabeticDurationDesc='" + diabeticDurationDesc + '\'' +
                ", healthConditionDesc='" + healthConditionDesc + '\'' +
                ", intakeFormatDesc='" + intakeFormatDesc + '\'' +
                ", diabeticStageDesc='" + diabeticStageDesc + '\'' +
                '}';
    }
}
