/*
 * Room entity built through the no-argument constructor and filled by setters; several Java field
 * names differ from their column names, and ColumnInfo maps each. No equals or hashCode is
 * defined, so two Doctor objects compare by identity, and contains or indexOf on a list finds only
 * the same instance.
 */
package cc.evvonix.dcapp.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.Date;

/**
 * Room table of the doctors of the partner's headquarters, keyed by doctorId and filled from
 * /sync/getDoctorListByHq.
 */
@Entity(tableName = "doctor")
public class Doctor implements Serializable {

    /**
     * Room makes this a NOT NULL primary key, so it must be set before insert.
     */
    @PrimaryKey
    @NonNull
    private String doctorId;

    @ColumnInfo(name = "doctor_name")
    private String doctorName;

    @ColumnInfo(name = "chrysalis_code")
    private String chrysalisCode;

    /**
     * The field mobileNo is stored as doctor_mobile and emailId as doctor_email, so queries must
     * use the column names.
     */
    @ColumnInfo(name = "doctor_mobile")
    private String mobileNo;

    @ColumnInfo(name = "doctor_email")
    private String emailId;

    /**
     * Converted to epoch milliseconds by DateConverter.
     */
    @ColumnInfo(name = "last_modified_date")
    private Date lastModifiedDate;

    /**
     * Primitive, so it reads as false when never set.
     */
    @ColumnInfo(name = "is_active")
    private boolean active;

    public Doctor() {
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getChrysalisCode() {
        return chrysalisCode;
    }

    public void setChrysalisCode(String chrysalisCode) {
        this.chrysalisCode = chrysalisCode;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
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

    /**
     * Only the name is quoted, so a null name prints as 'null' with quotes while other nulls print
     * bare.
     */
    @Override
    public String toString() {
        return "Doctor{" +
                "doctorId=" + doctorId +
                ", doctorName='" + doctorName + '\'' +
                ", chrysalisCode=" + chrysalisCode +
                ", mobileNo=" + mobileNo +
                ", emailId=" + emailId +
                ", lastModifiedDate=" + lastModifiedDate +
                ", active=" + active +
                '}';
    }
}
