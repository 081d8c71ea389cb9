/*
 * Stores, changes and reads offline lead rows in the ensure_lead_offline table of a Room database,
 * converting between EnsureLeadOffline objects and the table's 36 columns. Writes go through
 * helpers built once in the constructor: an insertion adapter that binds an object's getters to
 * positional parameters, and two reusable one-parameter statements that delete a row or flag it as
 * failed to sync, each write running in its own transaction. Reads bind an id to a pooled
 * RoomSQLiteQuery, walk the cursor and copy every column into a new object through its setters,
 * keeping SQL NULL as null for the nullable number fields. One read returns LiveData that reruns
 * its query when the table changes, while the others run once on the caller's thread and release
 * their query when done. The sync_failed column links the methods: the mark method sets it, and
 * two queries split rows on whether it is set.
 */
package cc.evvonix.dcapp.sql;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import android.support.annotation.NonNull;

import cc.evvonix.dcapp.model.EnsureLeadOffline;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Implements EnsureSyncDao against one RoomDatabase. The write helpers are final fields built
 * once, so their SQL text is compiled at most once per instance and then reused by every call on
 * that instance.
 */
public class EnsureSyncDao_Impl implements EnsureSyncDao {
  /**
   * Database that every query, transaction and statement here goes through; its invalidation
   * tracker also drives the refresh of the LiveData query.
   */
  private final RoomDatabase db;

  /**
   * Turns one EnsureLeadOffline into a bound INSERT. In the code shown it is used only by
   * addEnsureCustomerDetail.
   */
  private final EntityInsertionAdapter insertionAdapterOfEnsureLeadOffline;

  /**
   * Reusable compiled DELETE keyed by ensureLeadId. Callers must acquire it before binding and
   * release it afterwards, otherwise the shared instance is not handed back and a fresh statement
   * has to be prepared next time.
   */
  private final SharedSQLiteStatement deleteEnsureCustByIdStatement;

  /**
   * Reusable compiled UPDATE that sets the failed-sync flag on one row; it follows the same
   * acquire, bind, execute, release order as the delete statement.
   */
  private final SharedSQLiteStatement markSyncFailedStatement;

  /**
   * Only builds the three helpers around the given database; no SQL is executed here, so
   * constructing this object does not touch the table.
   */
  public EnsureSyncDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapterOfEnsureLeadOffline = new EntityInsertionAdapter<EnsureLeadOffline>(db) {
      // The column list and the 36 placeholders are positional: the bind method below fills index
      // 1 with ensureLeadId up to index 36 with diabeticStageDesc, so adding, removing or
      // reordering a column needs the same change in both places or values land in the wrong
      // columns. OR ABORT makes a constraint conflict throw and undo this statement instead of
      // replacing or skipping the existing row.
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `ensure_lead_offline`(`ensureLeadId`,`visitdto_offline_id`,`abbott_partner_id`,`patient_id`,`patient_name`,`dob`,`mobile_no`,`email_id`,`gender_id`,`weight`,`height`,`image`,`lanaguage_id`,`diabetic_stage_id`,`health_condition_id`,`nutrition_supplement`,`intake_format_id`,`brand_id`,`used_ensure_edc`,`handgrip_strength_score`,`doctor_visit_reason`,`blood_glucose_id`,`blood_glucose_value`,`patient_type`,`diabetic_duration_id`,`ensure_lead_status`,`bmi`,`sync_failed`,`language_desc`,`gender_name`,`bloodGlucoseDesc`,`brandDesc`,`diabeticDurationDesc`,`healthConditionDesc`,`intakeFormatDesc`,`diabeticStageDesc`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies the object's getters into the placeholders in column order. Object-typed values
      // bind SQL NULL when absent; the two boolean flags, patientType and bmi are bound without a
      // null check.
      @Override
      public void bind(SupportSQLiteStatement stmt, EnsureLeadOffline value) {
        // A null ensureLeadId is bound as NULL. The delete, mark and lookup methods match with
        // ensureLeadId = ?, and a comparison with NULL is never true in SQL, so a row stored with
        // a NULL id cannot later be reached through them.
        if (value.getEnsureLeadId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEnsureLeadId());
        }
        // The visit offline id is an Integer that is unboxed and widened to long for binding, so
        // 12 binds as 12L; the readers narrow it back with getInt.
        if (value.getVisitOfflineId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getVisitOfflineId());
        }
        if (value.getAbbottPartnerId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAbbottPartnerId());
        }
        if (value.getPatientId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPatientId());
        }
        if (value.getPatientName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPatientName());
        }
        // Date of birth is stored as whatever string the object holds; no date parsing or
        // formatting happens on either the write or the read side.
        if (value.getDob() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDob());
        }
        if (value.getMobileNo() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMobileNo());
        }
        if (value.getEmailId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEmailId());
        }
        if (value.getGenderId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getGenderId());
        }
        // Weight is a Float widened to double for binding. Widening is exact, so 70.1f binds as
        // 70.09999847412109375, and getFloat on the read side narrows it back to 70.1f, so the
        // value round-trips unchanged.
        if (value.getWeight() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindDouble(10, value.getWeight());
        }
        // Height follows the same Float-to-double path as weight; a null height is stored as NULL
        // rather than 0, and the readers check isNull to give back null.
        if (value.getHeight() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.getHeight());
        }
        if (value.getImage() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getImage());
        }
        // The getter and column are used with their names as they stand; the column here,
        // lanaguage_id, is the same name the readers look up, so renaming one side alone breaks
        // the round trip.
        if (value.getLanaguageId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLanaguageId());
        }
        if (value.getDiabeticStageId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getDiabeticStageId());
        }
        if (value.getHealthConditionId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getHealthConditionId());
        }
        // Primitive booleans have no null state, so the nutrition supplement flag is stored as 1
        // for true and 0 for false; the readers turn any nonzero value back into true.
        final int _tmp;
        _tmp = value.isNutritionSupplement() ? 1 : 0;
        stmt.bindLong(16, _tmp);
        if (value.getIntakeFormatId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getIntakeFormatId());
        }
        if (value.getBrandId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getBrandId());
        }
        // The used_ensure_edc flag is stored the same way as the supplement flag, 1 or 0, and read
        // back as nonzero means true.
        final int _tmp_1;
        _tmp_1 = value.isUsedEnsureEdc() ? 1 : 0;
        stmt.bindLong(19, _tmp_1);
        // The handgrip score is a String on the object and is bound as text, so no numeric
        // conversion happens here and the readers hand the same text back.
        if (value.getHandgripStrenghtScore() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getHandgripStrenghtScore());
        }
        if (value.getDoctorVisitReason() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getDoctorVisitReason());
        }
        if (value.getBloodGlucoseId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getBloodGlucoseId());
        }
        // Blood glucose value follows the Float path: a reading of 5.5f binds as exactly 5.5, and
        // null is stored as NULL, not 0.
        if (value.getBloodGlucoseValue() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindDouble(23, value.getBloodGlucoseValue());
        }
        // patientType is bound straight to a long with no null branch; on read, getInt returns 0
        // for a NULL cell, so 0 is what a missing patient type comes back as.
        stmt.bindLong(24, value.getPatientType());
        if (value.getDiabeticDurationId() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getDiabeticDurationId());
        }
        // Lead status is an Integer that keeps its null state: null binds NULL, and the readers
        // check isNull so it returns as null instead of 0.
        if (value.getEnsureLeadStatus() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.getEnsureLeadStatus());
        }
        // bmi is bound as a double without a null branch. Because both this side and the readers
        // use double, a value such as 24.2 round-trips exactly through getDouble.
        stmt.bindDouble(27, value.getBmi());
        // sync_failed is three-state: null binds NULL, true binds 1 and false binds 0. The
        // intermediate Integer keeps NULL apart from false, so a row saved with a null flag reads
        // back as null rather than false.
        final Integer _tmp_2;
        if (value.getSyncFailed() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getSyncFailed() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, _tmp_2);
        }
        // Columns 29 to 36 hold description text stored next to the ids; they are plain nullable
        // strings bound as text with no conversion.
        if (value.getLanguageDesc() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getLanguageDesc());
        }
        if (value.getGenderName() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getGenderName());
        }
        if (value.getBloodGlucoseDesc() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getBloodGlucoseDesc());
        }
        if (value.getBrandDesc() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getBrandDesc());
        }
        if (value.getDiabeticDurationDesc() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getDiabeticDurationDesc());
        }
        if (value.getHealthConditionDesc() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getHealthConditionDesc());
        }
        if (value.getIntakeFormatDesc() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getIntakeFormatDesc());
        }
        if (value.getDiabeticStageDesc() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getDiabeticStageDesc());
        }
      }
    };
    // The DELETE text never changes, so one compiled statement can serve every call; only the
    // bound ensureLeadId differs between calls.
    this.deleteEnsureCustByIdStatement = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from ensure_lead_offline where ensureLeadId = ?";
        return _query;
      }
    };
    // Sets sync_failed to the literal '1' for the row with the given id. After this,
    // getFailedEnsureDetails selects the row and getUnSyncedEnsureCustByVisitOfflineId leaves it
    // out, since the flag is neither NULL nor 0.
    this.markSyncFailedStatement = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "Update ensure_lead_offline SET sync_failed ='1' where ensureLeadId = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts one row in its own transaction and returns the SQLite rowid of the new row, which is a
   * number distinct from the ensureLeadId string. If the insert throws, for example on a
   * constraint conflict, setTransactionSuccessful is skipped and endTransaction rolls the write
   * back before the exception propagates to the caller.
   */
  @Override
  public Long addEnsureCustomerDetail(final EnsureLeadOffline ensureDetail) {
    db.beginTransaction();
    try {
      // insertAndReturnId acquires the adapter's statement, binds the object through the bind
      // method above, runs the insert and releases the statement itself, so no acquire or release
      // is needed here.
      Long _result = insertionAdapterOfEnsureLeadOffline.insertAndReturnId(ensureDetail);
      // Success must be marked before returning: endTransaction in the finally block commits only
      // when this flag was set, and otherwise rolls back.
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Removes rows whose ensureLeadId equals the argument, inside a transaction. A null argument
   * binds NULL and ensureLeadId = NULL is never true, so nothing is deleted; an id with no row
   * also deletes nothing and raises no error.
   */
  @Override
  public void deleteEnsureCustById(final String ensureLeadId) {
    // The shared statement is acquired before the transaction starts and released last in the
    // finally block, after endTransaction, so it is handed back even when binding or execution
    // throws.
    final SupportSQLiteStatement _stmt = deleteEnsureCustByIdStatement.acquire();
    db.beginTransaction();
    try {
      if (ensureLeadId == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, ensureLeadId);
      }
      // executeUpdateDelete returns the number of rows removed, but the count is discarded, so a
      // caller cannot tell whether zero or one row was deleted.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      deleteEnsureCustByIdStatement.release(_stmt);
    }
  }

  /**
   * Flags a row as failed to sync, inside a transaction. As with delete, a null or unknown id
   * updates no row and the method returns normally; once a row is flagged it moves from the
   * unsynced query's results to the failed query's results.
   */
  @Override
  public void markSyncFailedForEnsureCustomerById(final String ensureLeadId) {
    // Acquire comes first so the same compiled UPDATE is reused across calls; the matching release
    // sits in the finally block below.
    final SupportSQLiteStatement _stmt = markSyncFailedStatement.acquire();
    db.beginTransaction();
    try {
      if (ensureLeadId == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, ensureLeadId);
      }
      // Runs the UPDATE; the changed-row count it returns is ignored, so a missing row is silent.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful ran; the statement is then
      // released whether the update succeeded or threw.
      db.endTransaction();
      markSyncFailedStatement.release(_stmt);
    }
  }

  /**
   * Returns LiveData holding the rows for one visit offline id, refreshed whenever the table
   * changes. The query object is acquired and bound once, here on the caller's thread, and reused
   * by every recomputation, which is why it cannot be released after a single run.
   */
  @Override
  public LiveData<List<EnsureLeadOffline>> getEnsureCustByVsitOfflineId(Integer visitOfflineId) {
    final String _sql = "Select * from ensure_lead_offline enl where enl.visitdto_offline_id = ?";
    // RoomSQLiteQuery.acquire hands out a pooled query object sized for one bound argument; the
    // synchronous readers below use the same call but release it when done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and visitdto_offline_id = NULL matches no row, so the LiveData emits
    // an empty list rather than the rows whose visit id is NULL.
    if (visitOfflineId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, visitOfflineId);
    }
    // ComputableLiveData runs compute on a background executor when the LiveData becomes active
    // and again after each invalidate call; getLiveData at the end returns the observable side to
    // the caller.
    return new ComputableLiveData<List<EnsureLeadOffline>>() {
      // Created on the first compute and then kept, so later recomputations reuse it instead of
      // registering another observer with the tracker.
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<EnsureLeadOffline> compute() {
        // The observer is registered inside compute rather than when the LiveData is built, so the
        // tracker hookup is deferred until the data is first computed.
        if (_observer == null) {
          // Watches the ensure_lead_offline table by name; a committed write to it, such as one
          // made by the insert, delete or mark methods here, leads the tracker to call
          // onInvalidated.
          _observer = new InvalidationTracker.Observer("ensure_lead_offline") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // invalidate schedules another compute, which reruns the same bound query and posts
              // a freshly built list to observers.
              invalidate();
            }
          };
          // A weak observer lets the tracker drop it once this LiveData is no longer referenced,
          // so an abandoned LiveData does not keep being recomputed on table changes.
          db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // A new cursor is opened for each computation and closed in the finally block below, while
        // the bound query object stays open for the next run.
        final Cursor _cursor = db.query(_statement);
        try {
          // getColumnIndexOrThrow throws IllegalArgumentException when a name is missing from the
          // SELECT * result, so a renamed or dropped column fails here before any row is read.
          final int _cursorIndexOfEnsureLeadId = _cursor.getColumnIndexOrThrow("ensureLeadId");
          final int _cursorIndexOfVisitOfflineId = _cursor.getColumnIndexOrThrow("visitdto_offline_id");
          final int _cursorIndexOfAbbottPartnerId = _cursor.getColumnIndexOrThrow("abbott_partner_id");
          final int _cursorIndexOfPatientId = _cursor.getColumnIndexOrThrow("patient_id");
          final int _cursorIndexOfPatientName = _cursor.getColumnIndexOrThrow("patient_name");
          final int _cursorIndexOfDob = _cursor.getColumnIndexOrThrow("dob");
          final int _cursorIndexOfMobileNo = _cursor.getColumnIndexOrThrow("mobile_no");
          final int _cursorIndexOfEmailId = _cursor.getColumnIndexOrThrow("email_id");
          final int _cursorIndexOfGenderId = _cursor.getColumnIndexOrThrow("gender_id");
          final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
          final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
          final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
          final int _cursorIndexOfLanaguageId = _cursor.getColumnIndexOrThrow("lanaguage_id");
          final int _cursorIndexOfDiabeticStageId = _cursor.getColumnIndexOrThrow("diabetic_stage_id");
          final int _cursorIndexOfHealthConditionId = _cursor.getColumnIndexOrThrow("health_condition_id");
          final int _cursorIndexOfNutritionSupplement = _cursor.getColumnIndexOrThrow("nutrition_supplement");
          final int _cursorIndexOfIntakeFormatId = _cursor.getColumnIndexOrThrow("intake_format_id");
          final int _cursorIndexOfBrandId = _cursor.getColumnIndexOrThrow("brand_id");
          final int _cursorIndexOfUsedEnsureEdc = _cursor.getColumnIndexOrThrow("used_ensure_edc");
          final int _cursorIndexOfHandgripStrenghtScore = _cursor.getColumnIndexOrThrow("handgrip_strength_score");
          final int _cursorIndexOfDoctorVisitReason = _cursor.getColumnIndexOrThrow("doctor_visit_reason");
          final int _cursorIndexOfBloodGlucoseId = _cursor.getColumnIndexOrThrow("blood_glucose_id");
          final int _cursorIndexOfBloodGlucoseValue = _cursor.getColumnIndexOrThrow("blood_glucose_value");
          final int _cursorIndexOfPatientType = _cursor.getColumnIndexOrThrow("patient_type");
          final int _cursorIndexOfDiabeticDurationId = _cursor.getColumnIndexOrThrow("diabetic_duration_id");
          final int _cursorIndexOfEnsureLeadStatus = _cursor.getColumnIndexOrThrow("ensure_lead_status");
          final int _cursorIndexOfBmi = _cursor.getColumnIndexOrThrow("bmi");
          final int _cursorIndexOfSyncFailed = _cursor.getColumnIndexOrThrow("sync_failed");
          final int _cursorIndexOfLanguageDesc = _cursor.getColumnIndexOrThrow("language_desc");
          final int _cursorIndexOfGenderName = _cursor.getColumnIndexOrThrow("gender_name");
          final int _cursorIndexOfBloodGlucoseDesc = _cursor.getColumnIndexOrThrow("bloodGlucoseDesc");
          final int _cursorIndexOfBrandDesc = _cursor.getColumnIndexOrThrow("brandDesc");
          final int _cursorIndexOfDiabeticDurationDesc = _cursor.getColumnIndexOrThrow("diabeticDurationDesc");
          final int _cursorIndexOfHealthConditionDesc = _cursor.getColumnIndexOrThrow("healthConditionDesc");
          final int _cursorIndexOfIntakeFormatDesc = _cursor.getColumnIndexOrThrow("intakeFormatDesc");
          final int _cursorIndexOfDiabeticStageDesc = _cursor.getColumnIndexOrThrow("diabeticStageDesc");
          // The list is presized to the cursor's row count; a query with no matches yields an
          // empty list, never null.
          final List<EnsureLeadOffline> _result = new ArrayList<EnsureLeadOffline>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EnsureLeadOffline _item;
            _item = new EnsureLeadOffline();
            final String _tmpEnsureLeadId;
            _tmpEnsureLeadId = _cursor.getString(_cursorIndexOfEnsureLeadId);
            _item.setEnsureLeadId(_tmpEnsureLeadId);
            final Integer _tmpVisitOfflineId;
            // isNull is checked before getInt because getInt returns 0 for a NULL cell, which
            // would make a missing visit id look the same as visit id 0.
            if (_cursor.isNull(_cursorIndexOfVisitOfflineId)) {
              _tmpVisitOfflineId = null;
            } else {
              _tmpVisitOfflineId = _cursor.getInt(_cursorIndexOfVisitOfflineId);
            }
            _item.setVisitOfflineId(_tmpVisitOfflineId);
            final String _tmpAbbottPartnerId;
            // getString returns null for a NULL cell, so the text fields need no separate isNull
            // check.
            _tmpAbbottPartnerId = _cursor.getString(_cursorIndexOfAbbottPartnerId);
            _item.setAbbottPartnerId(_tmpAbbottPartnerId);
            final String _tmpPatientId;
            _tmpPatientId = _cursor.getString(_cursorIndexOfPatientId);
            _item.setPatientId(_tmpPatientId);
            final String _tmpPatientName;
            _tmpPatientName = _cursor.getString(_cursorIndexOfPatientName);
            _item.setPatientName(_tmpPatientName);
            final String _tmpDob;
            _tmpDob = _cursor.getString(_cursorIndexOfDob);
            _item.setDob(_tmpDob);
            final String _tmpMobileNo;
            _tmpMobileNo = _cursor.getString(_cursorIndexOfMobileNo);
            _item.setMobileNo(_tmpMobileNo);
            final String _tmpEmailId;
            _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
            _item.setEmailId(_tmpEmailId);
            final String _tmpGenderId;
            _tmpGenderId = _cursor.getString(_cursorIndexOfGenderId);
            _item.setGenderId(_tmpGenderId);
            final Float _tmpWeight;
            // Weight is read with getFloat only after the isNull check, so a stored NULL comes
            // back as null and not 0.0f.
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
            final String _tmpImage;
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
            _item.setImage(_tmpImage);
            final String _tmpLanaguageId;
            _tmpLanaguageId = _cursor.getString(_cursorIndexOfLanaguageId);
            _item.setLanaguageId(_tmpLanaguageId);
            final String _tmpDiabeticStageId;
            _tmpDiabeticStageId = _cursor.getString(_cursorIndexOfDiabeticStageId);
            _item.setDiabeticStageId(_tmpDiabeticStageId);
            final String _tmpHealthConditionId;
            _tmpHealthConditionId = _cursor.getString(_cursorIndexOfHealthConditionId);
            _item.setHealthConditionId(_tmpHealthConditionId);
            final boolean _tmpNutritionSupplement;
            final int _tmp;
            // Any nonzero stored value reads as true: 1 gives true and 0 gives false. A NULL cell
            // reads as 0 through getInt, so it also becomes false.
            _tmp = _cursor.getInt(_cursorIndexOfNutritionSupplement);
            _tmpNutritionSupplement = _tmp != 0;
            _item.setNutritionSupplement(_tmpNutritionSupplement);
            final String _tmpIntakeFormatId;
            _tmpIntakeFormatId = _cursor.getString(_cursorIndexOfIntakeFormatId);
            _item.setIntakeFormatId(_tmpIntakeFormatId);
            final String _tmpBrandId;
            _tmpBrandId = _cursor.getString(_cursorIndexOfBrandId);
            _item.setBrandId(_tmpBrandId);
            final boolean _tmpUsedEnsureEdc;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfUsedEnsureEdc);
            _tmpUsedEnsureEdc = _tmp_1 != 0;
            _item.setUsedEnsureEdc(_tmpUsedEnsureEdc);
            final String _tmpHandgripStrenghtScore;
            _tmpHandgripStrenghtScore = _cursor.getString(_cursorIndexOfHandgripStrenghtScore);
            _item.setHandgripStrenghtScore(_tmpHandgripStrenghtScore);
            final String _tmpDoctorVisitReason;
            _tmpDoctorVisitReason = _cursor.getString(_cursorIndexOfDoctorVisitReason);
            _item.setDoctorVisitReason(_tmpDoctorVisitReason);
            final String _tmpBloodGlucoseId;
            _tmpBloodGlucoseId = _cursor.getString(_cursorIndexOfBloodGlucoseId);
            _item.setBloodGlucoseId(_tmpBloodGlucoseId);
            final Float _tmpBloodGlucoseValue;
            if (_cursor.isNull(_cursorIndexOfBloodGlucoseValue)) {
              _tmpBloodGlucoseValue = null;
            } else {
              _tmpBloodGlucoseValue = _cursor.getFloat(_cursorIndexOfBloodGlucoseValue);
            }
            _item.setBloodGlucoseValue(_tmpBloodGlucoseValue);
            final int _tmpPatientType;
            // patientType has no isNull check, so a NULL cell is read as 0.
            _tmpPatientType = _cursor.getInt(_cursorIndexOfPatientType);
            _item.setPatientType(_tmpPatientType);
            final String _tmpDiabeticDurationId;
            _tmpDiabeticDurationId = _cursor.getString(_cursorIndexOfDiabeticDurationId);
            _item.setDiabeticDurationId(_tmpDiabeticDurationId);
            final Integer _tmpEnsureLeadStatus;
            if (_cursor.isNull(_cursorIndexOfEnsureLeadStatus)) {
              _tmpEnsureLeadStatus = null;
            } else {
              _tmpEnsureLeadStatus = _cursor.getInt(_cursorIndexOfEnsureLeadStatus);
            }
            _item.setEnsureLeadStatus(_tmpEnsureLeadStatus);
            final double _tmpBmi;
            // bmi is read without an isNull check, so a NULL cell comes back as 0.0.
            _tmpBmi = _cursor.getDouble(_cursorIndexOfBmi);
            _item.setBmi(_tmpBmi);
            final Boolean _tmpSyncFailed;
            final Integer _tmp_2;
            // The two steps keep three states apart: NULL gives null, 0 gives false, and 1 gives
            // true.
            if (_cursor.isNull(_cursorIndexOfSyncFailed)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfSyncFailed);
            }
            if (_tmp_2 == null) {
              _tmpSyncFailed = null;
            } else {
              _tmpSyncFailed = _tmp_2 != 0;
            }
            _item.setSyncFailed(_tmpSyncFailed);
            final String _tmpLanguageDesc;
            _tmpLanguageDesc = _cursor.getString(_cursorIndexOfLanguageDesc);
            _item.setLanguageDesc(_tmpLanguageDesc);
            final String _tmpGenderName;
            _tmpGenderName = _cursor.getString(_cursorIndexOfGenderName);
            _item.setGenderName(_tmpGenderName);
            final String _tmpBloodGlucoseDesc;
            _tmpBloodGlucoseDesc = _cursor.getString(_cursorIndexOfBloodGlucoseDesc);
            _item.setBloodGlucoseDesc(_tmpBloodGlucoseDesc);
            final String _tmpBrandDesc;
            _tmpBrandDesc = _cursor.getString(_cursorIndexOfBrandDesc);
            _item.setBrandDesc(_tmpBrandDesc);
            final String _tmpDiabeticDurationDesc;
            _tmpDiabeticDurationDesc = _cursor.getString(_cursorIndexOfDiabeticDurationDesc);
            _item.setDiabeticDurationDesc(_tmpDiabeticDurationDesc);
            final String _tmpHealthConditionDesc;
            _tmpHealthConditionDesc = _cursor.getString(_cursorIndexOfHealthConditionDesc);
            _item.setHealthConditionDesc(_tmpHealthConditionDesc);
            final String _tmpIntakeFormatDesc;
            _tmpIntakeFormatDesc = _cursor.getString(_cursorIndexOfIntakeFormatDesc);
            _item.setIntakeFormatDesc(_tmpIntakeFormatDesc);
            final String _tmpDiabeticStageDesc;
            _tmpDiabeticStageDesc = _cursor.getString(_cursorIndexOfDiabeticStageDesc);
            _item.setDiabeticStageDesc(_tmpDiabeticStageDesc);
            // Rows are appended in cursor order; the query has no ORDER BY, so the order of the
            // list is whatever SQLite returns.
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor here frees its result memory even when a column lookup or row read
          // throws; the query object is deliberately left bound for the next recomputation.
          _cursor.close();
        }
      }

      // The bound query is released only when this ComputableLiveData object is finalized by the
      // garbage collector, since compute may run again after each invalidation while the object is
      // still reachable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Runs the same query as the LiveData variant, but once, on the calling thread, and returns a
   * plain list after the cursor is closed; later table changes do not update the returned list.
   */
  @Override
  public List<EnsureLeadOffline> getEnsureCustByVisitOfflineId(Integer visitOfflineId) {
    final String _sql = "Select * from ensure_lead_offline enl where enl.visitdto_offline_id = ?";
    // Unlike the LiveData variant, this pooled query is released in the finally block as soon as
    // the rows are read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which matches no row, so the result is an empty list.
    if (visitOfflineId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, visitOfflineId);
    }
    // db.query runs the bound query and returns a cursor over the matching rows; the cursor stays
    // open until the finally block.
    final Cursor _cursor = db.query(_statement);
    try {
      // Column positions are looked up once before the loop, so each row is read by plain index
      // rather than by name.
      final int _cursorIndexOfEnsureLeadId = _cursor.getColumnIndexOrThrow("ensureLeadId");
      final int _cursorIndexOfVisitOfflineId = _cursor.getColumnIndexOrThrow("visitdto_offline_id");
      final int _cursorIndexOfAbbottPartnerId = _cursor.getColumnIndexOrThrow("abbott_partner_id");
      final int _cursorIndexOfPatientId = _cursor.getColumnIndexOrThrow("patient_id");
      final int _cursorIndexOfPatientName = _cursor.getColumnIndexOrThrow("patient_name");
      final int _cursorIndexOfDob = _cursor.getColumnIndexOrThrow("dob");
      final int _cursorIndexOfMobileNo = _cursor.getColumnIndexOrThrow("mobile_no");
      final int _cursorIndexOfEmailId = _cursor.getColumnIndexOrThrow("email_id");
      final int _cursorIndexOfGenderId = _cursor.getColumnIndexOrThrow("gender_id");
      final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
      final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfLanaguageId = _cursor.getColumnIndexOrThrow("lanaguage_id");
      final int _cursorIndexOfDiabeticStageId = _cursor.getColumnIndexOrThrow("diabetic_stage_id");
      final int _cursorIndexOfHealthConditionId = _cursor.getColumnIndexOrThrow("health_condition_id");
      final int _cursorIndexOfNutritionSupplement = _cursor.getColumnIndexOrThrow("nutrition_supplement");
      final int _cursorIndexOfIntakeFormatId = _cursor.getColumnIndexOrThrow("intake_format_id");
      final int _cursorIndexOfBrandId = _cursor.getColumnIndexOrThrow("brand_id");
      final int _cursorIndexOfUsedEnsureEdc = _cursor.getColumnIndexOrThrow("used_ensure_edc");
      final int _cursorIndexOfHandgripStrenghtScore = _cursor.getColumnIndexOrThrow("handgrip_strength_score");
      final int _cursorIndexOfDoctorVisitReason = _cursor.getColumnIndexOrThrow("doctor_visit_reason");
      final int _cursorIndexOfBloodGlucoseId = _cursor.getColumnIndexOrThrow("blood_glucose_id");
      final int _cursorIndexOfBloodGlucoseValue = _cursor.getColumnIndexOrThrow("blood_glucose_value");
      final int _cursorIndexOfPatientType = _cursor.getColumnIndexOrThrow("patient_type");
      final int _cursorIndexOfDiabeticDurationId = _cursor.getColumnIndexOrThrow("diabetic_duration_id");
      final int _cursorIndexOfEnsureLeadStatus = _cursor.getColumnIndexOrThrow("ensure_lead_status");
      final int _cursorIndexOfBmi = _cursor.getColumnIndexOrThrow("bmi");
      final int _cursorIndexOfSyncFailed = _cursor.getColumnIndexOrThrow("sync_failed");
      final int _cursorIndexOfLanguageDesc = _cursor.getColumnIndexOrThrow("language_desc");
      final int _cursorIndexOfGenderName = _cursor.getColumnIndexOrThrow("gender_name");
      final int _cursorIndexOfBloodGlucoseDesc = _cursor.getColumnIndexOrThrow("bloodGlucoseDesc");
      final int _cursorIndexOfBrandDesc = _cursor.getColumnIndexOrThrow("brandDesc");
      final int _cursorIndexOfDiabeticDurationDesc = _cursor.getColumnIndexOrThrow("diabeticDurationDesc");
      final int _cursorIndexOfHealthConditionDesc = _cursor.getColumnIndexOrThrow("healthConditionDesc");
      final int _cursorIndexOfIntakeFormatDesc = _cursor.getColumnIndexOrThrow("intakeFormatDesc");
      final int _cursorIndexOfDiabeticStageDesc = _cursor.getColumnIndexOrThrow("diabeticStageDesc");
      // Sized from getCount so the list does not grow while rows are added; zero matches give an
      // empty list.
      final List<EnsureLeadOffline> _result = new ArrayList<EnsureLeadOffline>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EnsureLeadOffline _item;
        _item = new EnsureLeadOffline();
        final String _tmpEnsureLeadId;
        _tmpEnsureLeadId = _cursor.getString(_cursorIndexOfEnsureLeadId);
        _item.setEnsureLeadId(_tmpEnsureLeadId);
        final Integer _tmpVisitOfflineId;
        // The null check comes first because getInt alone would turn a NULL visit id into 0.
        if (_cursor.isNull(_cursorIndexOfVisitOfflineId)) {
          _tmpVisitOfflineId = null;
        } else {
          _tmpVisitOfflineId = _cursor.getInt(_cursorIndexOfVisitOfflineId);
        }
        _item.setVisitOfflineId(_tmpVisitOfflineId);
        final String _tmpAbbottPartnerId;
        _tmpAbbottPartnerId = _cursor.getString(_cursorIndexOfAbbottPartnerId);
        _item.setAbbottPartnerId(_tmpAbbottPartnerId);
        final String _tmpPatientId;
        _tmpPatientId = _cursor.getString(_cursorIndexOfPatientId);
        _item.setPatientId(_tmpPatientId);
        final String _tmpPatientName;
        _tmpPatientName = _cursor.getString(_cursorIndexOfPatientName);
        _item.setPatientName(_tmpPatientName);
        final String _tmpDob;
        _tmpDob = _cursor.getString(_cursorIndexOfDob);
        _item.setDob(_tmpDob);
        final String _tmpMobileNo;
        _tmpMobileNo = _cursor.getString(_cursorIndexOfMobileNo);
        _item.setMobileNo(_tmpMobileNo);
        final String _tmpEmailId;
        _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
        _item.setEmailId(_tmpEmailId);
        final String _tmpGenderId;
        _tmpGenderId = _cursor.getString(_cursorIndexOfGenderId);
        _item.setGenderId(_tmpGenderId);
        final Float _tmpWeight;
        // Weight and height are nullable Floats, so each is read with getFloat only when the cell
        // is not NULL.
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
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        _item.setImage(_tmpImage);
        final String _tmpLanaguageId;
        _tmpLanaguageId = _cursor.getString(_cursorIndexOfLanaguageId);
        _item.setLanaguageId(_tmpLanaguageId);
        final String _tmpDiabeticStageId;
        _tmpDiabeticStageId = _cursor.getString(_cursorIndexOfDiabeticStageId);
        _item.setDiabeticStageId(_tmpDiabeticStageId);
        final String _tmpHealthConditionId;
        _tmpHealthConditionId = _cursor.getString(_cursorIndexOfHealthConditionId);
        _item.setHealthConditionId(_tmpHealthConditionId);
        final boolean _tmpNutritionSupplement;
        final int _tmp;
        // Stored 1 or 0 maps back to true or false; any other nonzero integer also reads as true.
        _tmp = _cursor.getInt(_cursorIndexOfNutritionSupplement);
        _tmpNutritionSupplement = _tmp != 0;
        _item.setNutritionSupplement(_tmpNutritionSupplement);
        final String _tmpIntakeFormatId;
        _tmpIntakeFormatId = _cursor.getString(_cursorIndexOfIntakeFormatId);
        _item.setIntakeFormatId(_tmpIntakeFormatId);
        final String _tmpBrandId;
        _tmpBrandId = _cursor.getString(_cursorIndexOfBrandId);
        _item.setBrandId(_tmpBrandId);
        final boolean _tmpUsedEnsureEdc;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfUsedEnsureEdc);
        _tmpUsedEnsureEdc = _tmp_1 != 0;
        _item.setUsedEnsureEdc(_tmpUsedEnsureEdc);
        final String _tmpHandgripStrenghtScore;
        _tmpHandgripStrenghtScore = _cursor.getString(_cursorIndexOfHandgripStrenghtScore);
        _item.setHandgripStrenghtScore(_tmpHandgripStrenghtScore);
        final String _tmpDoctorVisitReason;
        _tmpDoctorVisitReason = _cursor.getString(_cursorIndexOfDoctorVisitReason);
        _item.setDoctorVisitReason(_tmpDoctorVisitReason);
        final String _tmpBloodGlucoseId;
        _tmpBloodGlucoseId = _cursor.getString(_cursorIndexOfBloodGlucoseId);
        _item.setBloodGlucoseId(_tmpBloodGlucoseId);
        final Float _tmpBloodGlucoseValue;
        if (_cursor.isNull(_cursorIndexOfBloodGlucoseValue)) {
          _tmpBloodGlucoseValue = null;
        } else {
          _tmpBloodGlucoseValue = _cursor.getFloat(_cursorIndexOfBloodGlucoseValue);
        }
        _item.setBloodGlucoseValue(_tmpBloodGlucoseValue);
        final int _tmpPatientType;
        // A NULL patient type would come back as 0 here, since there is no isNull check.
        _tmpPatientType = _cursor.getInt(_cursorIndexOfPatientType);
        _item.setPatientType(_tmpPatientType);
        final String _tmpDiabeticDurationId;
        _tmpDiabeticDurationId = _cursor.getString(_cursorIndexOfDiabeticDurationId);
        _item.setDiabeticDurationId(_tmpDiabeticDurationId);
        final Integer _tmpEnsureLeadStatus;
        if (_cursor.isNull(_cursorIndexOfEnsureLeadStatus)) {
          _tmpEnsureLeadStatus = null;
        } else {
          _tmpEnsureLeadStatus = _cursor.getInt(_cursorIndexOfEnsureLeadStatus);
        }
        _item.setEnsureLeadStatus(_tmpEnsureLeadStatus);
        final double _tmpBmi;
        _tmpBmi = _cursor.getDouble(_cursorIndexOfBmi);
        _item.setBmi(_tmpBmi);
        final Boolean _tmpSyncFailed;
        final Integer _tmp_2;
        // sync_failed keeps its null state: NULL gives null, otherwise nonzero means true and 0
        // means false.
        if (_cursor.isNull(_cursorIndexOfSyncFailed)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfSyncFailed);
        }
        if (_tmp_2 == null) {
          _tmpSyncFailed = null;
        } else {
          _tmpSyncFailed = _tmp_2 != 0;
        }
        _item.setSyncFailed(_tmpSyncFailed);
        final String _tmpLanguageDesc;
        _tmpLanguageDesc = _cursor.getString(_cursorIndexOfLanguageDesc);
        _item.setLanguageDesc(_tmpLanguageDesc);
        final String _tmpGenderName;
        _tmpGenderName = _cursor.getString(_cursorIndexOfGenderName);
        _item.setGenderName(_tmpGenderName);
        final String _tmpBloodGlucoseDesc;
        _tmpBloodGlucoseDesc = _cursor.getString(_cursorIndexOfBloodGlucoseDesc);
        _item.setBloodGlucoseDesc(_tmpBloodGlucoseDesc);
        final String _tmpBrandDesc;
        _tmpBrandDesc = _cursor.getString(_cursorIndexOfBrandDesc);
        _item.setBrandDesc(_tmpBrandDesc);
        final String _tmpDiabeticDurationDesc;
        _tmpDiabeticDurationDesc = _cursor.getString(_cursorIndexOfDiabeticDurationDesc);
        _item.setDiabeticDurationDesc(_tmpDiabeticDurationDesc);
        final String _tmpHealthConditionDesc;
        _tmpHealthConditionDesc = _cursor.getString(_cursorIndexOfHealthConditionDesc);
        _item.setHealthConditionDesc(_tmpHealthConditionDesc);
        final String _tmpIntakeFormatDesc;
        _tmpIntakeFormatDesc = _cursor.getString(_cursorIndexOfIntakeFormatDesc);
        _item.setIntakeFormatDesc(_tmpIntakeFormatDesc);
        final String _tmpDiabeticStageDesc;
        _tmpDiabeticStageDesc = _cursor.getString(_cursorIndexOfDiabeticStageDesc);
        _item.setDiabeticStageDesc(_tmpDiabeticStageDesc);
        // Rows are added in cursor order, which has no ORDER BY behind it.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, and both happen even if reading a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the rows for one visit offline id that are not flagged as failed. A row whose
   * sync_failed is NULL or 0 passes, while a row set to 1 by markSyncFailedForEnsureCustomerById
   * does not; for example, three rows for the same visit with flags NULL, 0 and 1 yield the first
   * two.
   */
  @Override
  public List<EnsureLeadOffline> getUnSyncedEnsureCustByVisitOfflineId(Integer visitOfflineId) {
    // The IS NULL test is needed because sync_failed = 0 is not true for a NULL cell, so without
    // it rows saved with a null flag would be dropped.
    final String _sql = "Select * from ensure_lead_offline enl where enl.visitdto_offline_id = ? and (enl.sync_failed IS NULL OR enl.sync_failed = 0)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null visit id binds NULL and matches no row, giving an empty list.
    if (visitOfflineId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, visitOfflineId);
    }
    // The query runs synchronously on the calling thread; the method returns after the cursor has
    // been read and closed.
    final Cursor _cursor = db.query(_statement);
    try {
      // The column mapping below repeats the other readers field for field, so a schema change has
      // to be applied to each copy and to the insert binding above.
      final int _cursorIndexOfEnsureLeadId = _cursor.getColumnIndexOrThrow("ensureLeadId");
      final int _cursorIndexOfVisitOfflineId = _cursor.getColumnIndexOrThrow("visitdto_offline_id");
      final int _cursorIndexOfAbbottPartnerId = _cursor.getColumnIndexOrThrow("abbott_partner_id");
      final int _cursorIndexOfPatientId = _cursor.getColumnIndexOrThrow("patient_id");
      final int _cursorIndexOfPatientName = _cursor.getColumnIndexOrThrow("patient_name");
      final int _cursorIndexOfDob = _cursor.getColumnIndexOrThrow("dob");
      final int _cursorIndexOfMobileNo = _cursor.getColumnIndexOrThrow("mobile_no");
      final int _cursorIndexOfEmailId = _cursor.getColumnIndexOrThrow("email_id");
      final int _cursorIndexOfGenderId = _cursor.getColumnIndexOrThrow("gender_id");
      final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
      final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfLanaguageId = _cursor.getColumnIndexOrThrow("lanaguage_id");
      final int _cursorIndexOfDiabeticStageId = _cursor.getColumnIndexOrThrow("diabetic_stage_id");
      final int _cursorIndexOfHealthConditionId = _cursor.getColumnIndexOrThrow("health_condition_id");
      final int _cursorIndexOfNutritionSupplement = _cursor.getColumnIndexOrThrow("nutrition_supplement");
      final int _cursorIndexOfIntakeFormatId = _cursor.getColumnIndexOrThrow("intake_format_id");
      final int _cursorIndexOfBrandId = _cursor.getColumnIndexOrThrow("brand_id");
      final int _cursorIndexOfUsedEnsureEdc = _cursor.getColumnIndexOrThrow("used_ensure_edc");
      final int _cursorIndexOfHandgripStrenghtScore = _cursor.getColumnIndexOrThrow("handgrip_strength_score");
      final int _cursorIndexOfDoctorVisitReason = _cursor.getColumnIndexOrThrow("doctor_visit_reason");
      final int _cursorIndexOfBloodGlucoseId = _cursor.getColumnIndexOrThrow("blood_glucose_id");
      final int _cursorIndexOfBloodGlucoseValue = _cursor.getColumnIndexOrThrow("blood_glucose_value");
      final int _cursorIndexOfPatientType = _cursor.getColumnIndexOrThrow("patient_type");
      final int _cursorIndexOfDiabeticDurationId = _cursor.getColumnIndexOrThrow("diabetic_duration_id");
      final int _cursorIndexOfEnsureLeadStatus = _cursor.getColumnIndexOrThrow("ensure_lead_status");
      final int _cursorIndexOfBmi = _cursor.getColumnIndexOrThrow("bmi");
      final int _cursorIndexOfSyncFailed = _cursor.getColumnIndexOrThrow("sync_failed");
      final int _cursorIndexOfLanguageDesc = _cursor.getColumnIndexOrThrow("language_desc");
      final int _cursorIndexOfGenderName = _cursor.getColumnIndexOrThrow("gender_name");
      final int _cursorIndexOfBloodGlucoseDesc = _cursor.getColumnIndexOrThrow("bloodGlucoseDesc");
      final int _cursorIndexOfBrandDesc = _cursor.getColumnIndexOrThrow("brandDesc");
      final int _cursorIndexOfDiabeticDurationDesc = _cursor.getColumnIndexOrThrow("diabeticDurationDesc");
      final int _cursorIndexOfHealthConditionDesc = _cursor.getColumnIndexOrThrow("healthConditionDesc");
      final int _cursorIndexOfIntakeFormatDesc = _cursor.getColumnIndexOrThrow("intakeFormatDesc");
      final int _cursorIndexOfDiabeticStageDesc = _cursor.getColumnIndexOrThrow("diabeticStageDesc");
      // An empty list means no unflagged rows exist for that visit, not that the visit is unknown.
      final List<EnsureLeadOffline> _result = new ArrayList<EnsureLeadOffline>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EnsureLeadOffline _item;
        _item = new EnsureLeadOffline();
        final String _tmpEnsureLeadId;
        _tmpEnsureLeadId = _cursor.getString(_cursorIndexOfEnsureLeadId);
        _item.setEnsureLeadId(_tmpEnsureLeadId);
        final Integer _tmpVisitOfflineId;
        if (_cursor.isNull(_cursorIndexOfVisitOfflineId)) {
          _tmpVisitOfflineId = null;
        } else {
          _tmpVisitOfflineId = _cursor.getInt(_cursorIndexOfVisitOfflineId);
        }
        _item.setVisitOfflineId(_tmpVisitOfflineId);
        final String _tmpAbbottPartnerId;
        _tmpAbbottPartnerId = _cursor.getString(_cursorIndexOfAbbottPartnerId);
        _item.setAbbottPartnerId(_tmpAbbottPartnerId);
        final String _tmpPatientId;
        _tmpPatientId = _cursor.getString(_cursorIndexOfPatientId);
        _item.setPatientId(_tmpPatientId);
        final String _tmpPatientName;
        _tmpPatientName = _cursor.getString(_cursorIndexOfPatientName);
        _item.setPatientName(_tmpPatientName);
        final String _tmpDob;
        _tmpDob = _cursor.getString(_cursorIndexOfDob);
        _item.setDob(_tmpDob);
        final String _tmpMobileNo;
        _tmpMobileNo = _cursor.getString(_cursorIndexOfMobileNo);
        _item.setMobileNo(_tmpMobileNo);
        final String _tmpEmailId;
        _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
        _item.setEmailId(_tmpEmailId);
        final String _tmpGenderId;
        _tmpGenderId = _cursor.getString(_cursorIndexOfGenderId);
        _item.setGenderId(_tmpGenderId);
        final Float _tmpWeight;
        // Weight stays null when the cell is NULL, rather than being reported as 0.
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
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        _item.setImage(_tmpImage);
        final String _tmpLanaguageId;
        _tmpLanaguageId = _cursor.getString(_cursorIndexOfLanaguageId);
        _item.setLanaguageId(_tmpLanaguageId);
        final String _tmpDiabeticStageId;
        _tmpDiabeticStageId = _cursor.getString(_cursorIndexOfDiabeticStageId);
        _item.setDiabeticStageId(_tmpDiabeticStageId);
        final String _tmpHealthConditionId;
        _tmpHealthConditionId = _cursor.getString(_cursorIndexOfHealthConditionId);
        _item.setHealthConditionId(_tmpHealthConditionId);
        final boolean _tmpNutritionSupplement;
        final int _tmp;
        // Boolean flags read back as nonzero means true; a NULL cell becomes false.
        _tmp = _cursor.getInt(_cursorIndexOfNutritionSupplement);
        _tmpNutritionSupplement = _tmp != 0;
        _item.setNutritionSupplement(_tmpNutritionSupplement);
        final String _tmpIntakeFormatId;
        _tmpIntakeFormatId = _cursor.getString(_cursorIndexOfIntakeFormatId);
        _item.setIntakeFormatId(_tmpIntakeFormatId);
        final String _tmpBrandId;
        _tmpBrandId = _cursor.getString(_cursorIndexOfBrandId);
        _item.setBrandId(_tmpBrandId);
        final boolean _tmpUsedEnsureEdc;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfUsedEnsureEdc);
        _tmpUsedEnsureEdc = _tmp_1 != 0;
        _item.setUsedEnsureEdc(_tmpUsedEnsureEdc);
        final String _tmpHandgripStrenghtScore;
        _tmpHandgripStrenghtScore = _cursor.getString(_cursorIndexOfHandgripStrenghtScore);
        _item.setHandgripStrenghtScore(_tmpHandgripStrenghtScore);
        final String _tmpDoctorVisitReason;
        _tmpDoctorVisitReason = _cursor.getString(_cursorIndexOfDoctorVisitReason);
        _item.setDoctorVisitReason(_tmpDoctorVisitReason);
        final String _tmpBloodGlucoseId;
        _tmpBloodGlucoseId = _cursor.getString(_cursorIndexOfBloodGlucoseId);
        _item.setBloodGlucoseId(_tmpBloodGlucoseId);
        final Float _tmpBloodGlucoseValue;
        if (_cursor.isNull(_cursorIndexOfBloodGlucoseValue)) {
          _tmpBloodGlucoseValue = null;
        } else {
          _tmpBloodGlucoseValue = _cursor.getFloat(_cursorIndexOfBloodGlucoseValue);
        }
        _item.setBloodGlucoseValue(_tmpBloodGlucoseValue);
        final int _tmpPatientType;
        _tmpPatientType = _cursor.getInt(_cursorIndexOfPatientType);
        _item.setPatientType(_tmpPatientType);
        final String _tmpDiabeticDurationId;
        _tmpDiabeticDurationId = _cursor.getString(_cursorIndexOfDiabeticDurationId);
        _item.setDiabeticDurationId(_tmpDiabeticDurationId);
        final Integer _tmpEnsureLeadStatus;
        if (_cursor.isNull(_cursorIndexOfEnsureLeadStatus)) {
          _tmpEnsureLeadStatus = null;
        } else {
          _tmpEnsureLeadStatus = _cursor.getInt(_cursorIndexOfEnsureLeadStatus);
        }
        _item.setEnsureLeadStatus(_tmpEnsureLeadStatus);
        final double _tmpBmi;
        _tmpBmi = _cursor.getDouble(_cursorIndexOfBmi);
        _item.setBmi(_tmpBmi);
        // Although the WHERE clause excludes flagged rows, the flag is still mapped, so results
        // here carry null or false.
        final Boolean _tmpSyncFailed;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfSyncFailed)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfSyncFailed);
        }
        if (_tmp_2 == null) {
          _tmpSyncFailed = null;
        } else {
          _tmpSyncFailed = _tmp_2 != 0;
        }
        _item.setSyncFailed(_tmpSyncFailed);
        final String _tmpLanguageDesc;
        _tmpLanguageDesc = _cursor.getString(_cursorIndexOfLanguageDesc);
        _item.setLanguageDesc(_tmpLanguageDesc);
        final String _tmpGenderName;
        _tmpGenderName = _cursor.getString(_cursorIndexOfGenderName);
        _item.setGenderName(_tmpGenderName);
        final String _tmpBloodGlucoseDesc;
        _tmpBloodGlucoseDesc = _cursor.getString(_cursorIndexOfBloodGlucoseDesc);
        _item.setBloodGlucoseDesc(_tmpBloodGlucoseDesc);
        final String _tmpBrandDesc;
        _tmpBrandDesc = _cursor.getString(_cursorIndexOfBrandDesc);
        _item.setBrandDesc(_tmpBrandDesc);
        final String _tmpDiabeticDurationDesc;
        _tmpDiabeticDurationDesc = _cursor.getString(_cursorIndexOfDiabeticDurationDesc);
        _item.setDiabeticDurationDesc(_tmpDiabeticDurationDesc);
        final String _tmpHealthConditionDesc;
        _tmpHealthConditionDesc = _cursor.getString(_cursorIndexOfHealthConditionDesc);
        _item.setHealthConditionDesc(_tmpHealthConditionDesc);
        final String _tmpIntakeFormatDesc;
        _tmpIntakeFormatDesc = _cursor.getString(_cursorIndexOfIntakeFormatDesc);
        _item.setIntakeFormatDesc(_tmpIntakeFormatDesc);
        final String _tmpDiabeticStageDesc;
        _tmpDiabeticStageDesc = _cursor.getString(_cursorIndexOfDiabeticStageDesc);
        _item.setDiabeticStageDesc(_tmpDiabeticStageDesc);
        // Rows keep the order the cursor returns them in.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The pooled query goes back to the pool after the cursor closes, whether or not reading
      // succeeded.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows whose sync_failed is true in SQLite terms, with no visit filter. NULL and 0 fail
   * the WHERE test and a nonzero number such as 1 passes, so for the values NULL, 0 and 1 this
   * selects exactly the rows the unsynced query leaves out.
   */
  @Override
  public List<EnsureLeadOffline> getFailedEnsureDetails() {
    final String _sql = "Select * from ensure_lead_offline where sync_failed";
    // The query has no parameters, so the pooled query is acquired with an argument count of 0 and
    // nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs at once on the calling thread; the cursor is closed in the finally block.
    final Cursor _cursor = db.query(_statement);
    try {
      // Column positions are resolved by name once, before the row loop.
      final int _cursorIndexOfEnsureLeadId = _cursor.getColumnIndexOrThrow("ensureLeadId");
      final int _cursorIndexOfVisitOfflineId = _cursor.getColumnIndexOrThrow("visitdto_offline_id");
      final int _cursorIndexOfAbbottPartnerId = _cursor.getColumnIndexOrThrow("abbott_partner_id");
      final int _cursorIndexOfPatientId = _cursor.getColumnIndexOrThrow("patient_id");
      final int _cursorIndexOfPatientName = _cursor.getColumnIndexOrThrow("patient_name");
      final int _cursorIndexOfDob = _cursor.getColumnIndexOrThrow("dob");
      final int _cursorIndexOfMobileNo = _cursor.getColumnIndexOrThrow("mobile_no");
      final int _cursorIndexOfEmailId = _cursor.getColumnIndexOrThrow("email_id");
      final int _cursorIndexOfGenderId = _cursor.getColumnIndexOrThrow("gender_id");
      final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
      final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfLanaguageId = _cursor.getColumnIndexOrThrow("lanaguage_id");
      final int _cursorIndexOfDiabeticStageId = _cursor.getColumnIndexOrThrow("diabetic_stage_id");
      final int _cursorIndexOfHealthConditionId = _cursor.getColumnIndexOrThrow("health_condition_id");
      final int _cursorIndexOfNutritionSupplement = _cursor.getColumnIndexOrThrow("nutrition_supplement");
      final int _cursorIndexOfIntakeFormatId = _cursor.getColumnIndexOrThrow("intake_format_id");
      final int _cursorIndexOfBrandId = _cursor.getColumnIndexOrThrow("brand_id");
      final int _cursorIndexOfUsedEnsureEdc = _cursor.getColumnIndexOrThrow("used_ensure_edc");
      final int _cursorIndexOfHandgripStrenghtScore = _cursor.getColumnIndexOrThrow("handgrip_strength_score");
      final int _cursorIndexOfDoctorVisitReason = _cursor.getColumnIndexOrThrow("doctor_visit_reason");
      final int _cursorIndexOfBloodGlucoseId = _cursor.getColumnIndexOrThrow("blood_glucose_id");
      final int _cursorIndexOfBloodGlucoseValue = _cursor.getColumnIndexOrThrow("blood_glucose_value");
      final int _cursorIndexOfPatientType = _cursor.getColumnIndexOrThrow("patient_type");
      final int _cursorIndexOfDiabeticDurationId = _cursor.getColumnIndexOrThrow("diabetic_duration_id");
      final int _cursorIndexOfEnsureLeadStatus = _cursor.getColumnIndexOrThrow("ensure_lead_status");
      final int _cursorIndexOfBmi = _cursor.getColumnIndexOrThrow("bmi");
      final int _cursorIndexOfSyncFailed = _cursor.getColumnIndexOrThrow("sync_failed");
      final int _cursorIndexOfLanguageDesc = _cursor.getColumnIndexOrThrow("language_desc");
      final int _cursorIndexOfGenderName = _cursor.getColumnIndexOrThrow("gender_name");
      final int _cursorIndexOfBloodGlucoseDesc = _cursor.getColumnIndexOrThrow("bloodGlucoseDesc");
      final int _cursorIndexOfBrandDesc = _cursor.getColumnIndexOrThrow("brandDesc");
      final int _cursorIndexOfDiabeticDurationDesc = _cursor.getColumnIndexOrThrow("diabeticDurationDesc");
      final int _cursorIndexOfHealthConditionDesc = _cursor.getColumnIndexOrThrow("healthConditionDesc");
      final int _cursorIndexOfIntakeFormatDesc = _cursor.getColumnIndexOrThrow("intakeFormatDesc");
      final int _cursorIndexOfDiabeticStageDesc = _cursor.getColumnIndexOrThrow("diabeticStageDesc");
      // An empty list means no row is currently flagged as failed.
      final List<EnsureLeadOffline> _result = new ArrayList<EnsureLeadOffline>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EnsureLeadOffline _item;
        _item = new EnsureLeadOffline();
        final String _tmpEnsureLeadId;
        _tmpEnsureLeadId = _cursor.getString(_cursorIndexOfEnsureLeadId);
        _item.setEnsureLeadId(_tmpEnsureLeadId);
        final Integer _tmpVisitOfflineId;
        if (_cursor.isNull(_cursorIndexOfVisitOfflineId)) {
          _tmpVisitOfflineId = null;
        } else {
          _tmpVisitOfflineId = _cursor.getInt(_cursorIndexOfVisitOfflineId);
        }
        _item.setVisitOfflineId(_tmpVisitOfflineId);
        final String _tmpAbbottPartnerId;
        _tmpAbbottPartnerId = _cursor.getString(_cursorIndexOfAbbottPartnerId);
        _item.setAbbottPartnerId(_tmpAbbottPartnerId);
        final String _tmpPatientId;
        _tmpPatientId = _cursor.getString(_cursorIndexOfPatientId);
        _item.setPatientId(_tmpPatientId);
        final String _tmpPatientName;
        _tmpPatientName = _cursor.getString(_cursorIndexOfPatientName);
        _item.setPatientName(_tmpPatientName);
        final String _tmpDob;
        _tmpDob = _cursor.getString(_cursorIndexOfDob);
        _item.setDob(_tmpDob);
        final String _tmpMobileNo;
        _tmpMobileNo = _cursor.getString(_cursorIndexOfMobileNo);
        _item.setMobileNo(_tmpMobileNo);
        final String _tmpEmailId;
        _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
        _item.setEmailId(_tmpEmailId);
        final String _tmpGenderId;
        _tmpGenderId = _cursor.getString(_cursorIndexOfGenderId);
        _item.setGenderId(_tmpGenderId);
        final Float _tmpWeight;
        // Nullable Float columns are checked with isNull first, so null is kept apart from 0.0f.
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
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        _item.setImage(_tmpImage);
        final String _tmpLanaguageId;
        _tmpLanaguageId = _cursor.getString(_cursorIndexOfLanaguageId);
        _item.setLanaguageId(_tmpLanaguageId);
        final String _tmpDiabeticStageId;
        _tmpDiabeticStageId = _cursor.getString(_cursorIndexOfDiabeticStageId);
        _item.setDiabeticStageId(_tmpDiabeticStageId);
        final String _tmpHealthConditionId;
        _tmpHealthConditionId = _cursor.getString(_cursorIndexOfHealthConditionId);
        _item.setHealthConditionId(_tmpHealthConditionId);
        final boolean _tmpNutritionSupplement;
        final int _tmp;
        // The supplement flag reads as true for any nonzero value and false for 0 or NULL.
        _tmp = _cursor.getInt(_cursorIndexOfNutritionSupplement);
        _tmpNutritionSupplement = _tmp != 0;
        _item.setNutritionSupplement(_tmpNutritionSupplement);
        final String _tmpIntakeFormatId;
        _tmpIntakeFormatId = _cursor.getString(_cursorIndexOfIntakeFormatId);
        _item.setIntakeFormatId(_tmpIntakeFormatId);
        final String _tmpBrandId;
        _tmpBrandId = _cursor.getString(_cursorIndexOfBrandId);
        _item.setBrandId(_tmpBrandId);
        final boolean _tmpUsedEnsureEdc;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfUsedEnsureEdc);
        _tmpUsedEnsureEdc = _tmp_1 != 0;
        _item.setUsedEnsureEdc(_tmpUsedEnsureEdc);
        final String _tmpHandgripStrenghtScore;
        _tmpHandgripStrenghtScore = _cursor.getString(_cursorIndexOfHandgripStrenghtScore);
        _item.setHandgripStrenghtScore(_tmpHandgripStrenghtScore);
        final String _tmpDoctorVisitReason;
        _tmpDoctorVisitReason = _cursor.getString(_cursorIndexOfDoctorVisitReason);
        _item.setDoctorVisitReason(_tmpDoctorVisitReason);
        final String _tmpBloodGlucoseId;
        _tmpBloodGlucoseId = _cursor.getString(_cursorIndexOfBloodGlucoseId);
        _item.setBloodGlucoseId(_tmpBloodGlucoseId);
        final Float _tmpBloodGlucoseValue;
        if (_cursor.isNull(_cursorIndexOfBloodGlucoseValue)) {
          _tmpBloodGlucoseValue = null;
        } else {
          _tmpBloodGlucoseValue = _cursor.getFloat(_cursorIndexOfBloodGlucoseValue);
        }
        _item.setBloodGlucoseValue(_tmpBloodGlucoseValue);
        final int _tmpPatientType;
        _tmpPatientType = _cursor.getInt(_cursorIndexOfPatientType);
        _item.setPatientType(_tmpPatientType);
        final String _tmpDiabeticDurationId;
        _tmpDiabeticDurationId = _cursor.getString(_cursorIndexOfDiabeticDurationId);
        _item.setDiabeticDurationId(_tmpDiabeticDurationId);
        final Integer _tmpEnsureLeadStatus;
        if (_cursor.isNull(_cursorIndexOfEnsureLeadStatus)) {
          _tmpEnsureLeadStatus = null;
        } else {
          _tmpEnsureLeadStatus = _cursor.getInt(_cursorIndexOfEnsureLeadStatus);
        }
        _item.setEnsureLeadStatus(_tmpEnsureLeadStatus);
        final double _tmpBmi;
        _tmpBmi = _cursor.getDouble(_cursorIndexOfBmi);
        _item.setBmi(_tmpBmi);
        // Given the WHERE clause, rows holding numeric flags read back with syncFailed true here,
        // since only nonzero values pass the filter.
        final Boolean _tmpSyncFailed;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfSyncFailed)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfSyncFailed);
        }
        if (_tmp_2 == null) {
          _tmpSyncFailed = null;
        } else {
          _tmpSyncFailed = _tmp_2 != 0;
        }
        _item.setSyncFailed(_tmpSyncFailed);
        final String _tmpLanguageDesc;
        _tmpLanguageDesc = _cursor.getString(_cursorIndexOfLanguageDesc);
        _item.setLanguageDesc(_tmpLanguageDesc);
        final String _tmpGenderName;
        _tmpGenderName = _cursor.getString(_cursorIndexOfGenderName);
        _item.setGenderName(_tmpGenderName);
        final String _tmpBloodGlucoseDesc;
        _tmpBloodGlucoseDesc = _cursor.getString(_cursorIndexOfBloodGlucoseDesc);
        _item.setBloodGlucoseDesc(_tmpBloodGlucoseDesc);
        final String _tmpBrandDesc;
        _tmpBrandDesc = _cursor.getString(_cursorIndexOfBrandDesc);
        _item.setBrandDesc(_tmpBrandDesc);
        final String _tmpDiabeticDurationDesc;
        _tmpDiabeticDurationDesc = _cursor.getString(_cursorIndexOfDiabeticDurationDesc);
        _item.setDiabeticDurationDesc(_tmpDiabeticDurationDesc);
        final String _tmpHealthConditionDesc;
        _tmpHealthConditionDesc = _cursor.getString(_cursorIndexOfHealthConditionDesc);
        _item.setHealthConditionDesc(_tmpHealthConditionDesc);
        final String _tmpIntakeFormatDesc;
        _tmpIntakeFormatDesc = _cursor.getString(_cursorIndexOfIntakeFormatDesc);
        _item.setIntakeFormatDesc(_tmpIntakeFormatDesc);
        final String _tmpDiabeticStageDesc;
        _tmpDiabeticStageDesc = _cursor.getString(_cursorIndexOfDiabeticStageDesc);
        _item.setDiabeticStageDesc(_tmpDiabeticStageDesc);
        // Each mapped row is added in cursor order.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one row by ensureLeadId and returns it, or null when no row matches. A null argument
   * binds NULL, which matches nothing, so it also returns null.
   */
  @Override
  public EnsureLeadOffline getEnsureLeadById(String ensureLeadId) {
    final String _sql = "Select * from ensure_lead_offline elo where elo.ensureLeadId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (ensureLeadId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ensureLeadId);
    }
    // The query runs synchronously; its cursor is closed in the finally block below.
    final Cursor _cursor = db.query(_statement);
    try {
      // The same name-to-index lookups as the list readers; a missing column throws here before
      // any value is read.
      final int _cursorIndexOfEnsureLeadId = _cursor.getColumnIndexOrThrow("ensureLeadId");
      final int _cursorIndexOfVisitOfflineId = _cursor.getColumnIndexOrThrow("visitdto_offline_id");
      final int _cursorIndexOfAbbottPartnerId = _cursor.getColumnIndexOrThrow("abbott_partner_id");
      final int _cursorIndexOfPatientId = _cursor.getColumnIndexOrThrow("patient_id");
      final int _cursorIndexOfPatientName = _cursor.getColumnIndexOrThrow("patient_name");
      final int _cursorIndexOfDob = _cursor.getColumnIndexOrThrow("dob");
      final int _cursorIndexOfMobileNo = _cursor.getColumnIndexOrThrow("mobile_no");
      final int _cursorIndexOfEmailId = _cursor.getColumnIndexOrThrow("email_id");
      final int _cursorIndexOfGenderId = _cursor.getColumnIndexOrThrow("gender_id");
      final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
      final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfLanaguageId = _cursor.getColumnIndexOrThrow("lanaguage_id");
      final int _cursorIndexOfDiabeticStageId = _cursor.getColumnIndexOrThrow("diabetic_stage_id");
      final int _cursorIndexOfHealthConditionId = _cursor.getColumnIndexOrThrow("health_condition_id");
      final int _cursorIndexOfNutritionSupplement = _cursor.getColumnIndexOrThrow("nutrition_supplement");
      final int _cursorIndexOfIntakeFormatId = _cursor.getColumnIndexOrThrow("intake_format_id");
      final int _cursorIndexOfBrandId = _cursor.getColumnIndexOrThrow("brand_id");
      final int _cursorIndexOfUsedEnsureEdc = _cursor.getColumnIndexOrThrow("used_ensure_edc");
      final int _cursorIndexOfHandgripStrenghtScore = _cursor.getColumnIndexOrThrow("handgrip_strength_score");
      final int _cursorIndexOfDoctorVisitReason = _cursor.getColumnIndexOrThrow("doctor_visit_reason");
      final int _cursorIndexOfBloodGlucoseId = _cursor.getColumnIndexOrThrow("blood_glucose_id");
      final int _cursorIndexOfBloodGlucoseValue = _cursor.getColumnIndexOrThrow("blood_glucose_value");
      final int _cursorIndexOfPatientType = _cursor.getColumnIndexOrThrow("patient_type");
      final int _cursorIndexOfDiabeticDurationId = _cursor.getColumnIndexOrThrow("diabetic_duration_id");
      final int _cursorIndexOfEnsureLeadStatus = _cursor.getColumnIndexOrThrow("ensure_lead_status");
      final int _cursorIndexOfBmi = _cursor.getColumnIndexOrThrow("bmi");
      final int _cursorIndexOfSyncFailed = _cursor.getColumnIndexOrThrow("sync_failed");
      final int _cursorIndexOfLanguageDesc = _cursor.getColumnIndexOrThrow("language_desc");
      final int _cursorIndexOfGenderName = _cursor.getColumnIndexOrThrow("gender_name");
      final int _cursorIndexOfBloodGlucoseDesc = _cursor.getColumnIndexOrThrow("bloodGlucoseDesc");
      final int _cursorIndexOfBrandDesc = _cursor.getColumnIndexOrThrow("brandDesc");
      final int _cursorIndexOfDiabeticDurationDesc = _cursor.getColumnIndexOrThrow("diabeticDurationDesc");
      final int _cursorIndexOfHealthConditionDesc = _cursor.getColumnIndexOrThrow("healthConditionDesc");
      final int _cursorIndexOfIntakeFormatDesc = _cursor.getColumnIndexOrThrow("intakeFormatDesc");
      final int _cursorIndexOfDiabeticStageDesc = _cursor.getColumnIndexOrThrow("diabeticStageDesc");
      final EnsureLeadOffline _result;
      // moveToFirst reads just the first matching row; if several rows shared an id, the others
      // would be ignored, and with no ORDER BY which one comes first is not defined.
      if(_cursor.moveToFirst()) {
        _result = new EnsureLeadOffline();
        final String _tmpEnsureLeadId;
        _tmpEnsureLeadId = _cursor.getString(_cursorIndexOfEnsureLeadId);
        _result.setEnsureLeadId(_tmpEnsureLeadId);
        final Integer _tmpVisitOfflineId;
        // The visit id is checked with isNull first so a NULL cell becomes null rather than 0.
        if (_cursor.isNull(_cursorIndexOfVisitOfflineId)) {
          _tmpVisitOfflineId = null;
        } else {
          _tmpVisitOfflineId = _cursor.getInt(_cursorIndexOfVisitOfflineId);
        }
        _result.setVisitOfflineId(_tmpVisitOfflineId);
        final String _tmpAbbottPartnerId;
        _tmpAbbottPartnerId = _cursor.getString(_cursorIndexOfAbbottPartnerId);
        _result.setAbbottPartnerId(_tmpAbbottPartnerId);
        final String _tmpPatientId;
        _tmpPatientId = _cursor.getString(_cursorIndexOfPatientId);
        _result.setPatientId(_tmpPatientId);
        final String _tmpPatientName;
        _tmpPatientName = _cursor.getString(_cursorIndexOfPatientName);
        _result.setPatientName(_tmpPatientName);
        final String _tmpDob;
        _tmpDob = _cursor.getString(_cursorIndexOfDob);
        _result.setDob(_tmpDob);
        final String _tmpMobileNo;
        _tmpMobileNo = _cursor.getString(_cursorIndexOfMobileNo);
        _result.setMobileNo(_tmpMobileNo);
        final String _tmpEmailId;
        _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
        _result.setEmailId(_tmpEmailId);
        final String _tmpGenderId;
        _tmpGenderId = _cursor.getString(_cursorIndexOfGenderId);
        _result.setGenderId(_tmpGenderId);
        final Float _tmpWeight;
        // Weight keeps its null state through the isNull check instead of turning into 0.0f.
        if (_cursor.isNull(_cursorIndexOfWeight)) {
          _tmpWeight = null;
        } else {
          _tmpWeight = _cursor.getFloat(_cursorIndexOfWeight);
        }
        _result.setWeight(_tmpWeight);
        final Float _tmpHeight;
        if (_cursor.isNull(_cursorIndexOfHeight)) {
          _tmpHeight = null;
        } else {
          _tmpHeight = _cursor.getFloat(_cursorIndexOfHeight);
        }
        _result.setHeight(_tmpHeight);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        _result.setImage(_tmpImage);
        final String _tmpLanaguageId;
        _tmpLanaguageId = _cursor.getString(_cursorIndexOfLanaguageId);
        _result.setLanaguageId(_tmpLanaguageId);
        final String _tmpDiabeticStageId;
        _tmpDiabeticStageId = _cursor.getString(_cursorIndexOfDiabeticStageId);
        _result.setDiabeticStageId(_tmpDiabeticStageId);
        final String _tmpHealthConditionId;
        _tmpHealthConditionId = _cursor.getString(_cursorIndexOfHealthConditionId);
        _result.setHealthConditionId(_tmpHealthConditionId);
        final boolean _tmpNutritionSupplement;
        final int _tmp;
        // Stored 1 or 0 becomes true or false; NULL reads as 0 and so becomes false.
        _tmp = _cursor.getInt(_cursorIndexOfNutritionSupplement);
        _tmpNutritionSupplement = _tmp != 0;
        _result.setNutritionSupplement(_tmpNutritionSupplement);
        final String _tmpIntakeFormatId;
        _tmpIntakeFormatId = _cursor.getString(_cursorIndexOfIntakeFormatId);
        _result.setIntakeFormatId(_tmpIntakeFormatId);
        final String _tmpBrandId;
        _tmpBrandId = _cursor.getString(_cursorIndexOfBrandId);
        _result.setBrandId(_tmpBrandId);
        final boolean _tmpUsedEnsureEdc;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfUsedEnsureEdc);
        _tmpUsedEnsureEdc = _tmp_1 != 0;
        _result.setUsedEnsureEdc(_tmpUsedEnsureEdc);
        final String _tmpHandgripStrenghtScore;
        _tmpHandgripStrenghtScore = _cursor.getString(_cursorIndexOfHandgripStrenghtScore);
        _result.setHandgripStrenghtScore(_tmpHandgripStrenghtScore);
        final String _tmpDoctorVisitReason;
        _tmpDoctorVisitReason = _cursor.getString(_cursorIndexOfDoctorVisitReason);
        _result.setDoctorVisitReason(_tmpDoctorVisitReason);
        final String _tmpBloodGlucoseId;
        _tmpBloodGlucoseId = _cursor.getString(_cursorIndexOfBloodGlucoseId);
        _result.setBloodGlucoseId(_tmpBloodGlucoseId);
        final Float _tmpBloodGlucoseValue;
        if (_cursor.isNull(_cursorIndexOfBloodGlucoseValue)) {
          _tmpBloodGlucoseValue = null;
        } else {
          _tmpBloodGlucoseValue = _cursor.getFloat(_cursorIndexOfBloodGlucoseValue);
        }
        _result.setBloodGlucoseValue(_tmpBloodGlucoseValue);
        final int _tmpPatientType;
        // A NULL patient type would be read as 0, since there is no isNull check.
        _tmpPatientType = _cursor.getInt(_cursorIndexOfPatientType);
        _result.setPatientType(_tmpPatientType);
        final String _tmpDiabeticDurationId;
        _tmpDiabeticDurationId = _cursor.getString(_cursorIndexOfDiabeticDurationId);
        _result.setDiabeticDurationId(_tmpDiabeticDurationId);
        final Integer _tmpEnsureLeadStatus;
        if (_cursor.isNull(_cursorIndexOfEnsureLeadStatus)) {
          _tmpEnsureLeadStatus = null;
        } else {
          _tmpEnsureLeadStatus = _cursor.getInt(_cursorIndexOfEnsureLeadStatus);
        }
        _result.setEnsureLeadStatus(_tmpEnsureLeadStatus);
        final double _tmpBmi;
        // bmi is read without a null check, so a NULL cell gives 0.0.
        _tmpBmi = _cursor.getDouble(_cursorIndexOfBmi);
        _result.setBmi(_tmpBmi);
        final Boolean _tmpSyncFailed;
        final Integer _tmp_2;
        // sync_failed is mapped to null, false or true from NULL, 0 or a nonzero value.
        if (_cursor.isNull(_cursorIndexOfSyncFailed)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfSyncFailed);
        }
        if (_tmp_2 == null) {
          _tmpSyncFailed = null;
        } else {
          _tmpSyncFailed = _tmp_2 != 0;
        }
        _result.setSyncFailed(_tmpSyncFailed);
        final String _tmpLanguageDesc;
        _tmpLanguageDesc = _cursor.getString(_cursorIndexOfLanguageDesc);
        _result.setLanguageDesc(_tmpLanguageDesc);
        final String _tmpGenderName;
        _tmpGenderName = _cursor.getString(_cursorIndexOfGenderName);
        _result.setGenderName(_tmpGenderName);
        final String _tmpBloodGlucoseDesc;
        _tmpBloodGlucoseDesc = _cursor.getString(_cursorIndexOfBloodGlucoseDesc);
        _result.setBloodGlucoseDesc(_tmpBloodGlucoseDesc);
        final String _tmpBrandDesc;
        _tmpBrandDesc = _cursor.getString(_cursorIndexOfBrandDesc);
        _result.setBrandDesc(_tmpBrandDesc);
        final String _tmpDiabeticDurationDesc;
        _tmpDiabeticDurationDesc = _cursor.getString(_cursorIndexOfDiabeticDurationDesc);
        _result.setDiabeticDurationDesc(_tmpDiabeticDurationDesc);
        final String _tmpHealthConditionDesc;
        _tmpHealthConditionDesc = _cursor.getString(_cursorIndexOfHealthConditionDesc);
        _result.setHealthConditionDesc(_tmpHealthConditionDesc);
        final String _tmpIntakeFormatDesc;
        _tmpIntakeFormatDesc = _cursor.getString(_cursorIndexOfIntakeFormatDesc);
        _result.setIntakeFormatDesc(_tmpIntakeFormatDesc);
        final String _tmpDiabeticStageDesc;
        _tmpDiabeticStageDesc = _cursor.getString(_cursorIndexOfDiabeticStageDesc);
        _result.setDiabeticStageDesc(_tmpDiabeticStageDesc);
      } else {
        // No match gives null rather than an exception, so callers have to check the result before
        // using it.
        _result = null;
      }
      return _result;
    } finally {
      // Cleanup runs in the same order as in the list readers: the cursor is closed, then the
      // pooled query is released.
      _cursor.close();
      _statement.release();
    }
  }
}
