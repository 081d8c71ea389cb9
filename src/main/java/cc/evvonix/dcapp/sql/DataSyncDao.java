/*
 * Room data access for offline field records: scheduled visits in visit_scheduled, plus the
 * customers, consumer leads and NA customers tied to a visit through visitdto_offline_id, and
 * attendance rows. Records are inserted locally and their counters and status are changed by SQL
 * updates. Unsynced or ready rows are read back by status, date or the sync_failed flag. Rows that
 * fail are flagged, and rows are removed by id.
 */
package cc.evvonix.dcapp.sql;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import cc.evvonix.dcapp.model.ConsumerLead;
import cc.evvonix.dcapp.model.CustomerOffline;
import cc.evvonix.dcapp.model.Doctor;
import cc.evvonix.dcapp.model.NaCustomerOffline;
import cc.evvonix.dcapp.model.UserAttendance;
import cc.evvonix.dcapp.model.VisitDtoOffline;

import java.util.Date;
import java.util.List;

@Dao
public interface DataSyncDao {

    /**
     * Room returns the SQLite row id of the new lead, and with the default conflict strategy a
     * primary-key clash aborts the insert.
     */
    @Insert
    public Long addConsumerLead(ConsumerLead consumerLead);

    @Insert
    public void addCustomerDetails(CustomerOffline customerOfflineDto);

    @Query("Select * from consumer_lead cl where cl.customer_id = :customerId")
    public List<ConsumerLead> getConsumerByCustomerId(String customerId);

    @Query("Delete from consumer_lead where customer_id = :customerId")
    public void deleteConsumerByCustId(String customerId);

    /**
     * Links every lead of one customer to the visit in one statement; a customer with no leads
     * updates nothing.
     */
    @Query("Update consumer_lead set visit_id =:visitId where customer_id=:customerId")
    public void updateConsumerLeadByCustId(String visitId, String customerId);

    /**
     * A row counts as unsynced when sync_failed is NULL or 0, so a row flagged by
     * markSyncFailedForCustomerById drops out of this list.
     */
    @Query("Select * from customer_offline co where co.visitdto_offline_id = :visitDtoOfflineId and (co.sync_failed IS NULL OR co.sync_failed = 0)")
    public List<CustomerOffline> getUnSyncedCustByVsitOfflineId(Integer visitDtoOfflineId);

    /**
     * The bare column is the whole condition, so SQLite keeps only rows whose sync_failed is
     * non-zero and leaves out NULL and 0.
     */
    @Query("Select * from customer_offline where sync_failed")
    public List<CustomerOffline> getFailedCustomerDetails();

    @Update
    public void updateCustomer(CustomerOffline customerOfflineDto);

    /**
     * As LiveData the query runs again and delivers a new list whenever customer_offline changes,
     * unlike getCustByVsitOfflineId, which returns once.
     */
    @Query("Select * from customer_offline co where co.visitdto_offline_id = :visitDtoOfflineId ")
    public LiveData<List<CustomerOffline>> getCustomersByVsitOfflineId(Integer visitDtoOfflineId);

    @Query("Select * from customer_offline co where co.customerId = :customerId ")
    public CustomerOffline getCustomerByCustomerId(String customerId);

    @Query("Select * from customer_offline co where co.visitdto_offline_id = :visitDtoOfflineId ")
    public List<CustomerOffline> getCustByVsitOfflineId(Integer visitDtoOfflineId);

    /**
     * The number is matched only within one visit, so the same number stored under another visit
     * is not found.
     */
    @Query("Select * from customer_offline co where co.mobile_no = :mobileNumber and co.visitdto_offline_id=:visitDtoOfflineID")
    public CustomerOffline getCustomerByMobileNumber(String mobileNumber, Integer visitDtoOfflineID);


    /**
     * BETWEEN includes both ends, so visits dated exactly fromDate or toDate are returned, and
     * only status 1 or 2 rows appear.
     */
    @Query("Select * from visit_scheduled vs where vs.visit_date between :fromDate and :toDate and vs.status in (1,2)")
    public LiveData<List<VisitDtoOffline>> getVistScheduledByDate(Date fromDate, Date toDate);

    @Query("Select * from visit_scheduled vs where vs.visitDtoOfflineId = :visitDtoOfflineId")
    public VisitDtoOffline getVisitScheduledById(Integer visitDtoOfflineId);

    @Query("Select * from visit_scheduled vs where vs.visit_date between :fromDate and :toDate and vs.status =1")
    public List<VisitDtoOffline> checkForScheduleVisit(Date fromDate, Date toDate);

    /**
     * AND binds before OR, so a row matches when visit_id is null with status 3, or when
     * visit_date is before todayStartDate with status other than 4; the second branch ignores
     * visit_id, and NULL status fails NOT IN.
     */
    @Query("Select * from visit_scheduled vs where vs.visit_id is null and vs.status=3 or (vs.visit_date < :todayStartDate and vs.status not in (4))")
    public List<VisitDtoOffline> getVisitDetailsToSync(Date todayStartDate);

    /**
     * Same as getVisitDetailsToSync without the visit_id test, so status 3 rows match whether or
     * not they carry a visit_id.
     */
    @Query("Select * from visit_scheduled vs where vs.status =3 or (vs.visit_date < :todayStartDate and vs.status not in (4))")
    public List<VisitDtoOffline> getVisitsReadyToSync(Date todayStartDate);

    /**
     * The inner join yields null when the visit is missing or its doctor_id has no doctor row.
     */
    @Query("Select d.* from visit_scheduled vs inner join doctor d on d.doctorId = vs.doctor_id where vs.visitDtoOfflineId = :visitDtoOfflineId")
    public Doctor getDoctorByVisitId(Integer visitDtoOfflineId);

    @Query("Select * from doctor d where d.doctor_name = :doctorName")
    public Doctor getDoctorByDoctorName(String doctorName);

    /**
     * Rows with NULL status are not counted, since NULL != 4 is not true in SQL.
     */
    @Query("Select count(*) from visit_scheduled vs where vs.status != 4")
    public Integer getCountOfVisitsScheduled();

    /**
     * The increment happens inside SQL, so no read-then-write is needed; a NULL total_consumer
     * stays NULL because NULL+1 is NULL.
     */
    @Query("Update visit_scheduled set total_consumer= total_consumer+1 where visitDtoOfflineId = :visitOfflineId")
    public void incrementTotalConsumerCountByVisitId(Integer visitOfflineId);

    @Query("Update visit_scheduled set image_count= image_count+1 where visitDtoOfflineId = :visitOfflineId")
    public void incrementNaImageCount(Integer visitOfflineId);

    @Query("Update consumer_lead set consumer_unique_key = :consumerUniqueKey where consumerId = :consumerId")
    public void updateConsumerUniqueKey(String consumerId, String consumerUniqueKey);

    @Insert
    public void scheduleVisit(VisitDtoOffline visitDtoOffline);

    /**
     * Both update methods match the row by primary key and overwrite its columns from the object;
     * an unknown key updates nothing.
     */
    @Update
    public void updateVisitDetails(VisitDtoOffline visitDtoOffline);

    @Update
    public void update(VisitDtoOffline visitDtoOffline);

    @Query("Update visit_scheduled set status = :status where visitDtoOfflineId = :visitDtoOfflineId")
    public void updateStatusOfVisit(Integer status, Integer visitDtoOfflineId);

    @Insert
    void addNaCustomerOffline(NaCustomerOffline naCustomerOfflineDto);

    @Query("Select * from na_customer_offline where sync_failed")
    public List<NaCustomerOffline> getFailedNaDetails();

    @Query("Select * from na_customer_offline nco where nco.visitdto_offline_id = :visitOfflineId")
    public List<NaCustomerOffline> getNaCustomerByVisitOfflineId(Integer visitOfflineId);

    @Query("Select * from na_customer_offline nco where nco.visitdto_offline_id = :visitOfflineId and (nco.sync_failed IS NULL OR nco.sync_failed = 0)")
    public List<NaCustomerOffline> getUnSyncedNaCustomerByVisitOfflineId(Integer visitOfflineId);

    /**
     * Once flagged, the row leaves getUnSyncedNaCustomerByVisitOfflineId and appears in
     * getFailedNaDetails.
     */
    @Query("Update na_customer_offline SET sync_failed ='1' where naCustomerId = :naCustomerId")
    void markSyncFailedForNaCustomerById(String naCustomerId);

    @Query("Update customer_offline SET sync_failed ='1' where customerId = :customerId")
    void markSyncFailedForCustomerById(String customerId);

    /**
     * All five columns are written together, so a null argument clears that column.
     */
    @Query("Update consumer_lead set rating = :rating,remark = :remark,height = :height, weight = :weight,brand_recommend_id = :brandRecId where consumerId = :consumerId")
    void updateConsumer(Integer rating, String remark, Float height, Float weight, String consumerId, String brandRecId);

    @Query("Delete from na_customer_offline where naCustomerId = :naCustomerOfflineId")
    void deleteNaCustomerById(String naCustomerOfflineId);

    @Query("Delete from customer_offline where customerId = :customerId")
    void deleteCustomerById(String customerId);

    @Query("Delete from visit_scheduled where visitDtoOfflineId = :visitOfflineId")
    void deleteVisitByVisitId(Integer visitOfflineId);

    @Insert
    void markAttendance(UserAttendance attendance);

    /**
     * Newest date first with limit 1 returns only the latest attendance, or null when the table is
     * empty.
     */
    @Query("Select * from user_attendance ua order by ua.attendance_date desc limit 1")
    UserAttendance getAttendanceToSync();

    @Query("Delete from user_attendance")
    public void deleteAllAttendances();

    /**
     * MAX over an empty table gives NULL, so the result is null when no attendance is stored.
     */
    @Query("select MAX(attendance_date) from user_attendance")
    Date getAttendance();
}
