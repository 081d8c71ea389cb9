/*
 * Implements the data-access interface over one Room database for offline field data: attendance,
 * scheduled visits, customers, consumer leads and NA customer records. The constructor builds
 * insert and update adapters and shared single-statement writes, all bound to the same database.
 * Write methods open a transaction, run one adapter or statement, mark success, and end the
 * transaction in finally, so a thrown exception rolls back. Read methods bind arguments into a
 * pooled RoomSQLiteQuery, map cursor rows onto model setters, and release cursor and query in
 * finally. Two reads return LiveData that re-queries when its table is invalidated.
 */
package cc.evvonix.dcapp.sql;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import android.support.annotation.NonNull;

import cc.evvonix.dcapp.DatabaseUtils.DateConverter;
import cc.evvonix.dcapp.model.ConsumerLead;
import cc.evvonix.dcapp.model.CustomerOffline;
import cc.evvonix.dcapp.model.Doctor;
import cc.evvonix.dcapp.model.NaCustomerOffline;
import cc.evvonix.dcapp.model.UserAttendance;
import cc.evvonix.dcapp.model.VisitDtoOffline;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class DataSyncDao_Impl implements DataSyncDao {
  /**
   * The single database handle. Every adapter and shared statement below is created against it,
   * and every method uses it to open transactions and run queries, so all work in this class goes
   * through one connection pool and one invalidation tracker.
   */
  private final RoomDatabase __db;

  /**
   * Inserts a whole UserAttendance row into user_attendance. Used only by markAttendance, which
   * supplies the surrounding transaction.
   */
  private final EntityInsertionAdapter<UserAttendance> __insertionAdapterOfUserAttendance;

  /**
   * Inserts a VisitDtoOffline row into visit_scheduled, binding all twenty columns. Used by
   * scheduleVisit.
   */
  private final EntityInsertionAdapter<VisitDtoOffline> __insertionAdapterOfVisitDtoOffline;

  /**
   * Inserts a CustomerOffline row into customer_offline, binding fifteen columns. Used by
   * addCustomerDetails.
   */
  private final EntityInsertionAdapter<CustomerOffline> __insertionAdapterOfCustomerOffline;

  /**
   * Inserts a ConsumerLead row into consumer_lead, binding twenty-six columns. It is the only
   * adapter here whose insert also returns the new row id, through addConsumerLead.
   */
  private final EntityInsertionAdapter<ConsumerLead> __insertionAdapterOfConsumerLead;

  /**
   * Inserts a NaCustomerOffline row into na_customer_offline, binding eight columns. Used by
   * addNaCustomerOffline.
   */
  private final EntityInsertionAdapter<NaCustomerOffline> __insertionAdapterOfNaCustomerOffline;

  /**
   * Rewrites every column of the visit_scheduled row whose visitDtoOfflineId matches the object's
   * id. Both updateVisitDetails and update route through this one adapter, so the two methods
   * behave identically.
   */
  private final EntityDeletionOrUpdateAdapter<VisitDtoOffline> __updateAdapterOfVisitDtoOffline;

  /**
   * Rewrites every column of the customer_offline row whose customerId matches the object's id.
   * Used by updateCustomer.
   */
  private final EntityDeletionOrUpdateAdapter<CustomerOffline> __updateAdapterOfCustomerOffline;

  /**
   * Shared statements hold one fixed SQL string each and are borrowed with acquire and returned
   * with release around a single execution. A caller that borrows one while another thread holds
   * it gets a separate statement, so concurrent calls do not overwrite each other's bindings.
   */
  private final SharedSQLiteStatement __preparedStmtOfIncrementTotalConsumerCount;

  /**
   * Backs updateConsumer. It changes five measurement and recommendation columns of one
   * consumer_lead row and leaves the other columns untouched.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateConsumer;

  /**
   * Backs updateStatusOfVisit. It changes only the status column, which the visit queries further
   * down filter on: 1 and 2 for the live list, 3 and not 4 for sync.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateStatusOfVisit;

  /**
   * Backs updateConsumerUniqueKey. It rewrites consumer_unique_key for one consumerId.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateConsumerUniqueKey;

  /**
   * Backs updateConsumerLeadByCustId. It rewrites visit_id on every consumer_lead row of one
   * customer, not on a single lead.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateConsumerLeadByCustId;

  /**
   * Backs deleteConsumerByCustId. It removes all leads that carry a given customer_id.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteConsumerByCustId;

  /**
   * Backs deleteCustomerById. It touches customer_offline only; the customer's leads are removed
   * separately through deleteConsumerByCustId.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteCustomerById;

  /**
   * Backs deleteVisitByVisitId. It removes one visit_scheduled row by its local key.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteVisitByVisitId;

  /**
   * Backs markSyncFailedForCustomerById. The flag it sets is what getFailedCustomerDetails selects
   * and what getUnSyncedCustByVsitOfflineId excludes.
   */
  private final SharedSQLiteStatement __preparedStmtOfMarkSyncFailedForCustomerById;

  /**
   * Backs incrementNaImageCount. It adds one to image_count on a visit_scheduled row.
   */
  private final SharedSQLiteStatement __preparedStmtOfIncrementNaImageCount;

  /**
   * Backs markSyncFailedForNaCustomerById, the NA counterpart of the customer failure flag.
   * getFailedNaDetails and getUnSyncedNaCustomerByVisitOfflineId read it.
   */
  private final SharedSQLiteStatement __preparedStmtOfMarkSyncFailedForNaCustomerById;

  /**
   * Backs deleteNaCustomerById. It removes one na_customer_offline row.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteNaCustomerById;

  /**
   * Backs deleteAllAttendances. It takes no arguments and empties user_attendance.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllAttendances;

  /**
   * Builds all adapters and statements up front from the given database. Each one only supplies
   * its SQL and, for entity adapters, a bind routine; SQLite compiles the statement when it is
   * first acquired. This constructor therefore runs no SQL, and a mistake in a query string shows
   * up on first use rather than here.
   */
  public DataSyncDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Attendance insert adapter. Its bind routine fills placeholders 1 to 5 in the same order as
    // the column list in createQuery. Reordering either side without the other would put values
    // into the wrong columns.
    this.__insertionAdapterOfUserAttendance = new EntityInsertionAdapter<UserAttendance>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation, such as a duplicate primary key, throw. The
        // calling method then skips setTransactionSuccessful, so the insert is rolled back instead
        // of silently replacing or ignoring the row.
        return "INSERT OR ABORT INTO `user_attendance`(`attendanceId`,`status`,`reason_id`,`attendance_date`,`last_modified_date`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserAttendance value) {
        // Every boxed field gets an explicit NULL branch, because binding a null through bindLong
        // would fail on unboxing. A null attendanceId is written as SQL NULL.
        if (value.getAttendanceId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getAttendanceId());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getStatus());
        }
        if (value.getReasonId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getReasonId());
        }
        final Long _tmp;
        // Dates are stored as integers produced by DateConverter.fromDate. When the converter
        // yields null, for example for a missing date, the column is bound to NULL instead.
        _tmp = DateConverter.fromDate(value.getAttendanceDate());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        final Long _tmp_1;
        // last_modified_date goes through the same converter as attendance_date, so the two
        // columns are stored in the same integer form.
        _tmp_1 = DateConverter.fromDate(value.getLastModifiedDate());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
      }
    };
    // Visit insert adapter. Placeholders 1 to 20 follow the column order of the INSERT string. The
    // update adapter for this entity repeats the same sequence and adds a 21st bind for its WHERE
    // clause.
    this.__insertionAdapterOfVisitDtoOffline = new EntityInsertionAdapter<VisitDtoOffline>(__db) {
      @Override
      public String createQuery() {
        // The twenty-column order here must stay in step with the bind indices below. It must also
        // match the column names that the visit read methods look up with getColumnIndexOrThrow.
        return "INSERT OR ABORT INTO `visit_scheduled`(`visitDtoOfflineId`,`visit_id`,`doctor_id`,`doctor_name`,`doctor_type_desc`,`doctor_mobile_no`,`doctor_address`,`lead_source_id`,`lead_source_desc`,`abbott_partner_id`,`visit_date`,`visit_time`,`status`,`status_desc`,`user_id`,`product_id`,`visit_desc`,`unique_consumer`,`total_consumer`,`image_count`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VisitDtoOffline value) {
        if (value.getVisitDtoOfflineId() == null) {
          stmt.bindNull(1);
        } else {
          // The local key visitDtoOfflineId is bound like any other nullable integer. This class
          // does not decide whether a null key gets a value assigned by the table.
          stmt.bindLong(1, value.getVisitDtoOfflineId());
        }
        if (value.getVisitId() == null) {
          stmt.bindNull(2);
        } else {
          // visit_id is a separate string column from the local integer key. getVisitDetailsToSync
          // selects rows where visit_id is NULL, so leaving it unset here keeps such a row
          // eligible for that query.
          stmt.bindString(2, value.getVisitId());
        }
        if (value.getDoctorId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDoctorId());
        }
        if (value.getDoctorName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDoctorName());
        }
        if (value.getDoctorTypeDesc() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDoctorTypeDesc());
        }
        if (value.getDoctorMobileNo() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDoctorMobileNo());
        }
        if (value.getDoctorAddress() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDoctorAddress());
        }
        if (value.getLeadSourceId() == null) {
          stmt.bindNull(8);
        } else {
          // lead_source_id is numeric and bound with bindLong; its companion description at
          // placeholder 9 is text.
          stmt.bindLong(8, value.getLeadSourceId());
        }
        if (value.getLeadSourceDesc() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLeadSourceDesc());
        }
        if (value.getAbbottPartnerId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAbbottPartnerId());
        }
        final Long _tmp;
        // visit_date is stored as the converter's integer. This is what lets the range filters in
        // getVistScheduledByDate and checkForScheduleVisit, and the before-now test in the sync
        // queries, compare dates numerically.
        _tmp = DateConverter.fromDate(value.getVisitDate());
        if (_tmp == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp);
        }
        if (value.getVisitTime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getVisitTime());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(13);
        } else {
          // status drives every visit filter below: 1 and 2 for the live list, 1 for
          // checkForScheduleVisit, 3 for ready to sync, and 4 excluded from counts and sync.
          stmt.bindLong(13, value.getStatus());
        }
        if (value.getStatusDesc() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getStatusDesc());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getUserId());
        }
        if (value.getProductId() == null) {
          stmt.bindNull(16);
        } else {
          // product_id is bound as a string in visit_scheduled, whereas the NA adapter binds its
          // product_id as a long.
          stmt.bindString(16, value.getProductId());
        }
        if (value.getVisitDesc() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getVisitDesc());
        }
        if (value.getUniqueConsumer() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getUniqueConsumer());
        }
        if (value.getTotalConsumer() == null) {
          stmt.bindNull(19);
        } else {
          // total_consumer starts from whatever the object holds, possibly NULL.
          // incrementTotalConsumerCountByVisitId adds to it later, and adding to NULL leaves NULL.
          stmt.bindLong(19, value.getTotalConsumer());
        }
        if (value.getImageCount() == null) {
          stmt.bindNull(20);
        } else {
          // image_count is the counter that incrementNaImageCount raises by one. Storing NULL here
          // would keep it NULL after increments.
          stmt.bindLong(20, value.getImageCount());
        }
      }
    };
    // Customer insert adapter. Fifteen placeholders in column order, with two booleans stored as
    // integers at positions 12 and 13.
    this.__insertionAdapterOfCustomerOffline = new EntityInsertionAdapter<CustomerOffline>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `customer_offline`(`customerId`,`visitdto_offline_id`,`customer_name`,`mobile_no`,`alternate_no`,`email_id`,`gender_id`,`gender_name`,`language_id`,`language_desc`,`consumer_count`,`sync_failed`,`call_counseling`,`preferred_day_id`,`contact_period_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomerOffline value) {
        if (value.getCustomerId() == null) {
          stmt.bindNull(1);
        } else {
          // customerId is a string key. It is the column used by the customer update,
          // getCustomerByCustomerId, deleteCustomerById and markSyncFailedForCustomerById.
          stmt.bindString(1, value.getCustomerId());
        }
        if (value.getVisitDtoOfflineId() == null) {
          stmt.bindNull(2);
        } else {
          // visitdto_offline_id links the customer to a visit_scheduled row by that visit's local
          // integer key. All per-visit customer queries filter on this column.
          stmt.bindLong(2, value.getVisitDtoOfflineId());
        }
        if (value.getCustomerName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCustomerName());
        }
        if (value.getMobileNo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMobileNo());
        }
        if (value.getAlternateNo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAlternateNo());
        }
        if (value.getEmailId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEmailId());
        }
        if (value.getGenderId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGenderId());
        }
        if (value.getGenderName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGenderName());
        }
        if (value.getLanaguageId() == null) {
          stmt.bindNull(9);
        } else {
          // The getter names are used as they stand; they write the language_id and language_desc
          // columns.
          stmt.bindString(9, value.getLanaguageId());
        }
        if (value.getLanaguageDesc() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLanaguageDesc());
        }
        // consumer_count is bound with no NULL branch, unlike the boxed columns around it, so the
        // stored value is always a number.
        stmt.bindLong(11, value.getConsumerCount());
        final Integer _tmp;
        // sync_failed is tri-state. A null Boolean becomes SQL NULL, true becomes 1 and false
        // becomes 0. The unsynced-customer query treats NULL and 0 alike; the failed-customer
        // query matches only nonzero values.
        _tmp = value.getSyncFailed() == null ? null : (value.getSyncFailed() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp);
        }
        final int _tmp_1;
        // call_counseling has no NULL case: true is written as 1 and false as 0. The read side
        // maps any nonzero value back to true.
        _tmp_1 = value.getCallCounseling() ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        if (value.getPreferredDayId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getPreferredDayId());
        }
        if (value.getContactPeriodId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getContactPeriodId());
        }
      }
    };
    // Consumer lead insert adapter with twenty-six placeholders. Three boolean fields are
    // converted to 1 or 0, and weight and height are bound as doubles.
    this.__insertionAdapterOfConsumerLead = new EntityInsertionAdapter<ConsumerLead>(__db) {
      @Override
      public String createQuery() {
        // The column list includes favour_id, which position 19 fills from getFlavourId. The read
        // side maps favour_id back through setFlavourId, so the pair round-trips.
        return "INSERT OR ABORT INTO `consumer_lead`(`consumerId`,`customer_id`,`consumer_unique_key`,`consumer_name`,`gender_id`,`gender_name`,`dob`,`relation_id`,`weight`,`height`,`visit_id`,`abbott_partner_id`,`brand_id`,`brand_desc`,`rating`,`remark`,`used_pediasure`,`dnc`,`favour_id`,`flavour_desc`,`sku_id`,`sku_desc`,`image`,`is_six_month_completed`,`created_date`,`brand_recommend_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConsumerLead value) {
        if (value.getConsumerId() == null) {
          stmt.bindNull(1);
        } else {
          // consumerId is the text key that updateConsumer and updateConsumerUniqueKey use in
          // their WHERE clauses.
          stmt.bindString(1, value.getConsumerId());
        }
        if (value.getCustomerId() == null) {
          stmt.bindNull(2);
        } else {
          // customer_id ties the lead to a customer_offline row by customerId.
          // getConsumerByCustomerId, deleteConsumerByCustId and updateConsumerLeadByCustId all
          // select on it.
          stmt.bindString(2, value.getCustomerId());
        }
        if (value.getConsumerUniqueKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getConsumerUniqueKey());
        }
        if (value.getConsumerName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getConsumerName());
        }
        if (value.getGenderId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGenderId());
        }
        if (value.getGenderName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGenderName());
        }
        if (value.getDob() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDob());
        }
        if (value.getRelationId() == null) {
          stmt.bindNull(8);
        } else {
          // relation_id is integer-typed while gender_id at position 5 is text, matching the
          // getter types the bind calls accept.
          stmt.bindLong(8, value.getRelationId());
        }
        if (value.getWeight() == null) {
          stmt.bindNull(9);
        } else {
          // Weight and height are stored with bindDouble. On read they come back through getFloat,
          // so a value that a float cannot hold exactly may differ slightly after a round trip.
          stmt.bindDouble(9, value.getWeight());
        }
        if (value.getHeight() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindDouble(10, value.getHeight());
        }
        if (value.getVisitId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getVisitId());
        }
        if (value.getAbbottPartnerId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAbbottPartnerId());
        }
        if (value.getBrandId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getBrandId());
        }
        if (value.getBrandDesc() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getBrandDesc());
        }
        if (value.getRating() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getRating());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getRemark());
        }
        final int _tmp;
        // Stored as 1 or 0 with no NULL branch; the read side restores it as value != 0.
        _tmp = value.isUsedPediasure() ? 1 : 0;
        stmt.bindLong(17, _tmp);
        final int _tmp_1;
        // dnc follows the same 1 or 0 encoding as the preceding flag, with no NULL branch.
        _tmp_1 = value.isDnc() ? 1 : 0;
        stmt.bindLong(18, _tmp_1);
        if (value.getFlavourId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getFlavourId());
        }
        if (value.getFlavourDesc() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getFlavourDesc());
        }
        if (value.getSkuId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getSkuId());
        }
        if (value.getSkuDesc() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getSkuDesc());
        }
        if (value.getImage() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getImage());
        }
        final int _tmp_2;
        // Position 24 stores is_six_month_completed as 1 or 0, read back with the same nonzero
        // test.
        _tmp_2 = value.isSixMonthCompleted() ? 1 : 0;
        stmt.bindLong(24, _tmp_2);
        if (value.getCreatedDate() == null) {
          stmt.bindNull(25);
        } else {
          // created_date is stored as plain text here, not through DateConverter, so it is not
          // comparable with the integer date columns of other tables.
          stmt.bindString(25, value.getCreatedDate());
        }
        if (value.getBrandRecId() == null) {
          stmt.bindNull(26);
        } else {
          // brand_recommend_id is filled from getBrandRecId. It is the same column that
          // updateConsumer rewrites at its fifth placeholder.
          stmt.bindString(26, value.getBrandRecId());
        }
      }
    };
    // NA customer insert adapter. Eight placeholders, with sync_failed stored tri-state like the
    // customer flag.
    this.__insertionAdapterOfNaCustomerOffline = new EntityInsertionAdapter<NaCustomerOffline>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `na_customer_offline`(`naCustomerId`,`visitdto_offline_id`,`sku_id`,`answer_id`,`brand_id`,`product_id`,`image`,`sync_failed`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NaCustomerOffline value) {
        if (value.getNaCustomerId() == null) {
          stmt.bindNull(1);
        } else {
          // naCustomerId is the text key for markSyncFailedForNaCustomerById and
          // deleteNaCustomerById.
          stmt.bindString(1, value.getNaCustomerId());
        }
        if (value.getVisitDtoOfflineId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getVisitDtoOfflineId());
        }
        if (value.getSkuId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSkuId());
        }
        if (value.getAnswerId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getAnswerId());
        }
        if (value.getBrandId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBrandId());
        }
        if (value.getProductId() == null) {
          stmt.bindNull(6);
        } else {
          // In this table product_id is numeric and bound with bindLong; the read side returns it
          // through getInt into an Integer.
          stmt.bindLong(6, value.getProductId());
        }
        if (value.getImage() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getImage());
        }
        final Integer _tmp;
        // Same tri-state mapping as customers: NULL, 1 or 0. getUnSyncedNaCustomerByVisitOfflineId
        // accepts both NULL and 0 as not yet failed.
        _tmp = value.getSyncFailed() == null ? null : (value.getSyncFailed() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp);
        }
      }
    };
    // Visit update adapter. handle binds the object and runs one UPDATE. If no row has that key,
    // nothing changes and no error is raised, because the affected-row count that handle returns
    // is discarded by the callers.
    this.__updateAdapterOfVisitDtoOffline = new EntityDeletionOrUpdateAdapter<VisitDtoOffline>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure throw, which rolls back the caller's transaction
        // instead of leaving a partial change.
        return "UPDATE OR ABORT `visit_scheduled` SET `visitDtoOfflineId` = ?,`visit_id` = ?,`doctor_id` = ?,`doctor_name` = ?,`doctor_type_desc` = ?,`doctor_mobile_no` = ?,`doctor_address` = ?,`lead_source_id` = ?,`lead_source_desc` = ?,`abbott_partner_id` = ?,`visit_date` = ?,`visit_time` = ?,`status` = ?,`status_desc` = ?,`user_id` = ?,`product_id` = ?,`visit_desc` = ?,`unique_consumer` = ?,`total_consumer` = ?,`image_count` = ? WHERE `visitDtoOfflineId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VisitDtoOffline value) {
        // Position 1 writes the key into its own SET slot. Because the WHERE binding at position
        // 21 uses the same getter, a row is always rewritten with its existing key and cannot be
        // moved to a new one through this adapter.
        if (value.getVisitDtoOfflineId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getVisitDtoOfflineId());
        }
        if (value.getVisitId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVisitId());
        }
        if (value.getDoctorId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDoctorId());
        }
        if (value.getDoctorName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDoctorName());
        }
        if (value.getDoctorTypeDesc() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDoctorTypeDesc());
        }
        if (value.getDoctorMobileNo() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDoctorMobileNo());
        }
        if (value.getDoctorAddress() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDoctorAddress());
        }
        if (value.getLeadSourceId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getLeadSourceId());
        }
        if (value.getLeadSourceDesc() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLeadSourceDesc());
        }
        if (value.getAbbottPartnerId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAbbottPartnerId());
        }
        final Long _tmp;
        // The date is re-encoded on every update, so a visit whose date field is null gets its
        // stored visit_date cleared.
        _tmp = DateConverter.fromDate(value.getVisitDate());
        if (_tmp == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp);
        }
        if (value.getVisitTime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getVisitTime());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getStatus());
        }
        if (value.getStatusDesc() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getStatusDesc());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getUserId());
        }
        if (value.getProductId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getProductId());
        }
        if (value.getVisitDesc() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getVisitDesc());
        }
        if (value.getUniqueConsumer() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getUniqueConsumer());
        }
        if (value.getTotalConsumer() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getTotalConsumer());
        }
        if (value.getImageCount() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getImageCount());
        }
        // The 21st placeholder belongs to the WHERE clause. If the object's key is null, the
        // comparison `= NULL` matches no row and the update changes nothing.
        if (value.getVisitDtoOfflineId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getVisitDtoOfflineId());
        }
      }
    };
    // Customer update adapter. It rewrites all fifteen columns of the row whose customerId
    // matches, and position 16 binds that key a second time for the WHERE clause.
    this.__updateAdapterOfCustomerOffline = new EntityDeletionOrUpdateAdapter<CustomerOffline>(__db) {
      @Override
      public String createQuery() {
        // A full-row rewrite: every column takes the object's current value. Callers must load the
        // current row first, for example with getCustomerByCustomerId, or fields they did not set
        // will overwrite stored data.
        return "UPDATE OR ABORT `customer_offline` SET `customerId` = ?,`visitdto_offline_id` = ?,`customer_name` = ?,`mobile_no` = ?,`alternate_no` = ?,`email_id` = ?,`gender_id` = ?,`gender_name` = ?,`language_id` = ?,`language_desc` = ?,`consumer_count` = ?,`sync_failed` = ?,`call_counseling` = ?,`preferred_day_id` = ?,`contact_period_id` = ? WHERE `customerId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomerOffline value) {
        if (value.getCustomerId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCustomerId());
        }
        if (value.getVisitDtoOfflineId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getVisitDtoOfflineId());
        }
        if (value.getCustomerName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCustomerName());
        }
        if (value.getMobileNo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMobileNo());
        }
        if (value.getAlternateNo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAlternateNo());
        }
        if (value.getEmailId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEmailId());
        }
        if (value.getGenderId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGenderId());
        }
        if (value.getGenderName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGenderName());
        }
        if (value.getLanaguageId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLanaguageId());
        }
        if (value.getLanaguageDesc() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLanaguageDesc());
        }
        stmt.bindLong(11, value.getConsumerCount());
        final Integer _tmp;
        // Writing the object back also writes its sync_failed value. An object loaded before
        // markSyncFailedForCustomerById ran would clear that flag again.
        _tmp = value.getSyncFailed() == null ? null : (value.getSyncFailed() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp);
        }
        final int _tmp_1;
        _tmp_1 = value.getCallCounseling() ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        if (value.getPreferredDayId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getPreferredDayId());
        }
        if (value.getContactPeriodId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getContactPeriodId());
        }
        // WHERE key binding. A null customerId makes the update match no row.
        if (value.getCustomerId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getCustomerId());
        }
      }
    };
    // Counter increment done in SQL, so the new value comes from the stored one rather than from a
    // value read into Java first. Example: total_consumer 2 becomes 3. If total_consumer is NULL,
    // NULL + 1 stays NULL.
    this.__preparedStmtOfIncrementTotalConsumerCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Update visit_scheduled set total_consumer= total_consumer+1 where visitDtoOfflineId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateConsumer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is rating, remark, height, weight, brand_recommend_id, then
        // consumerId. updateConsumer binds by these positions, not by the order of its own
        // parameters.
        final String _query = "Update consumer_lead set rating = ?,remark = ?,height = ?, weight = ?,brand_recommend_id = ? where consumerId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatusOfVisit = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new status and placeholder 2 the visit key.
        final String _query = "Update visit_scheduled set status = ? where visitDtoOfflineId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateConsumerUniqueKey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new key and placeholder 2 the consumerId, the reverse of
        // updateConsumerUniqueKey's parameter order.
        final String _query = "Update consumer_lead set consumer_unique_key = ? where consumerId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateConsumerLeadByCustId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is visit_id and placeholder 2 is customer_id. Every lead of that customer
        // receives the same visit_id, so three leads under one customer are all updated by one
        // call.
        final String _query = "Update consumer_lead set visit_id =? where customer_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteConsumerByCustId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes zero or more rows; a customer with no leads is not an error.
        final String _query = "Delete from consumer_lead where customer_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCustomerById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from customer_offline where customerId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteVisitByVisitId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes only the visit row. Customers and NA records that point to this visit through
        // visitdto_offline_id are left to the caller to remove.
        final String _query = "Delete from visit_scheduled where visitDtoOfflineId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkSyncFailedForCustomerById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The literal '1' is compared and stored by SQLite under the column's declared type.
        // getFailedCustomerDetails treats the stored value as true when it is nonzero.
        final String _query = "Update customer_offline SET sync_failed ='1' where customerId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfIncrementNaImageCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same pattern as the consumer counter: image_count 4 becomes 5, and NULL stays NULL.
        final String _query = "Update visit_scheduled set image_count= image_count+1 where visitDtoOfflineId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkSyncFailedForNaCustomerById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // NA counterpart of the customer failure flag, using the same literal value.
        final String _query = "Update na_customer_offline SET sync_failed ='1' where naCustomerId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteNaCustomerById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from na_customer_offline where naCustomerId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllAttendances = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every attendance row is removed. After this, getAttendance yields a
        // NULL maximum and getAttendanceToSync returns null.
        final String _query = "Delete from user_attendance";
        return _query;
      }
    };
  }

  /**
   * Inserts one attendance row inside its own transaction. If the insert throws, for instance on a
   * duplicate key under OR ABORT, setTransactionSuccessful is skipped and endTransaction rolls the
   * insert back before the exception reaches the caller.
   */
  @Override
  public void markAttendance(UserAttendance userAttendance) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserAttendance.insert(userAttendance);
      // Marking success must come after the insert and before endTransaction. Only a transaction
      // marked successful is committed when it ends.
      __db.setTransactionSuccessful();
    } finally {
      // Runs in finally so the transaction is closed on both paths. Leaving it open would hold the
      // database connection for later calls.
      __db.endTransaction();
    }
  }

  /**
   * Inserts one visit row. The key and counters are stored exactly as the object holds them; no
   * defaults are applied here.
   */
  @Override
  public void scheduleVisit(VisitDtoOffline visitDtoOffline) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfVisitDtoOffline.insert(visitDtoOffline);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts one customer row. The visitdto_offline_id inside the object decides which visit's
   * customer list this row joins.
   */
  @Override
  public void addCustomerDetails(CustomerOffline customerOffline) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfCustomerOffline.insert(customerOffline);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts a consumer lead and returns the SQLite row id of the new row, boxed into a Long. A
   * conflict under OR ABORT throws instead of returning.
   */
  @Override
  public Long addConsumerLead(ConsumerLead consumerLead) {
    __db.beginTransaction();
    try {
      // The id is captured before the transaction is marked successful. The return statement's
      // value survives the finally block, which only ends the transaction.
      long _result = __insertionAdapterOfConsumerLead.insertAndReturnId(consumerLead);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts one NA customer record, linked to a visit through its visitdto_offline_id.
   */
  @Override
  public void addNaCustomerOffline(NaCustomerOffline naCustomerOffline) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfNaCustomerOffline.insert(naCustomerOffline);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Full-row update of a visit, keyed by visitDtoOfflineId. It does the same work as update below.
   */
  @Override
  public void updateVisitDetails(VisitDtoOffline visitDtoOffline) {
    __db.beginTransaction();
    try {
      __updateAdapterOfVisitDtoOffline.handle(visitDtoOffline);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same adapter and transaction pattern as updateVisitDetails, so either method can be used to
   * rewrite a visit row.
   */
  @Override
  public void update(VisitDtoOffline visit) {
    __db.beginTransaction();
    try {
      __updateAdapterOfVisitDtoOffline.handle(visit);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites a whole customer row, keyed by customerId, including its sync_failed and
   * consumer_count values.
   */
  @Override
  public void updateCustomer(CustomerOffline masterData) {
    __db.beginTransaction();
    try {
      __updateAdapterOfCustomerOffline.handle(masterData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Adds one to total_consumer of the visit with the given local key. The statement is borrowed
   * before the transaction and returned after it ends, so the borrow spans the whole unit of work.
   */
  @Override
  public void incrementTotalConsumerCountByVisitId(Integer visitDtoOfflineId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfIncrementTotalConsumerCount.acquire();
    __db.beginTransaction();
    try {
      // A null key binds NULL, and `visitDtoOfflineId = NULL` matches no row, so the call changes
      // nothing instead of failing.
      if (visitDtoOfflineId == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindLong(1, visitDtoOfflineId);
      }
      // executeUpdateDelete runs the UPDATE. The affected-row count it returns is ignored, so
      // updating a missing visit is silent.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing after endTransaction, still inside finally, returns the statement even when
      // execution throws. Without it the shared statement would stay marked as in use and later
      // callers would compile new ones.
      __preparedStmtOfIncrementTotalConsumerCount.release(_stmt);
    }
  }

  /**
   * Updates rating, remark, height, weight and brand recommendation of one lead. Parameter order
   * differs from placeholder order: consumerId is the fifth parameter but goes to placeholder 6,
   * and brandRecId is the sixth parameter but goes to placeholder 5.
   */
  @Override
  public void updateConsumer(Integer rating, String remark, Float height, Float weight,
      String consumerId, String brandRecId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateConsumer.acquire();
    __db.beginTransaction();
    try {
      // Each nullable argument writes SQL NULL when null. Passing null therefore clears that
      // column; it does not keep the old value.
      if (rating == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindLong(1, rating);
      }
      if (remark == null) {
        _stmt.bindNull(2);
      } else {
        _stmt.bindString(2, remark);
      }
      if (height == null) {
        _stmt.bindNull(3);
      } else {
        // Floats are widened to double for binding, and the lead's read side converts them back
        // with getFloat.
        _stmt.bindDouble(3, height);
      }
      if (weight == null) {
        _stmt.bindNull(4);
      } else {
        _stmt.bindDouble(4, weight);
      }
      if (brandRecId == null) {
        _stmt.bindNull(5);
      } else {
        _stmt.bindString(5, brandRecId);
      }
      // A null consumerId makes the WHERE clause match nothing, so the five values are discarded.
      if (consumerId == null) {
        _stmt.bindNull(6);
      } else {
        _stmt.bindString(6, consumerId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateConsumer.release(_stmt);
    }
  }

  /**
   * Sets a visit's status. The value moves the visit between the status sets that the list,
   * schedule-check, count and sync queries filter on.
   */
  @Override
  public void updateStatusOfVisit(Integer status, Integer visitDtoOfflineId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatusOfVisit.acquire();
    __db.beginTransaction();
    try {
      if (status == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindLong(1, status);
      }
      // Placeholder 2 is the key. A null key leaves every row unchanged.
      if (visitDtoOfflineId == null) {
        _stmt.bindNull(2);
      } else {
        _stmt.bindLong(2, visitDtoOfflineId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatusOfVisit.release(_stmt);
    }
  }

  /**
   * Stores a new unique key for a lead. The arguments are bound in reverse: consumerUniqueKey goes
   * to placeholder 1 and consumerId to placeholder 2.
   */
  @Override
  public void updateConsumerUniqueKey(String consumerId, String consumerUniqueKey) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateConsumerUniqueKey.acquire();
    __db.beginTransaction();
    try {
      if (consumerUniqueKey == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, consumerUniqueKey);
      }
      if (consumerId == null) {
        _stmt.bindNull(2);
      } else {
        _stmt.bindString(2, consumerId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateConsumerUniqueKey.release(_stmt);
    }
  }

  /**
   * Copies one visit_id onto all leads of a customer. A null visitId clears visit_id on those
   * rows, and a null customerId matches none.
   */
  @Override
  public void updateConsumerLeadByCustId(String visitId, String customerId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateConsumerLeadByCustId.acquire();
    __db.beginTransaction();
    try {
      if (visitId == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, visitId);
      }
      if (customerId == null) {
        _stmt.bindNull(2);
      } else {
        _stmt.bindString(2, customerId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateConsumerLeadByCustId.release(_stmt);
    }
  }

  /**
   * Deletes all leads of one customer. A null id deletes nothing, because `customer_id = NULL` is
   * never true.
   */
  @Override
  public void deleteConsumerByCustId(String cusID) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteConsumerByCustId.acquire();
    __db.beginTransaction();
    try {
      if (cusID == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, cusID);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteConsumerByCustId.release(_stmt);
    }
  }

  /**
   * Deletes one customer by its text key. The customer's leads stay until deleteConsumerByCustId
   * is called for the same id.
   */
  @Override
  public void deleteCustomerById(String id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCustomerById.acquire();
    __db.beginTransaction();
    try {
      if (id == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, id);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCustomerById.release(_stmt);
    }
  }

  /**
   * Deletes one visit by its integer local key. Rows in other tables that reference it are not
   * touched here.
   */
  @Override
  public void deleteVisitByVisitId(Integer id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteVisitByVisitId.acquire();
    __db.beginTransaction();
    try {
      if (id == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindLong(1, id);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteVisitByVisitId.release(_stmt);
    }
  }

  /**
   * Flags one customer as failed to sync. From then on getFailedCustomerDetails includes it and
   * getUnSyncedCustByVsitOfflineId leaves it out.
   */
  @Override
  public void markSyncFailedForCustomerById(String customerId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkSyncFailedForCustomerById.acquire();
    __db.beginTransaction();
    try {
      if (customerId == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, customerId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkSyncFailedForCustomerById.release(_stmt);
    }
  }

  /**
   * Adds one to the visit's image_count. A visit whose count is NULL keeps NULL.
   */
  @Override
  public void incrementNaImageCount(Integer visitDtoOfflineId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfIncrementNaImageCount.acquire();
    __db.beginTransaction();
    try {
      if (visitDtoOfflineId == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindLong(1, visitDtoOfflineId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfIncrementNaImageCount.release(_stmt);
    }
  }

  /**
   * Flags one NA record as failed to sync. It then moves from the unsynced NA query to the failed
   * NA query.
   */
  @Override
  public void markSyncFailedForNaCustomerById(String naCustomerId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkSyncFailedForNaCustomerById.acquire();
    __db.beginTransaction();
    try {
      if (naCustomerId == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, naCustomerId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkSyncFailedForNaCustomerById.release(_stmt);
    }
  }

  /**
   * Deletes one NA record by its text key. A null key deletes nothing.
   */
  @Override
  public void deleteNaCustomerById(String naCustomerId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNaCustomerById.acquire();
    __db.beginTransaction();
    try {
      if (naCustomerId == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, naCustomerId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteNaCustomerById.release(_stmt);
    }
  }

  /**
   * Empties user_attendance in one transaction. No argument is bound because the statement has no
   * placeholders.
   */
  @Override
  public void deleteAllAttendances() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllAttendances.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllAttendances.release(_stmt);
    }
  }

  /**
   * Returns the latest attendance date. MAX over an empty table still yields one row whose value
   * is NULL, so on an empty table null is passed to DateConverter.toDate rather than the method
   * taking the no-row branch.
   */
  @Override
  public Date getAttendance() {
    final String _sql = "select MAX(attendance_date) from user_attendance";
    // The second argument is the placeholder count, zero here. The query object comes from a pool
    // and must be released once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      Date _result;
      if(_cursor.moveToFirst()) {
        final Long _tmp;
        // isNull is checked before getLong so that a NULL maximum stays null. Reading it directly
        // would produce a number instead.
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(0);
        }
        _result = DateConverter.toDate(_tmp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, on both the normal and the
      // exception path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts visits whose status is not 4. Rows with a NULL status are left out too, because `NULL
   * != 4` evaluates to NULL, which WHERE treats as false. Example: statuses 1, 4, NULL and 3 give
   * a count of 2.
   */
  @Override
  public Integer getCountOfVisitsScheduled() {
    final String _sql = "Select count(*) from visit_scheduled vs where vs.status != 4";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      Integer _result;
      // count(*) yields exactly one row, so the value read here is the count itself, including 0
      // for an empty table.
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns LiveData for visits dated within [fromDate, toDate], both ends inclusive, whose status
   * is 1 or 2. The arguments are bound once here and reused by every recompute, so a different
   * range needs another call.
   */
  @Override
  public LiveData<List<VisitDtoOffline>> getVistScheduledByDate(Date fromDate, Date toDate) {
    // BETWEEN compares the stored integers produced by DateConverter. A visit whose visit_date
    // equals either bound is included, and a NULL visit_date never matches.
    final String _sql = "Select * from visit_scheduled vs where vs.visit_date between ? and ? and vs.status in (1,2)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final Long _tmp;
    _tmp = DateConverter.fromDate(fromDate);
    // A null fromDate or toDate binds NULL, and a BETWEEN with a NULL bound matches no row, so the
    // LiveData delivers an empty list.
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1;
    _tmp_1 = DateConverter.fromDate(toDate);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    // The query is re-run each time compute is called: when the LiveData becomes active, and again
    // after invalidate().
    return new ComputableLiveData<List<VisitDtoOffline>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<VisitDtoOffline> compute() {
        // The observer is created on the first compute only, so repeated recomputes do not
        // register duplicate observers.
        if (_observer == null) {
          // Watches only visit_scheduled. Changes to other tables do not refresh this list even if
          // they affect what the UI shows.
          _observer = new InvalidationTracker.Observer("visit_scheduled") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // invalidate() schedules a fresh compute, so any committed change to
              // visit_scheduled, such as updateStatusOfVisit, leads to a new list being delivered.
              invalidate();
            }
          };
          // The tracker holds the observer weakly. It stays registered while this LiveData holds
          // the _observer field, and can be dropped once the LiveData object is no longer
          // referenced.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The pooled statement bound in the outer method is queried again on every compute. Only
        // the cursor is closed afterwards; the statement stays open for the next recompute.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column indexes are looked up by name once per query. getColumnIndexOrThrow throws if
          // the table lacks the column, before any row is read.
          final int _cursorIndexOfVisitDtoOfflineId = _cursor.getColumnIndexOrThrow("visitDtoOfflineId");
          final int _cursorIndexOfVisitId = _cursor.getColumnIndexOrThrow("visit_id");
          final int _cursorIndexOfDoctorId = _cursor.getColumnIndexOrThrow("doctor_id");
          final int _cursorIndexOfDoctorName = _cursor.getColumnIndexOrThrow("doctor_name");
          final int _cursorIndexOfDoctorTypeDesc = _cursor.getColumnIndexOrThrow("doctor_type_desc");
          final int _cursorIndexOfDoctorMobileNo = _cursor.getColumnIndexOrThrow("doctor_mobile_no");
          final int _cursorIndexOfDoctorAddress = _cursor.getColumnIndexOrThrow("doctor_address");
          final int _cursorIndexOfLeadSourceId = _cursor.getColumnIndexOrThrow("lead_source_id");
          final int _cursorIndexOfLeadSourceDesc = _cursor.getColumnIndexOrThrow("lead_source_desc");
          final int _cursorIndexOfAbbottPartnerId = _cursor.getColumnIndexOrThrow("abbott_partner_id");
          final int _cursorIndexOfVisitDate = _cursor.getColumnIndexOrThrow("visit_date");
          final int _cursorIndexOfVisitTime = _cursor.getColumnIndexOrThrow("visit_time");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfStatusDesc = _cursor.getColumnIndexOrThrow("status_desc");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
          final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("product_id");
          final int _cursorIndexOfVisitDesc = _cursor.getColumnIndexOrThrow("visit_desc");
          final int _cursorIndexOfUniqueConsumer = _cursor.getColumnIndexOrThrow("unique_consumer");
          final int _cursorIndexOfTotalConsumer = _cursor.getColumnIndexOrThrow("total_consumer");
          final int _cursorIndexOfImageCount = _cursor.getColumnIndexOrThrow("image_count");
          // The list is presized to the cursor's row count, and one VisitDtoOffline is added per
          // row in cursor order. No ORDER BY is given, so that order is not defined by this query.
          final List<VisitDtoOffline> _result = new ArrayList<VisitDtoOffline>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VisitDtoOffline _item;
            _item = new VisitDtoOffline();
            final Integer _tmpVisitDtoOfflineId;
            // Numeric columns mapped to Integer fields are checked with isNull so that NULL
            // reaches the model as null and not as a number.
            if (_cursor.isNull(_cursorIndexOfVisitDtoOfflineId)) {
              _tmpVisitDtoOfflineId = null;
            } else {
              _tmpVisitDtoOfflineId = _cursor.getInt(_cursorIndexOfVisitDtoOfflineId);
            }
            _item.setVisitDtoOfflineId(_tmpVisitDtoOfflineId);
            final String _tmpVisitId;
            _tmpVisitId = _cursor.getString(_cursorIndexOfVisitId);
            _item.setVisitId(_tmpVisitId);
            final String _tmpDoctorId;
            _tmpDoctorId = _cursor.getString(_cursorIndexOfDoctorId);
            _item.setDoctorId(_tmpDoctorId);
            final String _tmpDoctorName;
            _tmpDoctorName = _cursor.getString(_cursorIndexOfDoctorName);
            _item.setDoctorName(_tmpDoctorName);
            final String _tmpDoctorTypeDesc;
            _tmpDoctorTypeDesc = _cursor.getString(_cursorIndexOfDoctorTypeDesc);
            _item.setDoctorTypeDesc(_tmpDoctorTypeDesc);
            final String _tmpDoctorMobileNo;
            _tmpDoctorMobileNo = _cursor.getString(_cursorIndexOfDoctorMobileNo);
            _item.setDoctorMobileNo(_tmpDoctorMobileNo);
            final String _tmpDoctorAddress;
            _tmpDoctorAddress = _cursor.getString(_cursorIndexOfDoctorAddress);
            _item.setDoctorAddress(_tmpDoctorAddress);
            final Integer _tmpLeadSourceId;
            if (_cursor.isNull(_cursorIndexOfLeadSourceId)) {
              _tmpLeadSourceId = null;
            } else {
              _tmpLeadSourceId = _cursor.getInt(_cursorIndexOfLeadSourceId);
            }
            _item.setLeadSourceId(_tmpLeadSourceId);
            final String _tmpLeadSourceDesc;
            _tmpLeadSourceDesc = _cursor.getString(_cursorIndexOfLeadSourceDesc);
            _item.setLeadSourceDesc(_tmpLeadSourceDesc);
            final String _tmpAbbottPartnerId;
            _tmpAbbottPartnerId = _cursor.getString(_cursorIndexOfAbbottPartnerId);
            _item.setAbbottPartnerId(_tmpAbbottPartnerId);
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfVisitDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfVisitDate);
            }
            // visit_date goes back through DateConverter.toDate, the inverse direction of the
            // converter used when binding.
            _item.setVisitDate(DateConverter.toDate(_tmp_2));
            final String _tmpVisitTime;
            _tmpVisitTime = _cursor.getString(_cursorIndexOfVisitTime);
            _item.setVisitTime(_tmpVisitTime);
            final Integer _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            }
            _item.setStatus(_tmpStatus);
            final String _tmpStatusDesc;
            _tmpStatusDesc = _cursor.getString(_cursorIndexOfStatusDesc);
            _item.setStatusDesc(_tmpStatusDesc);
            final Integer _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            }
            _item.setUserId(_tmpUserId);
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            _item.setProductId(_tmpProductId);
            final String _tmpVisitDesc;
            _tmpVisitDesc = _cursor.getString(_cursorIndexOfVisitDesc);
            _item.setVisitDesc(_tmpVisitDesc);
            final Integer _tmpUniqueConsumer;
            if (_cursor.isNull(_cursorIndexOfUniqueConsumer)) {
              _tmpUniqueConsumer = null;
            } else {
              _tmpUniqueConsumer = _cursor.getInt(_cursorIndexOfUniqueConsumer);
            }
            _item.setUniqueConsumer(_tmpUniqueConsumer);
            final Integer _tmpTotalConsumer;
            if (_cursor.isNull(_cursorIndexOfTotalConsumer)) {
              _tmpTotalConsumer = null;
            } else {
              _tmpTotalConsumer = _cursor.getInt(_cursorIndexOfTotalConsumer);
            }
            _item.setTotalConsumer(_tmpTotalConsumer);
            final Integer _tmpImageCount;
            if (_cursor.isNull(_cursorIndexOfImageCount)) {
              _tmpImageCount = null;
            } else {
              _tmpImageCount = _cursor.getInt(_cursorIndexOfImageCount);
            }
            _item.setImageCount(_tmpImageCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The statement must stay open because later recomputes
          // query it again.
          _cursor.close();
        }
      }

      // The pooled statement is released when this LiveData object is finalized, that is, only
      // after it is garbage collected. Until then the statement stays out of the pool.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Loads one visit by its local key. It returns null when no row matches, including when the key
   * is null, because `= NULL` never matches.
   */
  @Override
  public VisitDtoOffline getVisitScheduledById(Integer visitOfflineId) {
    final String _sql = "Select * from visit_scheduled vs where vs.visitDtoOfflineId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (visitOfflineId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, visitOfflineId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfVisitDtoOfflineId = _cursor.getColumnIndexOrThrow("visitDtoOfflineId");
      final int _cursorIndexOfVisitId = _cursor.getColumnIndexOrThrow("visit_id");
      final int _cursorIndexOfDoctorId = _cursor.getColumnIndexOrThrow("doctor_id");
      final int _cursorIndexOfDoctorName = _cursor.getColumnIndexOrThrow("doctor_name");
      final int _cursorIndexOfDoctorTypeDesc = _cursor.getColumnIndexOrThrow("doctor_type_desc");
      final int _cursorIndexOfDoctorMobileNo = _cursor.getColumnIndexOrThrow("doctor_mobile_no");
      final int _cursorIndexOfDoctorAddress = _cursor.getColumnIndexOrThrow("doctor_address");
      final int _cursorIndexOfLeadSourceId = _cursor.getColumnIndexOrThrow("lead_source_id");
      final int _cursorIndexOfLeadSourceDesc = _cursor.getColumnIndexOrThrow("lead_source_desc");
      final int _cursorIndexOfAbbottPartnerId = _cursor.getColumnIndexOrThrow("abbott_partner_id");
      final int _cursorIndexOfVisitDate = _cursor.getColumnIndexOrThrow("visit_date");
      final int _cursorIndexOfVisitTime = _cursor.getColumnIndexOrThrow("visit_time");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfStatusDesc = _cursor.getColumnIndexOrThrow("status_desc");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("product_id");
      final int _cursorIndexOfVisitDesc = _cursor.getColumnIndexOrThrow("visit_desc");
      final int _cursorIndexOfUniqueConsumer = _cursor.getColumnIndexOrThrow("unique_consumer");
      final int _cursorIndexOfTotalConsumer = _cursor.getColumnIndexOrThrow("total_consumer");
      final int _cursorIndexOfImageCount = _cursor.getColumnIndexOrThrow("image_count");
      final VisitDtoOffline _result;
      // moveToFirst returns false on an empty result, which selects the null branch. If several
      // rows matched, only the first would be mapped.
      if(_cursor.moveToFirst()) {
        _result = new VisitDtoOffline();
        final Integer _tmpVisitDtoOfflineId;
        if (_cursor.isNull(_cursorIndexOfVisitDtoOfflineId)) {
          _tmpVisitDtoOfflineId = null;
        } else {
          _tmpVisitDtoOfflineId = _cursor.getInt(_cursorIndexOfVisitDtoOfflineId);
        }
        _result.setVisitDtoOfflineId(_tmpVisitDtoOfflineId);
        final String _tmpVisitId;
        _tmpVisitId = _cursor.getString(_cursorIndexOfVisitId);
        _result.setVisitId(_tmpVisitId);
        final String _tmpDoctorId;
        _tmpDoctorId = _cursor.getString(_cursorIndexOfDoctorId);
        _result.setDoctorId(_tmpDoctorId);
        final String _tmpDoctorName;
        _tmpDoctorName = _cursor.getString(_cursorIndexOfDoctorName);
        _result.setDoctorName(_tmpDoctorName);
        final String _tmpDoctorTypeDesc;
        _tmpDoctorTypeDesc = _cursor.getString(_cursorIndexOfDoctorTypeDesc);
        _result.setDoctorTypeDesc(_tmpDoctorTypeDesc);
        final String _tmpDoctorMobileNo;
        _tmpDoctorMobileNo = _cursor.getString(_cursorIndexOfDoctorMobileNo);
        _result.setDoctorMobileNo(_tmpDoctorMobileNo);
        final String _tmpDoctorAddress;
        _tmpDoctorAddress = _cursor.getString(_cursorIndexOfDoctorAddress);
        _result.setDoctorAddress(_tmpDoctorAddress);
        final Integer _tmpLeadSourceId;
        if (_cursor.isNull(_cursorIndexOfLeadSourceId)) {
          _tmpLeadSourceId = null;
        } else {
          _tmpLeadSourceId = _cursor.getInt(_cursorIndexOfLeadSourceId);
        }
        _result.setLeadSourceId(_tmpLeadSourceId);
        final String _tmpLeadSourceDesc;
        _tmpLeadSourceDesc = _cursor.getString(_cursorIndexOfLeadSourceDesc);
        _result.setLeadSourceDesc(_tmpLeadSourceDesc);
        final String _tmpAbbottPartnerId;
        _tmpAbbottPartnerId = _cursor.getString(_cursorIndexOfAbbottPartnerId);
        _result.setAbbottPartnerId(_tmpAbbottPartnerId);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfVisitDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfVisitDate);
        }
        _result.setVisitDate(DateConverter.toDate(_tmp));
        final String _tmpVisitTime;
        _tmpVisitTime = _cursor.getString(_cursorIndexOfVisitTime);
        _result.setVisitTime(_tmpVisitTime);
        final Integer _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        _result.setStatus(_tmpStatus);
        final String _tmpStatusDesc;
        _tmpStatusDesc = _cursor.getString(_cursorIndexOfStatusDesc);
        _result.setStatusDesc(_tmpStatusDesc);
        final Integer _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        }
        _result.setUserId(_tmpUserId);
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        _result.setProductId(_tmpProductId);
        final String _tmpVisitDesc;
        _tmpVisitDesc = _cursor.getString(_cursorIndexOfVisitDesc);
        _result.setVisitDesc(_tmpVisitDesc);
        final Integer _tmpUniqueConsumer;
        if (_cursor.isNull(_cursorIndexOfUniqueConsumer)) {
          _tmpUniqueConsumer = null;
        } else {
          _tmpUniqueConsumer = _cursor.getInt(_cursorIndexOfUniqueConsumer);
        }
        _result.setUniqueConsumer(_tmpUniqueConsumer);
        final Integer _tmpTotalConsumer;
        if (_cursor.isNull(_cursorIndexOfTotalConsumer)) {
          _tmpTotalConsumer = null;
        } else {
          _tmpTotalConsumer = _cursor.getInt(_cursorIndexOfTotalConsumer);
        }
        _result.setTotalConsumer(_tmpTotalConsumer);
        final Integer _tmpImageCount;
        if (_cursor.isNull(_cursorIndexOfImageCount)) {
          _tmpImageCount = null;
        } else {
          _tmpImageCount = _cursor.getInt(_cursorIndexOfImageCount);
        }
        _result.setImageCount(_tmpImageCount);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns LiveData listing the customers of one visit, re-queried whenever customer_offline is
   * invalidated. Changes to visit_scheduled do not refresh it.
   */
  @Override
  public LiveData<List<CustomerOffline>> getCustomersByVsitOfflineId(
      Integer visitIdOfflineTablekey) {
    // Filters on visitdto_offline_id. A null key binds NULL and the list stays empty.
    final String _sql = "Select * from customer_offline co where co.visitdto_offline_id = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (visitIdOfflineTablekey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, visitIdOfflineTablekey);
    }
    return new ComputableLiveData<List<CustomerOffline>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<CustomerOffline> compute() {
        if (_observer == null) {
          // The observer watches customer_offline only, so inserts, updates, deletes and sync-flag
          // changes on customers all trigger a recompute.
          _observer = new InvalidationTracker.Observer("customer_offline") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfCustomerId = _cursor.getColumnIndexOrThrow("customerId");
          final int _cursorIndexOfVisitDtoOfflineId = _cursor.getColumnIndexOrThrow("visitdto_offline_id");
          final int _cursorIndexOfCustomerName = _cursor.getColumnIndexOrThrow("customer_name");
          final int _cursorIndexOfMobileNo = _cursor.getColumnIndexOrThrow("mobile_no");
          final int _cursorIndexOfAlternateNo = _cursor.getColumnIndexOrThrow("alternate_no");
          final int _cursorIndexOfEmailId = _cursor.getColumnIndexOrThrow("email_id");
          final int _cursorIndexOfGenderId = _cursor.getColumnIndexOrThrow("gender_id");
          final int _cursorIndexOfGenderName = _cursor.getColumnIndexOrThrow("gender_name");
          final int _cursorIndexOfLanaguageId = _cursor.getColumnIndexOrThrow("language_id");
          final int _cursorIndexOfLanaguageDesc = _cursor.getColumnIndexOrThrow("language_desc");
          final int _cursorIndexOfConsumerCount = _cursor.getColumnIndexOrThrow("consumer_count");
          final int _cursorIndexOfSyncFailed = _cursor.getColumnIndexOrThrow("sync_failed");
          final int _cursorIndexOfCallCounseling = _cursor.getColumnIndexOrThrow("call_counseling");
          final int _cursorIndexOfPreferredDayId = _cursor.getColumnIndexOrThrow("preferred_day_id");
          final int _cursorIndexOfContactPeriodId = _cursor.getColumnIndexOrThrow("contact_period_id");
          // Rows are mapped in cursor order without an ORDER BY, so callers should not rely on
          // insertion order.
          final List<CustomerOffline> _result = new ArrayList<CustomerOffline>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CustomerOffline _item;
            _item = new CustomerOffline();
            final String _tmpCustomerId;
            _tmpCustomerId = _cursor.getString(_cursorIndexOfCustomerId);
            _item.setCustomerId(_tmpCustomerId);
            final Integer _tmpVisitDtoOfflineId;
            if (_cursor.isNull(_cursorIndexOfVisitDtoOfflineId)) {
              _tmpVisitDtoOfflineId = null;
            } else {
              _tmpVisitDtoOfflineId = _cursor.getInt(_cursorIndexOfVisitDtoOfflineId);
            }
            _item.setVisitDtoOfflineId(_tmpVisitDtoOfflineId);
            final String _tmpCustomerName;
            _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
            _item.setCustomerName(_tmpCustomerName);
            final String _tmpMobileNo;
            _tmpMobileNo = _cursor.getString(_cursorIndexOfMobileNo);
            _item.setMobileNo(_tmpMobileNo);
            final String _tmpAlternateNo;
            _tmpAlternateNo = _cursor.getString(_cursorIndexOfAlternateNo);
            _item.setAlternateNo(_tmpAlternateNo);
            final String _tmpEmailId;
            _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
            _item.setEmailId(_tmpEmailId);
            final String _tmpGenderId;
            _tmpGenderId = _cursor.getString(_cursorIndexOfGenderId);
            _item.setGenderId(_tmpGenderId);
            final String _tmpGenderName;
            _tmpGenderName = _cursor.getString(_cursorIndexOfGenderName);
            _item.setGenderName(_tmpGenderName);
            final String _tmpLanaguageId;
            _tmpLanaguageId = _cursor.getString(_cursorIndexOfLanaguageId);
            _item.setLanaguageId(_tmpLanaguageId);
            final String _tmpLanaguageDesc;
            _tmpLanaguageDesc = _cursor.getString(_cursorIndexOfLanaguageDesc);
            _item.setLanaguageDesc(_tmpLanaguageDesc);
            final int _tmpConsumerCount;
            // consumer_count is read with getInt into a primitive int, mirroring the bind side,
            // which never writes NULL for it.
            _tmpConsumerCount = _cursor.getInt(_cursorIndexOfConsumerCount);
            _item.setConsumerCount(_tmpConsumerCount);
            final Boolean _tmpSyncFailed;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfSyncFailed)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfSyncFailed);
            }
            // Restores the tri-state flag: NULL stays null, 0 becomes false, and any other number
            // becomes true.
            _tmpSyncFailed = _tmp == null ? null : _tmp != 0;
            _item.setSyncFailed(_tmpSyncFailed);
            final boolean _tmpCallCounseling;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfCallCounseling);
            // call_counseling is restored as a plain boolean, true for any nonzero value.
            _tmpCallCounseling = _tmp_1 != 0;
            _item.setCallCounseling(_tmpCallCounseling);
            final Integer _tmpPreferredDayId;
            if (_cursor.isNull(_cursorIndexOfPreferredDayId)) {
              _tmpPreferredDayId = null;
            } else {
              _tmpPreferredDayId = _cursor.getInt(_cursorIndexOfPreferredDayId);
            }
            _item.setPreferredDayId(_tmpPreferredDayId);
            final String _tmpContactPeriodId;
            _tmpContactPeriodId = _cursor.getString(_cursorIndexOfContactPeriodId);
            _item.setContactPeriodId(_tmpContactPeriodId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled statement only when this LiveData is finalized, as in the visit list
      // above.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Returns visits that count as ready to sync: status 3, or dated before currDateTime and not
   * status 4. For example, a status 1 visit dated yesterday is returned, a status 4 visit is never
   * returned, and a status 3 visit dated in the future is returned.
   */
  @Override
  public List<VisitDtoOffline> getVisitsReadyToSync(Date currDateTime) {
    // A row with NULL status matches neither branch, because both `status = 3` and `status not in
    // (4)` evaluate to NULL for it.
    final String _sql = "Select * from visit_scheduled vs where vs.status =3 or (vs.visit_date < ? and vs.status not in (4))";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final Long _tmp;
    _tmp = DateConverter.fromDate(currDateTime);
    // A null currDateTime binds NULL, which disables the date branch, so only status 3 rows are
    // returned.
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfVisitDtoOfflineId = _cursor.getColumnIndexOrThrow("visitDtoOfflineId");
      final int _cursorIndexOfVisitId = _cursor.getColumnIndexOrThrow("visit_id");
      final int _cursorIndexOfDoctorId = _cursor.getColumnIndexOrThrow("doctor_id");
      final int _cursorIndexOfDoctorName = _cursor.getColumnIndexOrThrow("doctor_name");
      final int _cursorIndexOfDoctorTypeDesc = _cursor.getColumnIndexOrThrow("doctor_type_desc");
      final int _cursorIndexOfDoctorMobileNo = _cursor.getColumnIndexOrThrow("doctor_mobile_no");
      final int _cursorIndexOfDoctorAddress = _cursor.getColumnIndexOrThrow("doctor_address");
      final int _cursorIndexOfLeadSourceId = _cursor.getColumnIndexOrThrow("lead_source_id");
      final int _cursorIndexOfLeadSourceDesc = _cursor.getColumnIndexOrThrow("lead_source_desc");
      final int _cursorIndexOfAbbottPartnerId = _cursor.getColumnIndexOrThrow("abbott_partner_id");
      final int _cursorIndexOfVisitDate = _cursor.getColumnIndexOrThrow("visit_date");
      final int _cursorIndexOfVisitTime = _cursor.getColumnIndexOrThrow("visit_time");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfStatusDesc = _cursor.getColumnIndexOrThrow("status_desc");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("product_id");
      final int _cursorIndexOfVisitDesc = _cursor.getColumnIndexOrThrow("visit_desc");
      final int _cursorIndexOfUniqueConsumer = _cursor.getColumnIndexOrThrow("unique_consumer");
      final int _cursorIndexOfTotalConsumer = _cursor.getColumnIndexOrThrow("total_consumer");
      final int _cursorIndexOfImageCount = _cursor.getColumnIndexOrThrow("image_count");
      final List<VisitDtoOffline> _result = new ArrayList<VisitDtoOffline>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VisitDtoOffline _item;
        _item = new VisitDtoOffline();
        final Integer _tmpVisitDtoOfflineId;
        if (_cursor.isNull(_cursorIndexOfVisitDtoOfflineId)) {
          _tmpVisitDtoOfflineId = null;
        } else {
          _tmpVisitDtoOfflineId = _cursor.getInt(_cursorIndexOfVisitDtoOfflineId);
        }
        _item.setVisitDtoOfflineId(_tmpVisitDtoOfflineId);
        final String _tmpVisitId;
        _tmpVisitId = _cursor.getString(_cursorIndexOfVisitId);
        _item.setVisitId(_tmpVisitId);
        final String _tmpDoctorId;
        _tmpDoctorId = _cursor.getString(_cursorIndexOfDoctorId);
        _item.setDoctorId(_tmpDoctorId);
        final String _tmpDoctorName;
        _tmpDoctorName = _cursor.getString(_cursorIndexOfDoctorName);
        _item.setDoctorName(_tmpDoctorName);
        final String _tmpDoctorTypeDesc;
        _tmpDoctorTypeDesc = _cursor.getString(_cursorIndexOfDoctorTypeDesc);
        _item.setDoctorTypeDesc(_tmpDoctorTypeDesc);
        final String _tmpDoctorMobileNo;
        _tmpDoctorMobileNo = _cursor.getString(_cursorIndexOfDoctorMobileNo);
        _item.setDoctorMobileNo(_tmpDoctorMobileNo);
        final String _tmpDoctorAddress;
        _tmpDoctorAddress = _cursor.getString(_cursorIndexOfDoctorAddress);
        _item.setDoctorAddress(_tmpDoctorAddress);
        final Integer _tmpLeadSourceId;
        if (_cursor.isNull(_cursorIndexOfLeadSourceId)) {
          _tmpLeadSourceId = null;
        } else {
          _tmpLeadSourceId = _cursor.getInt(_cursorIndexOfLeadSourceId);
        }
        _item.setLeadSourceId(_tmpLeadSourceId);
        final String _tmpLeadSourceDesc;
        _tmpLeadSourceDesc = _cursor.getString(_cursorIndexOfLeadSourceDesc);
        _item.setLeadSourceDesc(_tmpLeadSourceDesc);
        final String _tmpAbbottPartnerId;
        _tmpAbbottPartnerId = _cursor.getString(_cursorIndexOfAbbottPartnerId);
        _item.setAbbottPartnerId(_tmpAbbottPartnerId);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfVisitDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfVisitDate);
        }
        _item.setVisitDate(DateConverter.toDate(_tmp_1));
        final String _tmpVisitTime;
        _tmpVisitTime = _cursor.getString(_cursorIndexOfVisitTime);
        _item.setVisitTime(_tmpVisitTime);
        final Integer _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final String _tmpStatusDesc;
        _tmpStatusDesc = _cursor.getString(_cursorIndexOfStatusDesc);
        _item.setStatusDesc(_tmpStatusDesc);
        final Integer _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        _item.setProductId(_tmpProductId);
        final String _tmpVisitDesc;
        _tmpVisitDesc = _cursor.getString(_cursorIndexOfVisitDesc);
        _item.setVisitDesc(_tmpVisitDesc);
        final Integer _tmpUniqueConsumer;
        if (_cursor.isNull(_cursorIndexOfUniqueConsumer)) {
          _tmpUniqueConsumer = null;
        } else {
          _tmpUniqueConsumer = _cursor.getInt(_cursorIndexOfUniqueConsumer);
        }
        _item.setUniqueConsumer(_tmpUniqueConsumer);
        final Integer _tmpTotalConsumer;
        if (_cursor.isNull(_cursorIndexOfTotalConsumer)) {
          _tmpTotalConsumer = null;
        } else {
          _tmpTotalConsumer = _cursor.getInt(_cursorIndexOfTotalConsumer);
        }
        _item.setTotalConsumer(_tmpTotalConsumer);
        final Integer _tmpImageCount;
        if (_cursor.isNull(_cursorIndexOfImageCount)) {
          _tmpImageCount = null;
        } else {
          _tmpImageCount = _cursor.getInt(_cursorIndexOfImageCount);
        }
        _item.setImageCount(_tmpImageCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns visits for sync with a condition different from getVisitsReadyToSync. AND binds
   * tighter than OR, so a row matches when (visit_id is NULL and status is 3) or (visit_date is
   * before currDateTime and status is not 4).
   */
  @Override
  public List<VisitDtoOffline> getVisitDetailsToSync(Date currDateTime) {
    // Example: a status 3 visit that already has a visit_id and a future date matches neither
    // branch and is skipped. The same visit dated before currDateTime matches through the second
    // branch.
    final String _sql = "Select * from visit_scheduled vs where vs.visit_id is null and vs.status=3 or (vs.visit_date < ? and vs.status not in (4))";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final Long _tmp;
    _tmp = DateConverter.fromDate(currDateTime);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfVisitDtoOfflineId = _cursor.getColumnIndexOrThrow("visitDtoOfflineId");
      final int _cursorIndexOfVisitId = _cursor.getColumnIndexOrThrow("visit_id");
      final int _cursorIndexOfDoctorId = _cursor.getColumnIndexOrThrow("doctor_id");
      final int _cursorIndexOfDoctorName = _cursor.getColumnIndexOrThrow("doctor_name");
      final int _cursorIndexOfDoctorTypeDesc = _cursor.getColumnIndexOrThrow("doctor_type_desc");
      final int _cursorIndexOfDoctorMobileNo = _cursor.getColumnIndexOrThrow("doctor_mobile_no");
      final int _cursorIndexOfDoctorAddress = _cursor.getColumnIndexOrThrow("doctor_address");
      final int _cursorIndexOfLeadSourceId = _cursor.getColumnIndexOrThrow("lead_source_id");
      final int _cursorIndexOfLeadSourceDesc = _cursor.getColumnIndexOrThrow("lead_source_desc");
      final int _cursorIndexOfAbbottPartnerId = _cursor.getColumnIndexOrThrow("abbott_partner_id");
      final int _cursorIndexOfVisitDate = _cursor.getColumnIndexOrThrow("visit_date");
      final int _cursorIndexOfVisitTime = _cursor.getColumnIndexOrThrow("visit_time");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfStatusDesc = _cursor.getColumnIndexOrThrow("status_desc");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("product_id");
      final int _cursorIndexOfVisitDesc = _cursor.getColumnIndexOrThrow("visit_desc");
      final int _cursorIndexOfUniqueConsumer = _cursor.getColumnIndexOrThrow("unique_consumer");
      final int _cursorIndexOfTotalConsumer = _cursor.getColumnIndexOrThrow("total_consumer");
      final int _cursorIndexOfImageCount = _cursor.getColumnIndexOrThrow("image_count");
      final List<VisitDtoOffline> _result = new ArrayList<VisitDtoOffline>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VisitDtoOffline _item;
        _item = new VisitDtoOffline();
        final Integer _tmpVisitDtoOfflineId;
        if (_cursor.isNull(_cursorIndexOfVisitDtoOfflineId)) {
          _tmpVisitDtoOfflineId = null;
        } else {
          _tmpVisitDtoOfflineId = _cursor.getInt(_cursorIndexOfVisitDtoOfflineId);
        }
        _item.setVisitDtoOfflineId(_tmpVisitDtoOfflineId);
        final String _tmpVisitId;
        _tmpVisitId = _cursor.getString(_cursorIndexOfVisitId);
        _item.setVisitId(_tmpVisitId);
        final String _tmpDoctorId;
        _tmpDoctorId = _cursor.getString(_cursorIndexOfDoctorId);
        _item.setDoctorId(_tmpDoctorId);
        final String _tmpDoctorName;
        _tmpDoctorName = _cursor.getString(_cursorIndexOfDoctorName);
        _item.setDoctorName(_tmpDoctorName);
        final String _tmpDoctorTypeDesc;
        _tmpDoctorTypeDesc = _cursor.getString(_cursorIndexOfDoctorTypeDesc);
        _item.setDoctorTypeDesc(_tmpDoctorTypeDesc);
        final String _tmpDoctorMobileNo;
        _tmpDoctorMobileNo = _cursor.getString(_cursorIndexOfDoctorMobileNo);
        _item.setDoctorMobileNo(_tmpDoctorMobileNo);
        final String _tmpDoctorAddress;
        _tmpDoctorAddress = _cursor.getString(_cursorIndexOfDoctorAddress);
        _item.setDoctorAddress(_tmpDoctorAddress);
        final Integer _tmpLeadSourceId;
        if (_cursor.isNull(_cursorIndexOfLeadSourceId)) {
          _tmpLeadSourceId = null;
        } else {
          _tmpLeadSourceId = _cursor.getInt(_cursorIndexOfLeadSourceId);
        }
        _item.setLeadSourceId(_tmpLeadSourceId);
        final String _tmpLeadSourceDesc;
        _tmpLeadSourceDesc = _cursor.getString(_cursorIndexOfLeadSourceDesc);
        _item.setLeadSourceDesc(_tmpLeadSourceDesc);
        final String _tmpAbbottPartnerId;
        _tmpAbbottPartnerId = _cursor.getString(_cursorIndexOfAbbottPartnerId);
        _item.setAbbottPartnerId(_tmpAbbottPartnerId);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfVisitDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfVisitDate);
        }
        _item.setVisitDate(DateConverter.toDate(_tmp_1));
        final String _tmpVisitTime;
        _tmpVisitTime = _cursor.getString(_cursorIndexOfVisitTime);
        _item.setVisitTime(_tmpVisitTime);
        final Integer _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final String _tmpStatusDesc;
        _tmpStatusDesc = _cursor.getString(_cursorIndexOfStatusDesc);
        _item.setStatusDesc(_tmpStatusDesc);
        final Integer _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        _item.setProductId(_tmpProductId);
        final String _tmpVisitDesc;
        _tmpVisitDesc = _cursor.getString(_cursorIndexOfVisitDesc);
        _item.setVisitDesc(_tmpVisitDesc);
        final Integer _tmpUniqueConsumer;
        if (_cursor.isNull(_cursorIndexOfUniqueConsumer)) {
          _tmpUniqueConsumer = null;
        } else {
          _tmpUniqueConsumer = _cursor.getInt(_cursorIndexOfUniqueConsumer);
        }
        _item.setUniqueConsumer(_tmpUniqueConsumer);
        final Integer _tmpTotalConsumer;
        if (_cursor.isNull(_cursorIndexOfTotalConsumer)) {
          _tmpTotalConsumer = null;
        } else {
          _tmpTotalConsumer = _cursor.getInt(_cursorIndexOfTotalConsumer);
        }
        _item.setTotalConsumer(_tmpTotalConsumer);
        final Integer _tmpImageCount;
        if (_cursor.isNull(_cursorIndexOfImageCount)) {
          _tmpImageCount = null;
        } else {
          _tmpImageCount = _cursor.getInt(_cursorIndexOfImageCount);
        }
        _item.setImageCount(_tmpImageCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns visits with status 1 dated within the inclusive range [fromDate, toDate]. Unlike
   * getVistScheduledByDate it is a one-shot list and leaves out status 2.
   */
  @Override
  public List<VisitDtoOffline> checkForScheduleVisit(Date fromDate, Date toDate) {
    // The range is inclusive at both ends, and NULL arguments or NULL visit dates produce no
    // matches.
    final String _sql = "Select * from visit_scheduled vs where vs.visit_date between ? and ? and vs.status =1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final Long _tmp;
    _tmp = DateConverter.fromDate(fromDate);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1;
    _tmp_1 = DateConverter.fromDate(toDate);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfVisitDtoOfflineId = _cursor.getColumnIndexOrThrow("visitDtoOfflineId");
      final int _cursorIndexOfVisitId = _cursor.getColumnIndexOrThrow("visit_id");
      final int _cursorIndexOfDoctorId = _cursor.getColumnIndexOrThrow("doctor_id");
      final int _cursorIndexOfDoctorName = _cursor.getColumnIndexOrThrow("doctor_name");
      final int _cursorIndexOfDoctorTypeDesc = _cursor.getColumnIndexOrThrow("doctor_type_desc");
      final int _cursorIndexOfDoctorMobileNo = _cursor.getColumnIndexOrThrow("doctor_mobile_no");
      final int _cursorIndexOfDoctorAddress = _cursor.getColumnIndexOrThrow("doctor_address");
      final int _cursorIndexOfLeadSourceId = _cursor.getColumnIndexOrThrow("lead_source_id");
      final int _cursorIndexOfLeadSourceDesc = _cursor.getColumnIndexOrThrow("lead_source_desc");
      final int _cursorIndexOfAbbottPartnerId = _cursor.getColumnIndexOrThrow("abbott_partner_id");
      final int _cursorIndexOfVisitDate = _cursor.getColumnIndexOrThrow("visit_date");
      final int _cursorIndexOfVisitTime = _cursor.getColumnIndexOrThrow("visit_time");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfStatusDesc = _cursor.getColumnIndexOrThrow("status_desc");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("product_id");
      final int _cursorIndexOfVisitDesc = _cursor.getColumnIndexOrThrow("visit_desc");
      final int _cursorIndexOfUniqueConsumer = _cursor.getColumnIndexOrThrow("unique_consumer");
      final int _cursorIndexOfTotalConsumer = _cursor.getColumnIndexOrThrow("total_consumer");
      final int _cursorIndexOfImageCount = _cursor.getColumnIndexOrThrow("image_count");
      final List<VisitDtoOffline> _result = new ArrayList<VisitDtoOffline>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VisitDtoOffline _item;
        _item = new VisitDtoOffline();
        final Integer _tmpVisitDtoOfflineId;
        if (_cursor.isNull(_cursorIndexOfVisitDtoOfflineId)) {
          _tmpVisitDtoOfflineId = null;
        } else {
          _tmpVisitDtoOfflineId = _cursor.getInt(_cursorIndexOfVisitDtoOfflineId);
        }
        _item.setVisitDtoOfflineId(_tmpVisitDtoOfflineId);
        final String _tmpVisitId;
        _tmpVisitId = _cursor.getString(_cursorIndexOfVisitId);
        _item.setVisitId(_tmpVisitId);
        final String _tmpDoctorId;
        _tmpDoctorId = _cursor.getString(_cursorIndexOfDoctorId);
        _item.setDoctorId(_tmpDoctorId);
        final String _tmpDoctorName;
        _tmpDoctorName = _cursor.getString(_cursorIndexOfDoctorName);
        _item.setDoctorName(_tmpDoctorName);
        final String _tmpDoctorTypeDesc;
        _tmpDoctorTypeDesc = _cursor.getString(_cursorIndexOfDoctorTypeDesc);
        _item.setDoctorTypeDesc(_tmpDoctorTypeDesc);
        final String _tmpDoctorMobileNo;
        _tmpDoctorMobileNo = _cursor.getString(_cursorIndexOfDoctorMobileNo);
        _item.setDoctorMobileNo(_tmpDoctorMobileNo);
        final String _tmpDoctorAddress;
        _tmpDoctorAddress = _cursor.getString(_cursorIndexOfDoctorAddress);
        _item.setDoctorAddress(_tmpDoctorAddress);
        final Integer _tmpLeadSourceId;
        if (_cursor.isNull(_cursorIndexOfLeadSourceId)) {
          _tmpLeadSourceId = null;
        } else {
          _tmpLeadSourceId = _cursor.getInt(_cursorIndexOfLeadSourceId);
        }
        _item.setLeadSourceId(_tmpLeadSourceId);
        final String _tmpLeadSourceDesc;
        _tmpLeadSourceDesc = _cursor.getString(_cursorIndexOfLeadSourceDesc);
        _item.setLeadSourceDesc(_tmpLeadSourceDesc);
        final String _tmpAbbottPartnerId;
        _tmpAbbottPartnerId = _cursor.getString(_cursorIndexOfAbbottPartnerId);
        _item.setAbbottPartnerId(_tmpAbbottPartnerId);
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfVisitDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfVisitDate);
        }
        _item.setVisitDate(DateConverter.toDate(_tmp_2));
        final String _tmpVisitTime;
        _tmpVisitTime = _cursor.getString(_cursorIndexOfVisitTime);
        _item.setVisitTime(_tmpVisitTime);
        final Integer _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final String _tmpStatusDesc;
        _tmpStatusDesc = _cursor.getString(_cursorIndexOfStatusDesc);
        _item.setStatusDesc(_tmpStatusDesc);
        final Integer _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        _item.setProductId(_tmpProductId);
        final String _tmpVisitDesc;
        _tmpVisitDesc = _cursor.getString(_cursorIndexOfVisitDesc);
        _item.setVisitDesc(_tmpVisitDesc);
        final Integer _tmpUniqueConsumer;
        if (_cursor.isNull(_cursorIndexOfUniqueConsumer)) {
          _tmpUniqueConsumer = null;
        } else {
          _tmpUniqueConsumer = _cursor.getInt(_cursorIndexOfUniqueConsumer);
        }
        _item.setUniqueConsumer(_tmpUniqueConsumer);
        final Integer _tmpTotalConsumer;
        if (_cursor.isNull(_cursorIndexOfTotalConsumer)) {
          _tmpTotalConsumer = null;
        } else {
          _tmpTotalConsumer = _cursor.getInt(_cursorIndexOfTotalConsumer);
        }
        _item.setTotalConsumer(_tmpTotalConsumer);
        final Integer _tmpImageCount;
        if (_cursor.isNull(_cursorIndexOfImageCount)) {
          _tmpImageCount = null;
        } else {
          _tmpImageCount = _cursor.getInt(_cursorIndexOfImageCount);
        }
        _item.setImageCount(_tmpImageCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds the customer with the given mobile number within one visit. Each visit is searched
   * separately, so the same number under another visit is not found here.
   */
  @Override
  public CustomerOffline getCustomerByMobileNumber(String mobileNo, Integer visitDisplayKey) {
    // Both conditions must hold. A null mobileNo or a null visit key makes the corresponding `=
    // NULL` comparison false, so the method returns null.
    final String _sql = "Select * from customer_offline co where co.mobile_no = ? and co.visitdto_offline_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (mobileNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mobileNo);
    }
    _argIndex = 2;
    if (visitDisplayKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, visitDisplayKey);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCustomerId = _cursor.getColumnIndexOrThrow("customerId");
      final int _cursorIndexOfVisitDtoOfflineId = _cursor.getColumnIndexOrThrow("visitdto_offline_id");
      final int _cursorIndexOfCustomerName = _cursor.getColumnIndexOrThrow("customer_name");
      final int _cursorIndexOfMobileNo = _cursor.getColumnIndexOrThrow("mobile_no");
      final int _cursorIndexOfAlternateNo = _cursor.getColumnIndexOrThrow("alternate_no");
      final int _cursorIndexOfEmailId = _cursor.getColumnIndexOrThrow("email_id");
      final int _cursorIndexOfGenderId = _cursor.getColumnIndexOrThrow("gender_id");
      final int _cursorIndexOfGenderName = _cursor.getColumnIndexOrThrow("gender_name");
      final int _cursorIndexOfLanaguageId = _cursor.getColumnIndexOrThrow("language_id");
      final int _cursorIndexOfLanaguageDesc = _cursor.getColumnIndexOrThrow("language_desc");
      final int _cursorIndexOfConsumerCount = _cursor.getColumnIndexOrThrow("consumer_count");
      final int _cursorIndexOfSyncFailed = _cursor.getColumnIndexOrThrow("sync_failed");
      final int _cursorIndexOfCallCounseling = _cursor.getColumnIndexOrThrow("call_counseling");
      final int _cursorIndexOfPreferredDayId = _cursor.getColumnIndexOrThrow("preferred_day_id");
      final int _cursorIndexOfContactPeriodId = _cursor.getColumnIndexOrThrow("contact_period_id");
      final CustomerOffline _result;
      // Only the first matching row is mapped. With duplicates of a number inside one visit, which
      // row is returned is not defined by this query.
      if(_cursor.moveToFirst()) {
        _result = new CustomerOffline();
        final String _tmpCustomerId;
        _tmpCustomerId = _cursor.getString(_cursorIndexOfCustomerId);
        _result.setCustomerId(_tmpCustomerId);
        final Integer _tmpVisitDtoOfflineId;
        if (_cursor.isNull(_cursorIndexOfVisitDtoOfflineId)) {
          _tmpVisitDtoOfflineId = null;
        } else {
          _tmpVisitDtoOfflineId = _cursor.getInt(_cursorIndexOfVisitDtoOfflineId);
        }
        _result.setVisitDtoOfflineId(_tmpVisitDtoOfflineId);
        final String _tmpCustomerName;
        _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
        _result.setCustomerName(_tmpCustomerName);
        final String _tmpMobileNo;
        _tmpMobileNo = _cursor.getString(_cursorIndexOfMobileNo);
        _result.setMobileNo(_tmpMobileNo);
        final String _tmpAlternateNo;
        _tmpAlternateNo = _cursor.getString(_cursorIndexOfAlternateNo);
        _result.setAlternateNo(_tmpAlternateNo);
        final String _tmpEmailId;
        _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
        _result.setEmailId(_tmpEmailId);
        final String _tmpGenderId;
        _tmpGenderId = _cursor.getString(_cursorIndexOfGenderId);
        _result.setGenderId(_tmpGenderId);
        final String _tmpGenderName;
        _tmpGenderName = _cursor.getString(_cursorIndexOfGenderName);
        _result.setGenderName(_tmpGenderName);
        final String _tmpLanaguageId;
        _tmpLanaguageId = _cursor.getString(_cursorIndexOfLanaguageId);
        _result.setLanaguageId(_tmpLanaguageId);
        final String _tmpLanaguageDesc;
        _tmpLanaguageDesc = _cursor.getString(_cursorIndexOfLanaguageDesc);
        _result.setLanaguageDesc(_tmpLanaguageDesc);
        final int _tmpConsumerCount;
        _tmpConsumerCount = _cursor.getInt(_cursorIndexOfConsumerCount);
        _result.setConsumerCount(_tmpConsumerCount);
        final Boolean _tmpSyncFailed;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfSyncFailed)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfSyncFailed);
        }
        _tmpSyncFailed = _tmp == null ? null : _tmp != 0;
        _result.setSyncFailed(_tmpSyncFailed);
        final boolean _tmpCallCounseling;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCallCounseling);
        _tmpCallCounseling = _tmp_1 != 0;
        _result.setCallCounseling(_tmpCallCounseling);
        final Integer _tmpPreferredDayId;
        if (_cursor.isNull(_cursorIndexOfPreferredDayId)) {
          _tmpPreferredDayId = null;
        } else {
          _tmpPreferredDayId = _cursor.getInt(_cursorIndexOfPreferredDayId);
        }
        _result.setPreferredDayId(_tmpPreferredDayId);
        final String _tmpContactPeriodId;
        _tmpContactPeriodId = _cursor.getString(_cursorIndexOfContactPeriodId);
        _result.setContactPeriodId(_tmpContactPeriodId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads a customer by its text key, or returns null when no row has it. This is the read to call
   * before updateCustomer, which rewrites every column.
   */
  @Override
  public CustomerOffline getCustomerByCustomerId(String customerId) {
    final String _sql = "Select * from customer_offline co where co.customerId = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (customerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, customerId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCustomerId = _cursor.getColumnIndexOrThrow("customerId");
      final int _cursorIndexOfVisitDtoOfflineId = _cursor.getColumnIndexOrThrow("visitdto_offline_id");
      final int _cursorIndexOfCustomerName = _cursor.getColumnIndexOrThrow("customer_name");
      final int _cursorIndexOfMobileNo = _cursor.getColumnIndexOrThrow("mobile_no");
      final int _cursorIndexOfAlternateNo = _cursor.getColumnIndexOrThrow("alternate_no");
      final int _cursorIndexOfEmailId = _cursor.getColumnIndexOrThrow("email_id");
      final int _cursorIndexOfGenderId = _cursor.getColumnIndexOrThrow("gender_id");
      final int _cursorIndexOfGenderName = _cursor.getColumnIndexOrThrow("gender_name");
      final int _cursorIndexOfLanaguageId = _cursor.getColumnIndexOrThrow("language_id");
      final int _cursorIndexOfLanaguageDesc = _cursor.getColumnIndexOrThrow("language_desc");
      final int _cursorIndexOfConsumerCount = _cursor.getColumnIndexOrThrow("consumer_count");
      final int _cursorIndexOfSyncFailed = _cursor.getColumnIndexOrThrow("sync_failed");
      final int _cursorIndexOfCallCounseling = _cursor.getColumnIndexOrThrow("call_counseling");
      final int _cursorIndexOfPreferredDayId = _cursor.getColumnIndexOrThrow("preferred_day_id");
      final int _cursorIndexOfContactPeriodId = _cursor.getColumnIndexOrThrow("contact_period_id");
      final CustomerOffline _result;
      if(_cursor.moveToFirst()) {
        _result = new CustomerOffline();
        final String _tmpCustomerId;
        _tmpCustomerId = _cursor.getString(_cursorIndexOfCustomerId);
        _result.setCustomerId(_tmpCustomerId);
        final Integer _tmpVisitDtoOfflineId;
        if (_cursor.isNull(_cursorIndexOfVisitDtoOfflineId)) {
          _tmpVisitDtoOfflineId = null;
        } else {
          _tmpVisitDtoOfflineId = _cursor.getInt(_cursorIndexOfVisitDtoOfflineId);
        }
        _result.setVisitDtoOfflineId(_tmpVisitDtoOfflineId);
        final String _tmpCustomerName;
        _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
        _result.setCustomerName(_tmpCustomerName);
        final String _tmpMobileNo;
        _tmpMobileNo = _cursor.getString(_cursorIndexOfMobileNo);
        _result.setMobileNo(_tmpMobileNo);
        final String _tmpAlternateNo;
        _tmpAlternateNo = _cursor.getString(_cursorIndexOfAlternateNo);
        _result.setAlternateNo(_tmpAlternateNo);
        final String _tmpEmailId;
        _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
        _result.setEmailId(_tmpEmailId);
        final String _tmpGenderId;
        _tmpGenderId = _cursor.getString(_cursorIndexOfGenderId);
        _result.setGenderId(_tmpGenderId);
        final String _tmpGenderName;
        _tmpGenderName = _cursor.getString(_cursorIndexOfGenderName);
        _result.setGenderName(_tmpGenderName);
        final String _tmpLanaguageId;
        _tmpLanaguageId = _cursor.getString(_cursorIndexOfLanaguageId);
        _result.setLanaguageId(_tmpLanaguageId);
        final String _tmpLanaguageDesc;
        _tmpLanaguageDesc = _cursor.getString(_cursorIndexOfLanaguageDesc);
        _result.setLanaguageDesc(_tmpLanaguageDesc);
        final int _tmpConsumerCount;
        _tmpConsumerCount = _cursor.getInt(_cursorIndexOfConsumerCount);
        _result.setConsumerCount(_tmpConsumerCount);
        final Boolean _tmpSyncFailed;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfSyncFailed)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfSyncFailed);
        }
        _tmpSyncFailed = _tmp == null ? null : _tmp != 0;
        _result.setSyncFailed(_tmpSyncFailed);
        final boolean _tmpCallCounseling;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCallCounseling);
        _tmpCallCounseling = _tmp_1 != 0;
        _result.setCallCounseling(_tmpCallCounseling);
        final Integer _tmpPreferredDayId;
        if (_cursor.isNull(_cursorIndexOfPreferredDayId)) {
          _tmpPreferredDayId = null;
        } else {
          _tmpPreferredDayId = _cursor.getInt(_cursorIndexOfPreferredDayId);
        }
        _result.setPreferredDayId(_tmpPreferredDayId);
        final String _tmpContactPeriodId;
        _tmpContactPeriodId = _cursor.getString(_cursorIndexOfContactPeriodId);
        _result.setContactPeriodId(_tmpContactPeriodId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a plain list of one visit's customers for a single read, unlike
   * getCustomersByVsitOfflineId, which observes the table.
   */
  @Override
  public List<CustomerOffline> getCustByVsitOfflineId(Integer visitKey) {
    final String _sql = "Select * from customer_offline co where co.visitdto_offline_id = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (visitKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, visitKey);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCustomerId = _cursor.getColumnIndexOrThrow("customerId");
      final int _cursorIndexOfVisitDtoOfflineId = _cursor.getColumnIndexOrThrow("visitdto_offline_id");
      final int _cursorIndexOfCustomerName = _cursor.getColumnIndexOrThrow("customer_name");
      final int _cursorIndexOfMobileNo = _cursor.getColumnIndexOrThrow("mobile_no");
      final int _cursorIndexOfAlternateNo = _cursor.getColumnIndexOrThrow("alternate_no");
      final int _cursorIndexOfEmailId = _cursor.getColumnIndexOrThrow("email_id");
      final int _cursorIndexOfGenderId = _cursor.getColumnIndexOrThrow("gender_id");
      final int _cursorIndexOfGenderName = _cursor.getColumnIndexOrThrow("gender_name");
      final int _cursorIndexOfLanaguageId = _cursor.getColumnIndexOrThrow("language_id");
      final int _cursorIndexOfLanaguageDesc = _cursor.getColumnIndexOrThrow("language_desc");
      final int _cursorIndexOfConsumerCount = _cursor.getColumnIndexOrThrow("consumer_count");
      final int _cursorIndexOfSyncFailed = _cursor.getColumnIndexOrThrow("sync_failed");
      final int _cursorIndexOfCallCounseling = _cursor.getColumnIndexOrThrow("call_counseling");
      final int _cursorIndexOfPreferredDayId = _cursor.getColumnIndexOrThrow("preferred_day_id");
      final int _cursorIndexOfContactPeriodId = _cursor.getColumnIndexOrThrow("contact_period_id");
      final List<CustomerOffline> _result = new ArrayList<CustomerOffline>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CustomerOffline _item;
        _item = new CustomerOffline();
        final String _tmpCustomerId;
        _tmpCustomerId = _cursor.getString(_cursorIndexOfCustomerId);
        _item.setCustomerId(_tmpCustomerId);
        final Integer _tmpVisitDtoOfflineId;
        if (_cursor.isNull(_cursorIndexOfVisitDtoOfflineId)) {
          _tmpVisitDtoOfflineId = null;
        } else {
          _tmpVisitDtoOfflineId = _cursor.getInt(_cursorIndexOfVisitDtoOfflineId);
        }
        _item.setVisitDtoOfflineId(_tmpVisitDtoOfflineId);
        final String _tmpCustomerName;
        _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
        _item.setCustomerName(_tmpCustomerName);
        final String _tmpMobileNo;
        _tmpMobileNo = _cursor.getString(_cursorIndexOfMobileNo);
        _item.setMobileNo(_tmpMobileNo);
        final String _tmpAlternateNo;
        _tmpAlternateNo = _cursor.getString(_cursorIndexOfAlternateNo);
        _item.setAlternateNo(_tmpAlternateNo);
        final String _tmpEmailId;
        _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
        _item.setEmailId(_tmpEmailId);
        final String _tmpGenderId;
        _tmpGenderId = _cursor.getString(_cursorIndexOfGenderId);
        _item.setGenderId(_tmpGenderId);
        final String _tmpGenderName;
        _tmpGenderName = _cursor.getString(_cursorIndexOfGenderName);
        _item.setGenderName(_tmpGenderName);
        final String _tmpLanaguageId;
        _tmpLanaguageId = _cursor.getString(_cursorIndexOfLanaguageId);
        _item.setLanaguageId(_tmpLanaguageId);
        final String _tmpLanaguageDesc;
        _tmpLanaguageDesc = _cursor.getString(_cursorIndexOfLanaguageDesc);
        _item.setLanaguageDesc(_tmpLanaguageDesc);
        final int _tmpConsumerCount;
        _tmpConsumerCount = _cursor.getInt(_cursorIndexOfConsumerCount);
        _item.setConsumerCount(_tmpConsumerCount);
        final Boolean _tmpSyncFailed;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfSyncFailed)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfSyncFailed);
        }
        _tmpSyncFailed = _tmp == null ? null : _tmp != 0;
        _item.setSyncFailed(_tmpSyncFailed);
        final boolean _tmpCallCounseling;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCallCounseling);
        _tmpCallCounseling = _tmp_1 != 0;
        _item.setCallCounseling(_tmpCallCounseling);
        final Integer _tmpPreferredDayId;
        if (_cursor.isNull(_cursorIndexOfPreferredDayId)) {
          _tmpPreferredDayId = null;
        } else {
          _tmpPreferredDayId = _cursor.getInt(_cursorIndexOfPreferredDayId);
        }
        _item.setPreferredDayId(_tmpPreferredDayId);
        final String _tmpContactPeriodId;
        _tmpContactPeriodId = _cursor.getString(_cursorIndexOfContactPeriodId);
        _item.setContactPeriodId(_tmpContactPeriodId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one visit's customers that have not been flagged as failed. Both NULL and 0 in
   * sync_failed count as not failed, while any other stored value excludes the row.
   */
  @Override
  public List<CustomerOffline> getUnSyncedCustByVsitOfflineId(Integer visitKey) {
    // The explicit IS NULL branch is needed because `sync_failed = 0` is not true for NULL, and
    // rows inserted with a null flag would otherwise be dropped.
    final String _sql = "Select * from customer_offline co where co.visitdto_offline_id = ? and (co.sync_failed IS NULL OR co.sync_failed = 0)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (visitKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, visitKey);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCustomerId = _cursor.getColumnIndexOrThrow("customerId");
      final int _cursorIndexOfVisitDtoOfflineId = _cursor.getColumnIndexOrThrow("visitdto_offline_id");
      final int _cursorIndexOfCustomerName = _cursor.getColumnIndexOrThrow("customer_name");
      final int _cursorIndexOfMobileNo = _cursor.getColumnIndexOrThrow("mobile_no");
      final int _cursorIndexOfAlternateNo = _cursor.getColumnIndexOrThrow("alternate_no");
      final int _cursorIndexOfEmailId = _cursor.getColumnIndexOrThrow("email_id");
      final int _cursorIndexOfGenderId = _cursor.getColumnIndexOrThrow("gender_id");
      final int _cursorIndexOfGenderName = _cursor.getColumnIndexOrThrow("gender_name");
      final int _cursorIndexOfLanaguageId = _cursor.getColumnIndexOrThrow("language_id");
      final int _cursorIndexOfLanaguageDesc = _cursor.getColumnIndexOrThrow("language_desc");
      final int _cursorIndexOfConsumerCount = _cursor.getColumnIndexOrThrow("consumer_count");
      final int _cursorIndexOfSyncFailed = _cursor.getColumnIndexOrThrow("sync_failed");
      final int _cursorIndexOfCallCounseling = _cursor.getColumnIndexOrThrow("call_counseling");
      final int _cursorIndexOfPreferredDayId = _cursor.getColumnIndexOrThrow("preferred_day_id");
      final int _cursorIndexOfContactPeriodId = _cursor.getColumnIndexOrThrow("contact_period_id");
      final List<CustomerOffline> _result = new ArrayList<CustomerOffline>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CustomerOffline _item;
        _item = new CustomerOffline();
        final String _tmpCustomerId;
        _tmpCustomerId = _cursor.getString(_cursorIndexOfCustomerId);
        _item.setCustomerId(_tmpCustomerId);
        final Integer _tmpVisitDtoOfflineId;
        if (_cursor.isNull(_cursorIndexOfVisitDtoOfflineId)) {
          _tmpVisitDtoOfflineId = null;
        } else {
          _tmpVisitDtoOfflineId = _cursor.getInt(_cursorIndexOfVisitDtoOfflineId);
        }
        _item.setVisitDtoOfflineId(_tmpVisitDtoOfflineId);
        final String _tmpCustomerName;
        _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
        _item.setCustomerName(_tmpCustomerName);
        final String _tmpMobileNo;
        _tmpMobileNo = _cursor.getString(_cursorIndexOfMobileNo);
        _item.setMobileNo(_tmpMobileNo);
        final String _tmpAlternateNo;
        _tmpAlternateNo = _cursor.getString(_cursorIndexOfAlternateNo);
        _item.setAlternateNo(_tmpAlternateNo);
        final String _tmpEmailId;
        _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
        _item.setEmailId(_tmpEmailId);
        final String _tmpGenderId;
        _tmpGenderId = _cursor.getString(_cursorIndexOfGenderId);
        _item.setGenderId(_tmpGenderId);
        final String _tmpGenderName;
        _tmpGenderName = _cursor.getString(_cursorIndexOfGenderName);
        _item.setGenderName(_tmpGenderName);
        final String _tmpLanaguageId;
        _tmpLanaguageId = _cursor.getString(_cursorIndexOfLanaguageId);
        _item.setLanaguageId(_tmpLanaguageId);
        final String _tmpLanaguageDesc;
        _tmpLanaguageDesc = _cursor.getString(_cursorIndexOfLanaguageDesc);
        _item.setLanaguageDesc(_tmpLanaguageDesc);
        final int _tmpConsumerCount;
        _tmpConsumerCount = _cursor.getInt(_cursorIndexOfConsumerCount);
        _item.setConsumerCount(_tmpConsumerCount);
        final Boolean _tmpSyncFailed;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfSyncFailed)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfSyncFailed);
        }
        _tmpSyncFailed = _tmp == null ? null : _tmp != 0;
        _item.setSyncFailed(_tmpSyncFailed);
        final boolean _tmpCallCounseling;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCallCounseling);
        _tmpCallCounseling = _tmp_1 != 0;
        _item.setCallCounseling(_tmpCallCounseling);
        final Integer _tmpPreferredDayId;
        if (_cursor.isNull(_cursorIndexOfPreferredDayId)) {
          _tmpPreferredDayId = null;
        } else {
          _tmpPreferredDayId = _cursor.getInt(_cursorIndexOfPreferredDayId);
        }
        _item.setPreferredDayId(_tmpPreferredDayId);
        final String _tmpContactPeriodId;
        _tmpContactPeriodId = _cursor.getString(_cursorIndexOfContactPeriodId);
        _item.setContactPeriodId(_tmpContactPeriodId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns all consumer leads attached to one customer, mapping all twenty-six columns. A null
   * customerId returns an empty list.
   */
  @Override
  public List<ConsumerLead> getConsumerByCustomerId(String customerId) {
    final String _sql = "Select * from consumer_lead cl where cl.customer_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (customerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, customerId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfConsumerId = _cursor.getColumnIndexOrThrow("consumerId");
      final int _cursorIndexOfCustomerId = _cursor.getColumnIndexOrThrow("customer_id");
      final int _cursorIndexOfConsumerUniqueKey = _cursor.getColumnIndexOrThrow("consumer_unique_key");
      final int _cursorIndexOfConsumerName = _cursor.getColumnIndexOrThrow("consumer_name");
      final int _cursorIndexOfGenderId = _cursor.getColumnIndexOrThrow("gender_id");
      final int _cursorIndexOfGenderName = _cursor.getColumnIndexOrThrow("gender_name");
      final int _cursorIndexOfDob = _cursor.getColumnIndexOrThrow("dob");
      final int _cursorIndexOfRelationId = _cursor.getColumnIndexOrThrow("relation_id");
      final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
      final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
      final int _cursorIndexOfVisitId = _cursor.getColumnIndexOrThrow("visit_id");
      final int _cursorIndexOfAbbottPartnerId = _cursor.getColumnIndexOrThrow("abbott_partner_id");
      final int _cursorIndexOfBrandId = _cursor.getColumnIndexOrThrow("brand_id");
      final int _cursorIndexOfBrandDesc = _cursor.getColumnIndexOrThrow("brand_desc");
      final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
      final int _cursorIndexOfRemark = _cursor.getColumnIndexOrThrow("remark");
      final int _cursorIndexOfUsedPediasure = _cursor.getColumnIndexOrThrow("used_pediasure");
      final int _cursorIndexOfDnc = _cursor.getColumnIndexOrThrow("dnc");
      // favour_id is mapped to the flavour id field, matching the name used on the insert side.
      final int _cursorIndexOfFlavourId = _cursor.getColumnIndexOrThrow("favour_id");
      final int _cursorIndexOfFlavourDesc = _cursor.getColumnIndexOrThrow("flavour_desc");
      final int _cursorIndexOfSkuId = _cursor.getColumnIndexOrThrow("sku_id");
      final int _cursorIndexOfSkuDesc = _cursor.getColumnIndexOrThrow("sku_desc");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfIsSixMonthCompleted = _cursor.getColumnIndexOrThrow("is_six_month_completed");
      final int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("created_date");
      final int _cursorIndexOfBrandRecId = _cursor.getColumnIndexOrThrow("brand_recommend_id");
      final List<ConsumerLead> _result = new ArrayList<ConsumerLead>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ConsumerLead _item;
        _item = new ConsumerLead();
        final String _tmpConsumerId;
        _tmpConsumerId = _cursor.getString(_cursorIndexOfConsumerId);
        _item.setConsumerId(_tmpConsumerId);
        final String _tmpCustomerId;
        _tmpCustomerId = _cursor.getString(_cursorIndexOfCustomerId);
        _item.setCustomerId(_tmpCustomerId);
        final String _tmpConsumerUniqueKey;
        _tmpConsumerUniqueKey = _cursor.getString(_cursorIndexOfConsumerUniqueKey);
        _item.setConsumerUniqueKey(_tmpConsumerUniqueKey);
        final String _tmpConsumerName;
        _tmpConsumerName = _cursor.getString(_cursorIndexOfConsumerName);
        _item.setConsumerName(_tmpConsumerName);
        final String _tmpGenderId;
        _tmpGenderId = _cursor.getString(_cursorIndexOfGenderId);
        _item.setGenderId(_tmpGenderId);
        final String _tmpGenderName;
        _tmpGenderName = _cursor.getString(_cursorIndexOfGenderName);
        _item.setGenderName(_tmpGenderName);
        final String _tmpDob;
        _tmpDob = _cursor.getString(_cursorIndexOfDob);
        _item.setDob(_tmpDob);
        final Integer _tmpRelationId;
        if (_cursor.isNull(_cursorIndexOfRelationId)) {
          _tmpRelationId = null;
        } else {
          _tmpRelationId = _cursor.getInt(_cursorIndexOfRelationId);
        }
        _item.setRelationId(_tmpRelationId);
        // Weight and height are read as nullable Floats. The isNull guard keeps a missing
        // measurement as null instead of a number.
        final Float _tmpWeight;
        if (_cursor.isNull(_cursorIndexOfWeight)) {
          _tmpWeight = null;
        } else {
          _tmpWeight = _cursor.getFloat(_cursorIndexOfWeight);
        }
        _item.setWeight(_tmpWeight);
        final Float _tmpHeight;
        if (_cursor.isNull(_cursorIndexOfHeight)) {
          _tmpHeight = null;
        } else {
          _tmpHeight = _cursor.getFloat(_cursorIndexOfHeight);
        }
        _item.setHeight(_tmpHeight);
        final String _tmpVisitId;
        _tmpVisitId = _cursor.getString(_cursorIndexOfVisitId);
        _item.setVisitId(_tmpVisitId);
        final String _tmpAbbottPartnerId;
        _tmpAbbottPartnerId = _cursor.getString(_cursorIndexOfAbbottPartnerId);
        _item.setAbbottPartnerId(_tmpAbbottPartnerId);
        final String _tmpBrandId;
        _tmpBrandId = _cursor.getString(_cursorIndexOfBrandId);
        _item.setBrandId(_tmpBrandId);
        final String _tmpBrandDesc;
        _tmpBrandDesc = _cursor.getString(_cursorIndexOfBrandDesc);
        _item.setBrandDesc(_tmpBrandDesc);
        final Integer _tmpRating;
        if (_cursor.isNull(_cursorIndexOfRating)) {
          _tmpRating = null;
        } else {
          _tmpRating = _cursor.getInt(_cursorIndexOfRating);
        }
        _item.setRating(_tmpRating);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        _item.setRemark(_tmpRemark);
        final boolean _tmpUsedPediasure;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUsedPediasure);
        // Boolean columns are restored with a nonzero test, so any nonzero stored value reads as
        // true.
        _tmpUsedPediasure = _tmp != 0;
        _item.setUsedPediasure(_tmpUsedPediasure);
        final boolean _tmpDnc;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDnc);
        _tmpDnc = _tmp_1 != 0;
        _item.setDnc(_tmpDnc);
        final String _tmpFlavourId;
        _tmpFlavourId = _cursor.getString(_cursorIndexOfFlavourId);
        _item.setFlavourId(_tmpFlavourId);
        final String _tmpFlavourDesc;
        _tmpFlavourDesc = _cursor.getString(_cursorIndexOfFlavourDesc);
        _item.setFlavourDesc(_tmpFlavourDesc);
        final String _tmpSkuId;
        _tmpSkuId = _cursor.getString(_cursorIndexOfSkuId);
        _item.setSkuId(_tmpSkuId);
        final String _tmpSkuDesc;
        _tmpSkuDesc = _cursor.getString(_cursorIndexOfSkuDesc);
        _item.setSkuDesc(_tmpSkuDesc);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        _item.setImage(_tmpImage);
        final boolean _tmpIsSixMonthCompleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSixMonthCompleted);
        _tmpIsSixMonthCompleted = _tmp_2 != 0;
        _item.setSixMonthCompleted(_tmpIsSixMonthCompleted);
        final String _tmpCreatedDate;
        _tmpCreatedDate = _cursor.getString(_cursorIndexOfCreatedDate);
        _item.setCreatedDate(_tmpCreatedDate);
        final String _tmpBrandRecId;
        _tmpBrandRecId = _cursor.getString(_cursorIndexOfBrandRecId);
        _item.setBrandRecId(_tmpBrandRecId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns customers whose sync_failed is truthy in SQLite terms. A bare column in WHERE keeps
   * rows whose value is nonzero and drops rows that are 0 or NULL, so a flag set by
   * markSyncFailedForCustomerById is included.
   */
  @Override
  public List<CustomerOffline> getFailedCustomerDetails() {
    // No visit filter is applied, so failed customers from every visit come back together.
    final String _sql = "Select * from customer_offline where sync_failed";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCustomerId = _cursor.getColumnIndexOrThrow("customerId");
      final int _cursorIndexOfVisitDtoOfflineId = _cursor.getColumnIndexOrThrow("visitdto_offline_id");
      final int _cursorIndexOfCustomerName = _cursor.getColumnIndexOrThrow("customer_name");
      final int _cursorIndexOfMobileNo = _cursor.getColumnIndexOrThrow("mobile_no");
      final int _cursorIndexOfAlternateNo = _cursor.getColumnIndexOrThrow("alternate_no");
      final int _cursorIndexOfEmailId = _cursor.getColumnIndexOrThrow("email_id");
      final int _cursorIndexOfGenderId = _cursor.getColumnIndexOrThrow("gender_id");
      final int _cursorIndexOfGenderName = _cursor.getColumnIndexOrThrow("gender_name");
      final int _cursorIndexOfLanaguageId = _cursor.getColumnIndexOrThrow("language_id");
      final int _cursorIndexOfLanaguageDesc = _cursor.getColumnIndexOrThrow("language_desc");
      final int _cursorIndexOfConsumerCount = _cursor.getColumnIndexOrThrow("consumer_count");
      final int _cursorIndexOfSyncFailed = _cursor.getColumnIndexOrThrow("sync_failed");
      final int _cursorIndexOfCallCounseling = _cursor.getColumnIndexOrThrow("call_counseling");
      final int _cursorIndexOfPreferredDayId = _cursor.getColumnIndexOrThrow("preferred_day_id");
      final int _cursorIndexOfContactPeriodId = _cursor.getColumnIndexOrThrow("contact_period_id");
      final List<CustomerOffline> _result = new ArrayList<CustomerOffline>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CustomerOffline _item;
        _item = new CustomerOffline();
        final String _tmpCustomerId;
        _tmpCustomerId = _cursor.getString(_cursorIndexOfCustomerId);
        _item.setCustomerId(_tmpCustomerId);
        final Integer _tmpVisitDtoOfflineId;
        if (_cursor.isNull(_cursorIndexOfVisitDtoOfflineId)) {
          _tmpVisitDtoOfflineId = null;
        } else {
          _tmpVisitDtoOfflineId = _cursor.getInt(_cursorIndexOfVisitDtoOfflineId);
        }
        _item.setVisitDtoOfflineId(_tmpVisitDtoOfflineId);
        final String _tmpCustomerName;
        _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
        _item.setCustomerName(_tmpCustomerName);
        final String _tmpMobileNo;
        _tmpMobileNo = _cursor.getString(_cursorIndexOfMobileNo);
        _item.setMobileNo(_tmpMobileNo);
        final String _tmpAlternateNo;
        _tmpAlternateNo = _cursor.getString(_cursorIndexOfAlternateNo);
        _item.setAlternateNo(_tmpAlternateNo);
        final String _tmpEmailId;
        _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
        _item.setEmailId(_tmpEmailId);
        final String _tmpGenderId;
        _tmpGenderId = _cursor.getString(_cursorIndexOfGenderId);
        _item.setGenderId(_tmpGenderId);
        final String _tmpGenderName;
        _tmpGenderName = _cursor.getString(_cursorIndexOfGenderName);
        _item.setGenderName(_tmpGenderName);
        final String _tmpLanaguageId;
        _tmpLanaguageId = _cursor.getString(_cursorIndexOfLanaguageId);
        _item.setLanaguageId(_tmpLanaguageId);
        final String _tmpLanaguageDesc;
        _tmpLanaguageDesc = _cursor.getString(_cursorIndexOfLanaguageDesc);
        _item.setLanaguageDesc(_tmpLanaguageDesc);
        final int _tmpConsumerCount;
        _tmpConsumerCount = _cursor.getInt(_cursorIndexOfConsumerCount);
        _item.setConsumerCount(_tmpConsumerCount);
        final Boolean _tmpSyncFailed;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfSyncFailed)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfSyncFailed);
        }
        _tmpSyncFailed = _tmp == null ? null : _tmp != 0;
        _item.setSyncFailed(_tmpSyncFailed);
        final boolean _tmpCallCounseling;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCallCounseling);
        _tmpCallCounseling = _tmp_1 != 0;
        _item.setCallCounseling(_tmpCallCounseling);
        final Integer _tmpPreferredDayId;
        if (_cursor.isNull(_cursorIndexOfPreferredDayId)) {
          _tmpPreferredDayId = null;
        } else {
          _tmpPreferredDayId = _cursor.getInt(_cursorIndexOfPreferredDayId);
        }
        _item.setPreferredDayId(_tmpPreferredDayId);
        final String _tmpContactPeriodId;
        _tmpContactPeriodId = _cursor.getString(_cursorIndexOfContactPeriodId);
        _item.setContactPeriodId(_tmpContactPeriodId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every NA record attached to one visit's local key, regardless of its sync flag.
   */
  @Override
  public List<NaCustomerOffline> getNaCustomerByVisitOfflineId(Integer visitOfflineKeyid) {
    final String _sql = "Select * from na_customer_offline nco where nco.visitdto_offline_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (visitOfflineKeyid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, visitOfflineKeyid);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfNaCustomerId = _cursor.getColumnIndexOrThrow("naCustomerId");
      final int _cursorIndexOfVisitDtoOfflineId = _cursor.getColumnIndexOrThrow("visitdto_offline_id");
      final int _cursorIndexOfSkuId = _cursor.getColumnIndexOrThrow("sku_id");
      final int _cursorIndexOfAnswerId = _cursor.getColumnIndexOrThrow("answer_id");
      final int _cursorIndexOfBrandId = _cursor.getColumnIndexOrThrow("brand_id");
      final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("product_id");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfSyncFailed = _cursor.getColumnIndexOrThrow("sync_failed");
      final List<NaCustomerOffline> _result = new ArrayList<NaCustomerOffline>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NaCustomerOffline _item;
        _item = new NaCustomerOffline();
        final String _tmpNaCustomerId;
        _tmpNaCustomerId = _cursor.getString(_cursorIndexOfNaCustomerId);
        _item.setNaCustomerId(_tmpNaCustomerId);
        final Integer _tmpVisitDtoOfflineId;
        if (_cursor.isNull(_cursorIndexOfVisitDtoOfflineId)) {
          _tmpVisitDtoOfflineId = null;
        } else {
          _tmpVisitDtoOfflineId = _cursor.getInt(_cursorIndexOfVisitDtoOfflineId);
        }
        _item.setVisitDtoOfflineId(_tmpVisitDtoOfflineId);
        final String _tmpSkuId;
        _tmpSkuId = _cursor.getString(_cursorIndexOfSkuId);
        _item.setSkuId(_tmpSkuId);
        final Integer _tmpAnswerId;
        if (_cursor.isNull(_cursorIndexOfAnswerId)) {
          _tmpAnswerId = null;
        } else {
          _tmpAnswerId = _cursor.getInt(_cursorIndexOfAnswerId);
        }
        _item.setAnswerId(_tmpAnswerId);
        final String _tmpBrandId;
        _tmpBrandId = _cursor.getString(_cursorIndexOfBrandId);
        _item.setBrandId(_tmpBrandId);
        // product_id is read back as a nullable Integer here, consistent with the long binding
        // used when inserting NA records.
        final Integer _tmpProductId;
        if (_cursor.isNull(_cursorIndexOfProductId)) {
          _tmpProductId = null;
        } else {
          _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
        }
        _item.setProductId(_tmpProductId);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        _item.setImage(_tmpImage);
        final Boolean _tmpSyncFailed;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfSyncFailed)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfSyncFailed);
        }
        _tmpSyncFailed = _tmp == null ? null : _tmp != 0;
        _item.setSyncFailed(_tmpSyncFailed);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns NA records of one visit that have not been flagged as failed, treating NULL and 0
   * alike, the same rule as the unsynced customer query.
   */
  @Override
  public List<NaCustomerOffline> getUnSyncedNaCustomerByVisitOfflineId(Integer visitOfflineKeyid) {
    // The IS NULL branch keeps records whose flag was never set. Without it only rows with an
    // explicit 0 would be returned.
    final String _sql = "Select * from na_customer_offline nco where nco.visitdto_offline_id = ? and (nco.sync_failed IS NULL OR nco.sync_failed = 0)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (visitOfflineKeyid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, visitOfflineKeyid);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfNaCustomerId = _cursor.getColumnIndexOrThrow("naCustomerId");
      final int _cursorIndexOfVisitDtoOfflineId = _cursor.getColumnIndexOrThrow("visitdto_offline_id");
      final int _cursorIndexOfSkuId = _cursor.getColumnIndexOrThrow("sku_id");
      final int _cursorIndexOfAnswerId = _cursor.getColumnIndexOrThrow("answer_id");
      final int _cursorIndexOfBrandId = _cursor.getColumnIndexOrThrow("brand_id");
      final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("product_id");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfSyncFailed = _cursor.getColumnIndexOrThrow("sync_failed");
      final List<NaCustomerOffline> _result = new ArrayList<NaCustomerOffline>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NaCustomerOffline _item;
        _item = new NaCustomerOffline();
        final String _tmpNaCustomerId;
        _tmpNaCustomerId = _cursor.getString(_cursorIndexOfNaCustomerId);
        _item.setNaCustomerId(_tmpNaCustomerId);
        final Integer _tmpVisitDtoOfflineId;
        if (_cursor.isNull(_cursorIndexOfVisitDtoOfflineId)) {
          _tmpVisitDtoOfflineId = null;
        } else {
          _tmpVisitDtoOfflineId = _cursor.getInt(_cursorIndexOfVisitDtoOfflineId);
        }
        _item.setVisitDtoOfflineId(_tmpVisitDtoOfflineId);
        final String _tmpSkuId;
        _tmpSkuId = _cursor.getString(_cursorIndexOfSkuId);
        _item.setSkuId(_tmpSkuId);
        final Integer _tmpAnswerId;
        if (_cursor.isNull(_cursorIndexOfAnswerId)) {
          _tmpAnswerId = null;
        } else {
          _tmpAnswerId = _cursor.getInt(_cursorIndexOfAnswerId);
        }
        _item.setAnswerId(_tmpAnswerId);
        final String _tmpBrandId;
        _tmpBrandId = _cursor.getString(_cursorIndexOfBrandId);
        _item.setBrandId(_tmpBrandId);
        final Integer _tmpProductId;
        if (_cursor.isNull(_cursorIndexOfProductId)) {
          _tmpProductId = null;
        } else {
          _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
        }
        _item.setProductId(_tmpProductId);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        _item.setImage(_tmpImage);
        final Boolean _tmpSyncFailed;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfSyncFailed)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfSyncFailed);
        }
        _tmpSyncFailed = _tmp == null ? null : _tmp != 0;
        _item.setSyncFailed(_tmpSyncFailed);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns NA records from all visits whose sync_failed is nonzero. Rows with NULL or 0 are
   * excluded by the bare-column condition.
   */
  @Override
  public List<NaCustomerOffline> getFailedNaDetails() {
    final String _sql = "Select * from na_customer_offline where sync_failed";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfNaCustomerId = _cursor.getColumnIndexOrThrow("naCustomerId");
      final int _cursorIndexOfVisitDtoOfflineId = _cursor.getColumnIndexOrThrow("visitdto_offline_id");
      final int _cursorIndexOfSkuId = _cursor.getColumnIndexOrThrow("sku_id");
      final int _cursorIndexOfAnswerId = _cursor.getColumnIndexOrThrow("answer_id");
      final int _cursorIndexOfBrandId = _cursor.getColumnIndexOrThrow("brand_id");
      final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("product_id");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfSyncFailed = _cursor.getColumnIndexOrThrow("sync_failed");
      final List<NaCustomerOffline> _result = new ArrayList<NaCustomerOffline>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NaCustomerOffline _item;
        _item = new NaCustomerOffline();
        final String _tmpNaCustomerId;
        _tmpNaCustomerId = _cursor.getString(_cursorIndexOfNaCustomerId);
        _item.setNaCustomerId(_tmpNaCustomerId);
        final Integer _tmpVisitDtoOfflineId;
        if (_cursor.isNull(_cursorIndexOfVisitDtoOfflineId)) {
          _tmpVisitDtoOfflineId = null;
        } else {
          _tmpVisitDtoOfflineId = _cursor.getInt(_cursorIndexOfVisitDtoOfflineId);
        }
        _item.setVisitDtoOfflineId(_tmpVisitDtoOfflineId);
        final String _tmpSkuId;
        _tmpSkuId = _cursor.getString(_cursorIndexOfSkuId);
        _item.setSkuId(_tmpSkuId);
        final Integer _tmpAnswerId;
        if (_cursor.isNull(_cursorIndexOfAnswerId)) {
          _tmpAnswerId = null;
        } else {
          _tmpAnswerId = _cursor.getInt(_cursorIndexOfAnswerId);
        }
        _item.setAnswerId(_tmpAnswerId);
        final String _tmpBrandId;
        _tmpBrandId = _cursor.getString(_cursorIndexOfBrandId);
        _item.setBrandId(_tmpBrandId);
        final Integer _tmpProductId;
        if (_cursor.isNull(_cursorIndexOfProductId)) {
          _tmpProductId = null;
        } else {
          _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
        }
        _item.setProductId(_tmpProductId);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        _item.setImage(_tmpImage);
        final Boolean _tmpSyncFailed;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfSyncFailed)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfSyncFailed);
        }
        _tmpSyncFailed = _tmp == null ? null : _tmp != 0;
        _item.setSyncFailed(_tmpSyncFailed);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the attendance row with the greatest attendance_date, or null for an empty table.
   * SQLite sorts NULL lowest, so with DESC an undated row is returned only when no dated row
   * exists.
   */
  @Override
  public UserAttendance getAttendanceToSync() {
    // LIMIT 1 keeps only the newest row. Ties on the same date resolve to whichever row SQLite
    // yields first.
    final String _sql = "Select * from user_attendance ua order by ua.attendance_date desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfAttendanceId = _cursor.getColumnIndexOrThrow("attendanceId");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfReasonId = _cursor.getColumnIndexOrThrow("reason_id");
      final int _cursorIndexOfAttendanceDate = _cursor.getColumnIndexOrThrow("attendance_date");
      final int _cursorIndexOfLastModifiedDate = _cursor.getColumnIndexOrThrow("last_modified_date");
      final UserAttendance _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        final Integer _tmpReasonId;
        if (_cursor.isNull(_cursorIndexOfReasonId)) {
          _tmpReasonId = null;
        } else {
          _tmpReasonId = _cursor.getInt(_cursorIndexOfReasonId);
        }
        // UserAttendance is built through its two-argument constructor with status and reason. The
        // id and both dates are then applied with setters, so status and reason are read from the
        // cursor first.
        _result = new UserAttendance(_tmpStatus,_tmpReasonId);
        final Integer _tmpAttendanceId;
        if (_cursor.isNull(_cursorIndexOfAttendanceId)) {
          _tmpAttendanceId = null;
        } else {
          _tmpAttendanceId = _cursor.getInt(_cursorIndexOfAttendanceId);
        }
        _result.setAttendanceId(_tmpAttendanceId);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfAttendanceDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfAttendanceDate);
        }
        // Both dates are decoded with DateConverter.toDate, the same converter used on insert.
        _result.setAttendanceDate(DateConverter.toDate(_tmp));
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfLastModifiedDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfLastModifiedDate);
        }
        _result.setLastModifiedDate(DateConverter.toDate(_tmp_1));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up the doctor for one visit by joining visit_scheduled.doctor_id to doctor.doctorId. It
   * returns null if the visit is missing, its doctor_id is NULL, or no doctor row has that id,
   * because an inner join then yields no row.
   */
  @Override
  public Doctor getDoctorByVisitId(Integer visitId) {
    // `d.*` selects only doctor columns, so the cursor has no visit columns and the column lookups
    // below refer to doctor fields.
    final String _sql = "Select d.* from visit_scheduled vs inner join doctor d on d.doctorId = vs.doctor_id where vs.visitDtoOfflineId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (visitId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, visitId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfDoctorId = _cursor.getColumnIndexOrThrow("doctorId");
      final int _cursorIndexOfDoctorName = _cursor.getColumnIndexOrThrow("doctor_name");
      final int _cursorIndexOfChrysalisCode = _cursor.getColumnIndexOrThrow("chrysalis_code");
      final int _cursorIndexOfMobileNo = _cursor.getColumnIndexOrThrow("doctor_mobile");
      final int _cursorIndexOfEmailId = _cursor.getColumnIndexOrThrow("doctor_email");
      final int _cursorIndexOfLastModifiedDate = _cursor.getColumnIndexOrThrow("last_modified_date");
      // is_active is read without a NULL check and restored as value != 0.
      final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("is_active");
      final Doctor _result;
      if(_cursor.moveToFirst()) {
        _result = new Doctor();
        final String _tmpDoctorId;
        _tmpDoctorId = _cursor.getString(_cursorIndexOfDoctorId);
        _result.setDoctorId(_tmpDoctorId);
        final String _tmpDoctorName;
        _tmpDoctorName = _cursor.getString(_cursorIndexOfDoctorName);
        _result.setDoctorName(_tmpDoctorName);
        final String _tmpChrysalisCode;
        _tmpChrysalisCode = _cursor.getString(_cursorIndexOfChrysalisCode);
        _result.setChrysalisCode(_tmpChrysalisCode);
        final String _tmpMobileNo;
        _tmpMobileNo = _cursor.getString(_cursorIndexOfMobileNo);
        _result.setMobileNo(_tmpMobileNo);
        final String _tmpEmailId;
        _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
        _result.setEmailId(_tmpEmailId);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfLastModifiedDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfLastModifiedDate);
        }
        _result.setLastModifiedDate(DateConverter.toDate(_tmp));
        final boolean _tmpIsActive;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpIsActive = _tmp_1 != 0;
        _result.setActive(_tmpIsActive);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds a doctor by exact name using a plain `=` comparison, so the text must match as stored. A
   * null name returns null, and if several doctors share the name, only the first row returned is
   * mapped.
   */
  @Override
  public Doctor getDoctorByDoctorName(String typedDoctor) {
    // There is no ORDER BY, so with duplicate names which doctor comes back is not fixed by this
    // query.
    final String _sql = "Select * from doctor d where d.doctor_name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (typedDoctor == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, typedDoctor);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfDoctorId = _cursor.getColumnIndexOrThrow("doctorId");
      final int _cursorIndexOfDoctorName = _cursor.getColumnIndexOrThrow("doctor_name");
      final int _cursorIndexOfChrysalisCode = _cursor.getColumnIndexOrThrow("chrysalis_code");
      final int _cursorIndexOfMobileNo = _cursor.getColumnIndexOrThrow("doctor_mobile");
      final int _cursorIndexOfEmailId = _cursor.getColumnIndexOrThrow("doctor_email");
      final int _cursorIndexOfLastModifiedDate = _cursor.getColumnIndexOrThrow("last_modified_date");
      final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("is_active");
      final Doctor _result;
      if(_cursor.moveToFirst()) {
        _result = new Doctor();
        final String _tmpDoctorId;
        _tmpDoctorId = _cursor.getString(_cursorIndexOfDoctorId);
        _result.setDoctorId(_tmpDoctorId);
        final String _tmpDoctorName;
        _tmpDoctorName = _cursor.getString(_cursorIndexOfDoctorName);
        _result.setDoctorName(_tmpDoctorName);
        final String _tmpChrysalisCode;
        _tmpChrysalisCode = _cursor.getString(_cursorIndexOfChrysalisCode);
        _result.setChrysalisCode(_tmpChrysalisCode);
        final String _tmpMobileNo;
        _tmpMobileNo = _cursor.getString(_cursorIndexOfMobileNo);
        _result.setMobileNo(_tmpMobileNo);
        final String _tmpEmailId;
        _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
        _result.setEmailId(_tmpEmailId);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfLastModifiedDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfLastModifiedDate);
        }
        _result.setLastModifiedDate(DateConverter.toDate(_tmp));
        final boolean _tmpIsActive;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpIsActive = _tmp_1 != 0;
        _result.setActive(_tmpIsActive);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
