/*
 * An id and description pair used as a selectable option, where the id is what gets stored and the
 * description is what gets shown.
 */
package cc.evvonix.dcapp.model;

public class HealthCondition {

    private String healthConditionId;

    private String healthConditionDesc;

    public HealthCondition(String healthConditionId, String healthConditionDesc) {
        this.healthConditionId = healthConditionId;
        this.healthConditionDesc = healthConditionDesc;
    }

    public String getHealthConditionId() {
        return healthConditionId;
    }

    public void setHealthConditionId(String healthConditionId) {
        this.healthConditionId = healthConditionId;
    }

    public String getHealthConditionDesc() {
        return healthConditionDesc;
    }

    public void setHealthConditionDesc(String healthConditionDesc) {
        this.healthConditionDesc = healthConditionDesc;
    }

    /**
     * Returns only the description, so wherever the object is turned into text, only its label
     * appears. A null description yields null.
     */
    @Override
    public String toString() {
        return healthConditionDesc;
    }
}
