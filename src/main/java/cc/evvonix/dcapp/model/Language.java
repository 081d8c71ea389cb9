/*
 * A Room entity in the language table that stores each language's id, display text, active flag
 * and last-modified date. The id is the primary key, and toString returns the description for
 * display.
 */
package cc.evvonix.dcapp.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.Date;

@Entity(tableName = "language")
public class Language implements Serializable {

    /**
     * Room has no built-in mapping for Date, so this column needs a TypeConverter registered on
     * the database for the entity to compile.
     */
    @ColumnInfo(name = "last_modified_date")
    private Date lastModifiedDate;

    @ColumnInfo(name = "is_active")
    private boolean active;

    @PrimaryKey
    @NonNull
    private String lanaguageId;

    @ColumnInfo(name = "language_desc")
    private String lanaguageDesc;

    /**
     * Room builds rows through this no-argument constructor, because both other constructors are
     * marked Ignore.
     */
    public Language() {
    }

    @Ignore
    public Language(String lanaguageId, String lanaguageDesc) {
        this.lanaguageId = lanaguageId;
        this.lanaguageDesc = lanaguageDesc;
    }

    /**
     * Leaves lanaguageId null. Such an instance cannot be inserted until an id is set, because the
     * primary key is NonNull.
     */
    @Ignore
    public Language(String lanaguageDesc) {
        this.lanaguageDesc = lanaguageDesc;
    }

    public Date getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(Date lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getLanaguageId() {
        return lanaguageId;
    }

    public void setLanaguageId(String lanaguageId) {
        this.lanaguageId = lanaguageId;
    }

    public String getLanaguageDesc() {
        return lanaguageDesc;
    }

    public void setLanaguageDesc(String lanaguageDesc) {
        this.lanaguageDesc = lanaguageDesc;
    }

    /**
     * Returns only the description, so a Language turned into text shows its label, or null if
     * none was given.
     */
    @Override
    public String toString() {
        return lanaguageDesc;
    }
}
