/*
 * Plain Serializable value for a brand type, identified by a nullable Integer id, with equality
 * and hashing both driven by that id only.
 */
package cc.evvonix.dcapp.model;

import java.io.Serializable;

public class BrandType implements Serializable {

    private Integer brandTypeId;
    private String brandTypeDesc;
    private boolean active;

    public Integer getBrandTypeId() {
        return brandTypeId;
    }

    public void setBrandTypeId(Integer brandTypeId) {
        this.brandTypeId = brandTypeId;
    }

    public String getBrandTypeDesc() {
        return brandTypeDesc;
    }

    public void setBrandTypeDesc(String brandTypeDesc) {
        this.brandTypeDesc = brandTypeDesc;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public String toString() {
        return "BrandType{" + "brandTypeId=" + brandTypeId + ", brandTypeDesc=" + brandTypeDesc + ", active=" + active + '}';

    }
    
    /**
     * Starts at 7 and mixes in the id's hash with multiplier 71: an id of 3 gives 71*7+3 = 500,
     * and a null id gives 497.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 71 * hash + (this.brandTypeId != null ? this.brandTypeId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final BrandType other = (BrandType) obj;
        // The == test matches two null ids or the same Integer instance. Otherwise equals compares
        // values, so 5 and a separately boxed 5 match, and a null id never matches a non-null one.
        if (this.brandTypeId == other.brandTypeId || (this.brandTypeId != null && this.brandTypeId.equals(other.brandTypeId))) {
            return true;
        }
        return false;
    }
}
