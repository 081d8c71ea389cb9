/*
 * Stores one customer captured offline as a row of the customer_offline Room table, linked by a
 * foreign key to a VisitDtoOffline row. It is also the parent that ConsumerLead rows point to
 * through their customer_id column. Contact details, gender, language, counseling preference and
 * sync status are columns, while the customer's leads sit in an in-memory list that Room does not
 * store. State is reached only through getters and setters, and toString prints the whole object,
 * including each lead.
 */
package cc.evvonix.dcapp.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

/**
 * visitdto_offline_id must match the visitDtoOfflineId column of the visit table; onDelete sets
 * what happens to these customer rows when that visit row is removed.
 */
@Entity(foreignKeys = @ForeignKey(entity = VisitDtoOffline.class,
        parentColumns = "visitDtoOfflineId",
        childColumns = "visitdto_offline_id",
        onDelete = 5),
        tableName = "customer_offline")
public class CustomerOffline implements Serializable {

    /**
     * Primary key with autoGenerate off, so callers supply the id. The column keeps the name
     * customerId, which ConsumerLead's foreign key names as its parent column, so renaming this
     * field or adding a ColumnInfo here breaks that link.
     */
    @PrimaryKey(autoGenerate = false)
    @NonNull
    private String customerId;

    /**
     * Boxed Integer, so a customer may be stored with no visit; a non-null value must name an
     * existing visit row.
     */
    @ColumnInfo(name = "visitdto_offline_id")
    private Integer visitDtoOfflineId;

    @ColumnInfo(name = "customer_name")
    private String customerName;

    @ColumnInfo(name = "mobile_no")
    private String mobileNo;
    @ColumnInfo(name = "alternate_no")
    private String alternateNo;

    @ColumnInfo(name = "email_id")
    private String emailId;

    @ColumnInfo(name = "gender_id")
    private String genderId;

    @ColumnInfo(name = "gender_name")
    private String genderName;

    /**
     * The fields are spelled lanaguage while the columns are language_id and language_desc;
     * queries must use the column names.
     */
    @ColumnInfo(name = "language_id")
    private String lanaguageId;

    @ColumnInfo(name = "language_desc")
    private String lanaguageDesc;

    /**
     * Ignored by Room, so it is null after loading from the database unless code fills it. It is
     * still carried when the object is Java-serialized, and ConsumerLead is Serializable.
     */
    @Ignore
    private List<ConsumerLead> consumerLeads;

    /**
     * Stored separately from the ignored list; nothing in this class keeps it equal to the list's
     * size.
     */
    @ColumnInfo(name = "consumer_count")
    private int consumerCount;

    /**
     * Boxed Boolean gives three states: true, false, or null when no sync outcome has been
     * recorded. Unboxing a null in a caller throws.
     */
    @ColumnInfo(name = "sync_failed")
    private Boolean syncFailed;

    @ColumnInfo(name = "call_counseling")
    private boolean callCounseling;

    /**
     * Preferred day is a boxed Integer id while contact period is a string id; both may be null.
     */
    @ColumnInfo(name = "preferred_day_id")
    private Integer preferredDayId;
    @ColumnInfo(name = "contact_period_id")
    private String contactPeriodId;

    public Integer getVisitDtoOfflineId() {
        return visitDtoOfflineId;
    }

    public void setVisitDtoOfflineId(Integer visitDtoOfflineId) {
        this.visitDtoOfflineId = visitDtoOfflineId;
    }

    public Boolean getSyncFailed() {
        return syncFailed;
    }

    public void setSyncFailed(Boolean syncFailed) {
        this.syncFailed = syncFailed;
    }

    public String getGenderName() {
        return genderName;
    }

    public void setGenderName(String genderName) {
        this.genderName = genderName;
    }

    public String getLanaguageDesc() {
        return lanaguageDesc;
    }

    public void setLanaguageDesc(String lanaguageDesc) {
        this.lanaguageDesc = lanaguageDesc;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getAlternateNo() {
        return alternateNo;
    }

    public void setAlternateNo(String alternateNo) {
        this.alternateNo = alternateNo;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getGenderId() {
        return genderId;
    }

    public void setGenderId(String genderId) {
        this.genderId = genderId;
    }

    public String getLanaguageId() {
        return lanaguageId;
    }

    public void setLanaguageId(String lanaguageId) {
        this.lanaguageId = lanaguageId;
    }

    public List<ConsumerLead> getConsumerLeads() {
        return consumerLeads;
    }

    public void setConsumerLeads(List<ConsumerLead> consumerLeads) {
        this.consumerLeads = consumerLeads;
    }

    public int getConsumerCount() {
        return consumerCount;
    }

    public void setConsumerCount(int consumerCount) {
        this.consumerCount = consumerCount;
    }

    public boolean getCallCounseling() {
        return callCounseling;
    }

    public void setCallCounseling(boolean callCounseling) {
        this.callCounseling = callCounseling;
    }

    public Integer getPreferredDayId() {
        return preferredDayId;
    }

    public void setPreferredDayId(Integer preferredDayId) {
        this.preferredDayId = preferredDayId;
    }

    public String getContactPeriodId() {
        return contactPeriodId;
    }

    public void setContactPeriodId(String contactPeriodId) {
        this.contactPeriodId = contactPeriodId;
    }

    /**
     * Includes consumerLeads, which calls toString on each lead, so the output grows with the
     * number of leads and prints consumerLeads=null when the list was never set.
     */
    @Override
    public String toString() {
        return "CustomerOffline{"
                + "customerId=" + customerId
                + ", visitDtoOfflineId=" + visitDtoOfflineId
                + ", customerName='" + customerName + '\''
                + ", mobileNo='" + mobileNo + '\''
                + ", alternateNo='" + alternateNo + '\''
                + ", emailId='" + emailId + '\''
                + ", genderId=" + genderId
                + ", genderName='" + genderName + '\''
                + ", lanaguageId=" + lanaguageId
                + ", lanaguageDesc='" + lanaguageDesc + '\''
                + ", consumerLeads=" + consumerLeads
                + ", consumerCount=" + consumerCount
                + ", syncFailed=" + syncFailed
                + ", callCounseling=" + callCounseling
                + ", preferredDayId=" + preferredDayId
                + ", contactPeriodId=" + contactPeriodId
                + '}';
    }
}
