/*
 * Represents one diabetic-stage option as a string id and description. The no-argument constructor
 * leaves both null until set, and toString returns just the description.
 */
package cc.evvonix.dcapp.model;

public class DiabeticStage {
    private String diabeticStageId;
    private String diabeticStageDesc;

    public DiabeticStage() {
    }

    public DiabeticStage(String diabeticStageId, String diabeticStageDesc) {
        this.diabeticStageId = diabeticStageId;
        this.diabeticStageDesc = diabeticStageDesc;
    }

    public String getDiabeticStageId() {
        return diabeticStageId;
    }

    public void setDiabeticStageId(String diabeticStageId) {
        this.diabeticStageId = diabeticStageId;
    }

    public String getDiabeticStageDesc() {
        return diabeticStageDesc;
    }

    public void setDiabeticStageDesc(String diabeticStageDesc) {
        this.diabeticStageDesc = diabeticStageDesc;
    }

    /**
     * Returns null when the object came from the empty constructor and no description was set.
     */
    @Override
    public String toString() {
        return this.diabeticStageDesc;
    }
}
