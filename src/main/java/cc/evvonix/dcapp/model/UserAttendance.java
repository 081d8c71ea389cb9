package cc.evvonix.dcapp.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import java.util.Calendar;
import java.util.Date;

@Entity(tableName = "user_attendance")
public class UserAttendance {

    @PrimaryKey(autoGenerate = true)
    private Integer attendanceId;

    @ColumnInfo(name = "status")
    private Integer status;

    @ColumnInfo(name = "reason_id")
    private Integer reasonId;

    @ColumnInfo(name = "attendance_date")
    private Date attendanceDate;

    @ColumnInfo(name = "last_modified_date")
    private Date lastModifiedDate;

    /**
     * As the only constructor, Room also uses it when reading rows. It passes status and reasonId,
     * then sets attendanceId, attendanceDate and lastModifiedDate through setters, so the current
     * time stamped here is replaced by the stored date. A new object gets the device's current
     * time and a null lastModifiedDate.
     */
    public UserAttendance(Integer status, Integer reasonId) {
        this.status = status;
        this.reasonId = reasonId;
        this.attendanceDate = Calendar.getInstance().getTime();
    }

    public Integer getAttendanceId() {
        return attendanceId;
    }

    public void setAttendanceId(Integer attendanceId) {
        this.attendanceId = attendanceId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getReasonId() {
        return reasonId;
    }

    public void setReasonId(Integer reasonId) {
        this.reasonId = reasonId;
    }

    public Date getAttendanceDate() {
        return attendanceDate;
    }

    public void setAttendanceDate(Date attendanceDate) {
        this.attendanceDate = attendanceDate;
    }

    public Date getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(Date lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }
}
