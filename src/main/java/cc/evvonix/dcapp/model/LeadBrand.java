/*
 * A Serializable id and description pair for one lead brand option.
 */
package cc.evvonix.dcapp.model;

import java.io.Serializable;

public class LeadBrand implements Serializable {

    /**
     * A primitive int, so an unset id reads as 0 instead of null.
     */
    private int leadBrandId;

    private String leadBrandDesc;

    public LeadBrand(int leadBrandId, String leadBrandDesc) {
        this.leadBrandId = leadBrandId;
        this.leadBrandDesc = leadBrandDesc;
    }

    public int getLeadBrandId() {
        return leadBrandId;
    }

    public void setLeadBrandId(int leadBrandId) {
        this.leadBrandId = leadBrandId;
    }

    public String getLeadBrandDesc() {
        return leadBrandDesc;
    }

    public void setLeadBrandDesc(String leadBrandDesc) {
        this.leadBrandDesc = leadBrandDesc;
    }

    /**
     * Returns only the description, so the object shows as its label when turned into text.
     */
    @Override
    public String toString() {
        return leadBrandDesc;
    }
}
