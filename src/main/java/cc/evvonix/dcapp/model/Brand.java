/*
 * Room builds rows through the no-argument constructor. The two other constructors are marked
 * Ignore so Room does not consider them, and they serve code that needs a brand with or without an
 * id. toString returns the description, which is what an ArrayAdapter shows for each spinner item.
 */
package cc.evvonix.dcapp.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.Date;

/**
 * Room table of brands keyed by brandId, filled from /sync/getBrandList. Two brands are equal
 * when their ids are, so a probe built from an id alone finds the stored entry with indexOf.
 */
@Entity(tableName = "brand")
public class Brand implements Serializable {

    /**
     * Must be set before insert, because Room makes it a NOT NULL key. The placeholder constructor
     * leaves it null, so that entry can only live in lists.
     */
    @PrimaryKey
    @NonNull
    private String brandId;

    @ColumnInfo(name = "brand_desc")
    private String brandDesc;

    @ColumnInfo(name = "is_active")
    private boolean isActive;

    /**
     * Stored as epoch milliseconds through DateConverter.
     */
    @ColumnInfo(name = "last_modified_date")
    private Date lastModifiedDate;

    public Brand() {
    }

    @Ignore
    public Brand(String brandId, String brandDesc) {
        this.brandId = brandId;
        this.brandDesc = brandDesc;
    }

    /**
     * Leaves brandId null; used for the "-" placeholder entry of a spinner.
     */
    @Ignore
    public Brand(String brandDesc) {
        this.brandDesc = brandDesc;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandDesc() {
        return brandDesc;
    }

    public void setBrandDesc(String brandDesc) {
        this.brandDesc = brandDesc;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean isActive) {
        this.isActive = isActive;
    }

    public Date getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(Date lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    @Override
    public String toString() {
        return brandDesc;
    }

    /**
     * Only the id counts; description, flag and date are ignored. Two brands with the same id but
     * different descriptions are therefore equal, and every null-id placeholder equals every
     * other.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final Brand other = (Brand) obj;
        return brandId == null ? other.brandId == null : brandId.equals(other.brandId);
    }

    @Override
    public int hashCode() {
        // Null ids hash to 0, matching equals treating all null ids as equal.
        return brandId != null ? brandId.hashCode() : 0;
    }
}
