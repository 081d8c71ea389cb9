/*
 * Carries one consumer's body-measurement record together with the contact details of the parent,
 * doctor and nutritionist tied to it. It is a plain Serializable bean with no constructor of its
 * own, so an instance starts with every field null and is filled through setters. Nothing here
 * computes a BMI or checks any value. The getters return exactly what was set, and toString
 * renders every field on one line.
 */
package cc.evvonix.dcapp.model;

import java.io.Serializable;

public class ConsumerBMI implements Serializable {

    /**
     * Consumer id and unique key are kept as separate strings; no code here links them or checks
     * them against each other.
     */
    private String consumerId;
    private String consumerUniqueKey;
    private String consumerName;
    private Gender gender;
    /**
     * Date of birth, like recordedDate, is kept as a raw string; no format is parsed or enforced
     * here.
     */
    private String dob;
    /**
     * Boxed Floats, so an unmeasured weight or height can stay null instead of reading as 0; this
     * class fixes no unit.
     */
    private Float weight;
    private Float height;
    private String recordedDate;
    /**
     * Contact fields for parent, doctor and nutritionist are free strings with no format checks.
     */
    private String parentMobileNo;
    private String parentEmailId;
    private String doctorMobileNo;
    private String doctorEmailId;
    private String nutritionistName;
    private String nutritionistMobileNo;
    private String nutritionistEmailId;
    private String nutritionistZone;

    public String getConsumerUniqueKey() {
        return consumerUniqueKey;
    }

    public void setConsumerUniqueKey(String consumerUniqueKey) {
        this.consumerUniqueKey = consumerUniqueKey;
    }

    public String getNutritionistName() {
        return nutritionistName;
    }

    public void setNutritionistName(String nutritionistName) {
        this.nutritionistName = nutritionistName;
    }

    public String getNutritionistZone() {
        return nutritionistZone;
    }

    public void setNutritionistZone(String nutritionistZone) {
        this.nutritionistZone = nutritionistZone;
    }

    public String getRecordedDate() {
        return recordedDate;
    }

    public void setRecordedDate(String recordedDate) {
        this.recordedDate = recordedDate;
    }

    public String getConsumerId() {
        return consumerId;
    }

    public void setConsumerId(String consumerId) {
        this.consumerId = consumerId;
    }

    public String getConsumerName() {
        return consumerName;
    }

    public void setConsumerName(String consumerName) {
        this.consumerName = consumerName;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public Float getWeight() {
        return weight;
    }

    /**
     * Setting null clears the weight; a caller that unboxes getWeight() into a primitive float
     * gets a NullPointerException while it is null.
     */
    public void setWeight(Float weight) {
        this.weight = weight;
    }

    public Float getHeight() {
        return height;
    }

    public void setHeight(Float height) {
        this.height = height;
    }

    public String getParentMobileNo() {
        return parentMobileNo;
    }

    public void setParentMobileNo(String parentMobileNo) {
        this.parentMobileNo = parentMobileNo;
    }

    public String getParentEmailId() {
        return parentEmailId;
    }

    public void setParentEmailId(String parentEmailId) {
        this.parentEmailId = parentEmailId;
    }

    public String getDoctorMobileNo() {
        return doctorMobileNo;
    }

    public void setDoctorMobileNo(String doctorMobileNo) {
        this.doctorMobileNo = doctorMobileNo;
    }

    public String getDoctorEmailId() {
        return doctorEmailId;
    }

    public void setDoctorEmailId(String doctorEmailId) {
        this.doctorEmailId = doctorEmailId;
    }

    public String getNutritionistMobileNo() {
        return nutritionistMobileNo;
    }

    public void setNutritionistMobileNo(String nutritionistMobileNo) {
        this.nutritionistMobileNo = nutritionistMobileNo;
    }

    public String getNutritionistEmailId() {
        return nutritionistEmailId;
    }

    public void setNutritionistEmailId(String nutritionistEmailId) {
        this.nutritionistEmailId = nutritionistEmailId;
    }

    /**
     * Text values are wrapped in single quotes, while consumerId, gender, weight and height are
     * not. Null fields print as null, for example weight=null, and the output includes every
     * contact number and e-mail.
     */
    @Override
    public String toString() {
        return "ConsumerBMI{"
                + "consumerId=" + consumerId
                + ", consumerUniqueKey='" + consumerUniqueKey + '\''
                + ", consumerName='" + consumerName + '\''
                + ", gender=" + gender
                + ", dob='" + dob + '\''
                + ", weight=" + weight
                + ", height=" + height
                + ", recordedDate='" + recordedDate + '\''
                + ", parentMobileNo='" + parentMobileNo + '\''
                + ", parentEmailId='" + parentEmailId + '\''
                + ", doctorMobileNo='" + doctorMobileNo + '\''
                + ", doctorEmailId='" + doctorEmailId + '\''
                + ", nutritionistName='" + nutritionistName + '\''
                + ", nutritionistMobileNo='" + nutritionistMobileNo + '\''
                + ", nutritionistEmailId='" + nutritionistEmailId + '\''
                + ", nutritionistZone='" + nutritionistZone + '\''
                + '}';
    }
}
