/*
 * Holds one diabetes-duration option as an id and description pair, set through the only
 * constructor or the setters. The object is Serializable, and toString yields the description.
 */
package cc.evvonix.dcapp.model;

import java.io.Serializable;

public class DiabeticDuration implements Serializable{
    /**
     * These fields start with capitals, unlike the parameters, so the constructor and setters
     * assign without this.
     */
    private String DiabeticDurationId;
    private String DiabeticDurationDesc;

    public DiabeticDuration(String diabeticDurationId, String diabeticDurationDesc) {
        DiabeticDurationId = diabeticDurationId;
        DiabeticDurationDesc = diabeticDurationDesc;
    }

    public String getDiabeticDurationId() {
        return DiabeticDurationId;
    }

    public void setDiabeticDurationId(String diabeticDurationId) {
        DiabeticDurationId = diabeticDurationId;
    }

    public String getDiabeticDurationDesc() {
        return DiabeticDurationDesc;
    }

    public void setDiabeticDurationDesc(String diabeticDurationDesc) {
        DiabeticDurationDesc = diabeticDurationDesc;
    }

    @Override
    public String toString() {
        return this.DiabeticDurationDesc;
    }
}
