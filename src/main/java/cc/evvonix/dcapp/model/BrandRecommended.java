/*
 * Models one recommended brand as a Room row in the brand_recommend table, keyed by its string id,
 * with a description, an active flag and a last-modified date. Objects are built through one of
 * three constructors and filled through setters. Equality rests on the id alone, while toString
 * yields the description.
 */
package cc.evvonix.dcapp.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.Date;

@Entity(tableName = "brand_recommend")
public class BrandRecommended implements Serializable {

    @ColumnInfo(name = "is_active")
    private boolean isActive;
    @ColumnInfo(name = "last_modified_date")
    private Date lastModifiedDate;
    /**
     * Primary key. Both id-taking constructors set it, but the no-argument one leaves it null, so
     * callers must set it before the row is saved.
     */
    @PrimaryKey
    @ColumnInfo(name = "brand_rec_id")
    @NonNull
    private String brandRecId;
    @ColumnInfo(name = "brand_rec_desc")
    private String brandRecDesc;

    public BrandRecommended(String brandId, String brandDesc) {
        this.brandRecId = brandId;
        this.brandRecDesc = brandDesc;
    }

    public BrandRecommended() {
    }

    public BrandRecommended(String brandId) {
        this.brandRecId = brandId;
    }

    public String getBrandRecId() {
        return brandRecId;
    }

    public void setBrandRecId(String brandRecId) {
        this.brandRecId = brandRecId;
    }

    public String getBrandRecDesc() {
        return brandRecDesc;
    }

    public void setBrandRecDesc(String brandRecDesc) {
        this.brandRecDesc = brandRecDesc;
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
        return brandRecDesc;
    }

    /**
     * Equal only to another object of exactly this class with the same id; description, flag and
     * date are ignored. For example, new BrandRecommended("3") equals new BrandRecommended("3",
     * "desc").
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final BrandRecommended other = (BrandRecommended) obj;
        if (!this.brandRecId.equals(other.getBrandRecId())) {
            return false;
        }
        return true;
    }

}
