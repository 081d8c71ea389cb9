/*
 * Pairs a blood-glucose option's string id with its description; it is neither a Room entity nor
 * Serializable, and its only constructor requires both values.
 */
package cc.evvonix.dcapp.model;

public class BloodGlucose {
    private String bloodGlucoseId;
    private String bloodGlucoseDesc;

    public BloodGlucose(String bloodGlucoseId, String bloodGlucoseDesc) {
        this.bloodGlucoseId = bloodGlucoseId;
        this.bloodGlucoseDesc = bloodGlucoseDesc;
    }

    public String getBloodGlucoseId() {
        return bloodGlucoseId;
    }

    public void setBloodGlucoseId(String bloodGlucoseId) {
        this.bloodGlucoseId = bloodGlucoseId;
    }

    public String getBloodGlucoseDesc() {
        return bloodGlucoseDesc;
    }

    public void setBloodGlucoseDesc(String bloodGlucoseDesc) {
        this.bloodGlucoseDesc = bloodGlucoseDesc;
    }

    /**
     * Returns the description alone, or null if none was given, so text rendered through toString
     * shows only that description.
     */
    @Override
    public String toString() {
        return this.bloodGlucoseDesc;
    }
}
