package cc.evvonix.dcapp.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

import java.io.Serializable;
import java.util.Date;

/**
 * Because of the unique index, the same visit id cannot be stored twice; what a duplicate insert
 * does depends on the conflict strategy of the insert call. Several rows with a null visit_id are
 * still allowed, since SQLite treats nulls as distinct in a unique index.
 */
@Entity(
        tableName = "visit_scheduled",
        indices = {@Index(value = "visit_id", unique = true)}
)
public class VisitDtoOffline implements Serializable {
    // Local key, null until Room inserts the row and assigns it. It is not the visit_id string,
    // and child image rows store this value rather than visit_id.
    @PrimaryKey(autoGenerate = true)
    private Integer visitDtoOfflineId;
    @ColumnInfo(name = "doctor_id")
    private String doctorId;
    // Stored as a String, while the consent image entity keeps its own visitId as an Integer, so
    // matching the two needs a conversion.
    @ColumnInfo(name = "visit_id")
    private String visitId;
    @ColumnInfo(name = "doctor_name")
    private String doctorName;
    @ColumnInfo(name = "doctor_type_desc")
    private String doctorTypeDesc;
    @ColumnInfo(name = "doctor_mobile_no")
    private String doctorMobileNo;
    @ColumnInfo(name = "doctor_address")
    private String doctorAddress;
    // Id and description are stored side by side, so nothing here keeps leadSourceDesc in step
    // with leadSourceId; the same holds for status and statusDesc.
    @ColumnInfo(name = "lead_source_id")
    private Integer leadSourceId;
    @ColumnInfo(name = "lead_source_desc")
    private String leadSourceDesc;
    @ColumnInfo(name = "abbott_partner_id")
    private String abbottPartnerId;
    // Date and time are split: visitDate is a Date column, which Room can store only through a
    // registered type converter, and visitTime is a String with no format checked here.
    @ColumnInfo(name = "visit_date")
    private Date visitDate;
    @ColumnInfo(name = "visit_time")
    private String visitTime;
    @ColumnInfo(name = "status")
    private Integer status;
    @ColumnInfo(name = "status_desc")
    private String statusDesc;
    @ColumnInfo(name = "user_id")
    private Integer userId;
    @ColumnInfo(name = "product_id")
    private String productId;
    @ColumnInfo(name = "visit_desc")
    private String visitDesc;
    // Boxed counts that stay null until set, so callers must check for null before doing
    // arithmetic on them.
    @ColumnInfo(name = "unique_consumer")
    private Integer uniqueConsumer;
    @ColumnInfo(name = "total_consumer")
    private Integer totalConsumer;
    @ColumnInfo(name = "image_count")
    private Integer imageCount;

    public Integer getVisitDtoOfflineId() {
        return visitDtoOfflineId;
    }

    public void setVisitDtoOfflineId(Integer visitDtoOfflineId) {
        this.visitDtoOfflineId = visitDtoOfflineId;
    }

    public String getDoctorMobileNo() {
        return doctorMobileNo;
    }

    public void setDoctorMobileNo(String doctorMobileNo) {
        this.doctorMobileNo = doctorMobileNo;
    }

    public String getDoctorAddress() {
        return doctorAddress;
    }

    public void setDoctorAddress(String doctorAddress) {
        this.doctorAddress = doctorAddress;
    }

    public String getDoctorTypeDesc() {
        return doctorTypeDesc;
    }

    public void setDoctorTypeDesc(String doctorTypeDesc) {
        this.doctorTypeDesc = doctorTypeDesc;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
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

    public String getAbbottPartnerId() {
        return abbottPartnerId;
    }

    public void setAbbottPartnerId(String abbottPartnerId) {
        this.abbottPartnerId = abbottPartnerId;
    }

    public Date getVisitDate() {
        return visitDate;
    }

    public void setVisitDate(Date visitDate) {
        this.visitDate = visitDate;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getVisitDesc() {
        return visitDesc;
    }

    public void setVisitDesc(String visitDesc) {
        this.visitDesc = visitDesc;
    }

    public String getVisitId() {
        return visitId;
    }

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    public Integer getUniqueConsumer() {
        return uniqueConsumer;
    }

    public void setUniqueConsumer(Integer uniqueConsumer) {
        this.uniqueConsumer = uniqueConsumer;
    }

    public Integer getTotalConsumer() {
        return totalConsumer;
    }

    public void setTotalConsumer(Integer totalConsumer) {
        this.totalConsumer = totalConsumer;
    }

    public Integer getImageCount() {
        return imageCount;
    }

    public void setImageCount(Integer imageCount) {
        this.imageCount = imageCount;
    }

    // Leaves out visitDtoOfflineId. Four of the String ids print without quotes, unlike the other
    // strings, so an empty id shows as nothing and a null one as null.
    @Override
    public String toString() {
        return "VisitDtoOffline{" +
                "doctorId=" + doctorId +
                ", visitId=" + visitId +
                ", doctorName='" + doctorName + '\'' +
                ", doctorTypeDesc='" + doctorTypeDesc + '\'' +
                ", doctorMobileNo='" + doctorMobileNo + '\'' +
                ", doctorAddress='" + doctorAddress + '\'' +
                ", leadSourceId=" + leadSourceId +
                ", leadSourceDesc='" + leadSourceDesc + '\'' +
                ", abbottPartnerId=" + abbottPartnerId +
                ", visitDate=" + visitDate +
                ", visitTime='" + visitTime + '\'' +
                ", status=" + status +
                ", statusDesc='" + statusDesc + '\'' +
                ", userId=" + userId +
                ", productId=" + productId +
                ", visitDesc='" + visitDesc + '\'' +
                ", uniqueConsumer=" + uniqueConsumer +
                ", totalConsumer=" + totalConsumer +
                ", imageCount=" + imageCount +
                '}';
    }
}
