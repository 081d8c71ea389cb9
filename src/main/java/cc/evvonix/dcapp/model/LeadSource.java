/*
 * A Serializable option with an Integer id, a description and an active flag.
 */
package cc.evvonix.dcapp.model;

import java.io.Serializable;

public class LeadSource implements Serializable {

    private Integer leadSourceId;

    private String leadSourceDesc;

    /**
     * The constructor does not set this field, so every new instance starts inactive (false) until
     * setActive is called.
     */
    private boolean active;

    public LeadSource(Integer leadSourceId, String leadSourceDesc) {
        this.leadSourceId = leadSourceId;
        this.leadSourceDesc = leadSourceDesc;
    }

    public Integer getLeadSourceId() {
        return leadSourceId;
    }

    public void setLeadSourceId(Integer leadSourceId) {
        this.leadSourceId = leadSourceId;
    }

    public String getLeadSourceDesc() {
        return leadSourceDesc;
    }

    public void setLeadSourceDesc(String leadSourceDesc) {
        this.leadSourceDesc = leadSourceDesc;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Returns only the description, so the object shows as its label when turned into text.
     */
    @Override
    public String toString() {
        return leadSourceDesc;
    }
}
