/*
 * An id and description pair for one intake format option, where the id is what gets stored and
 * the description is what gets shown.
 */
package cc.evvonix.dcapp.model;

public class IntakeFormat {

    private String intakeFormatId;

    private String intakeFormatDesc;

    public IntakeFormat(String intakeFormatId, String intakeFormatDesc) {
        this.intakeFormatId = intakeFormatId;
        this.intakeFormatDesc = intakeFormatDesc;
    }

    public String getIntakeFormatId() {
        return intakeFormatId;
    }

    public void setIntakeFormatId(String intakeFormatId) {
        this.intakeFormatId = intakeFormatId;
    }

    public String getIntakeFormatDesc() {
        return intakeFormatDesc;
    }

    public void setIntakeFormatDesc(String intakeFormatDesc) {
        this.intakeFormatDesc = intakeFormatDesc;
    }

    /**
     * Returns only the description, so when the object is turned into text only the label appears.
     */
    @Override
    public String toString() {
        return intakeFormatDesc;
    }
}
