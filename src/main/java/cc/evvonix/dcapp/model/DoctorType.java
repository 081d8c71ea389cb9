/*
 * Stores a doctor type as a row of the doctor_type Room table, keyed by a string id, with a
 * description, an active flag and a last-modified date. toString returns only the description.
 */
package cc.evvonix.dcapp.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.Date;

@Entity(tableName = "doctor_type")
public class DoctorType implements Serializable {

    @ColumnInfo(name = "is_active")
    private boolean active;
    @ColumnInfo(name = "last_modified_date")
    private Date lastModifiedDate;
    @PrimaryKey
    @NonNull
    private String doctorTypeId;
    @ColumnInfo(name = "doctor_type_desc")
    private String doctorTypeDesc;

    /**
     * Marked Ignore, so Room builds rows with the no-argument constructor and fills fields through
     * the setters.
     */
    @Ignore
    public DoctorType(String doctorTypeId, String doctorTypeDesc) {
        this.doctorTypeId = doctorTypeId;
        this.doctorTypeDesc = doctorTypeDesc;
    }

    public DoctorType() {
    }

    /**
     * Sets only the description and leaves the NonNull primary key null, so the id must be set
     * before such an object is inserted.
     */
    @Ignore
    public DoctorType(String doctorTypeDesc) {
        this.doctorTypeDesc = doctorTypeDesc;
    }

    public Date getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(Date lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public String getDoctorTypeId() {
        return doctorTypeId;
    }

    public void setDoctorTypeId(String doctorTypeId) {
        this.doctorTypeId = doctorTypeId;
    }

    public String getDoctorTypeDesc() {
        return doctorTypeDesc;
    }

    public void setDoctorTypeDesc(String doctorTypeDesc) {
        this.doctorTypeDesc = doctorTypeDesc;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public String toString() {
        return doctorTypeDesc;
    }
}
