/*
 * Persists and reads offline lead records in table nepro_lead_offline and their consent images in
 * nepro_consent_image, through the Room database handed to the constructor. The constructor
 * prepares two insert adapters and four one-argument write statements. Each write method borrows
 * one of them, runs it in its own transaction and gives it back in a finally block. Readers bind
 * at most one argument, walk a cursor and copy each column into a new model object, resolving
 * column positions by name once per query. Consent-image readers join visit_scheduled on the
 * offline visit id, and every reader maps sync_failed to a nullable Boolean that the unsynced and
 * failed queries filter on.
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

import cc.evvonix.dcapp.model.NeproConsentImage;
import cc.evvonix.dcapp.model.NeproLeadOffline;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Implements NeproSyncDao over the two tables named in the SQL below. The two insertion adapter
 * fields use the raw EntityInsertionAdapter type, so calls such as insert and insertAndReturnId on
 * them are unchecked, and the annotation keeps those warnings from surfacing.
 */
@SuppressWarnings("unchecked")
public class NeproSyncDao_Impl implements NeproSyncDao {
  /**
   * The single database that every adapter, shared statement, query, transaction and invalidation
   * observer in this class is tied to; nothing here opens or closes it.
   */
  private final RoomDatabase __db;

  /**
   * Writes one NeproLeadOffline row per call; only addNeproCustomerDetail uses it, through
   * insertAndReturnId.
   */
  private final EntityInsertionAdapter __insertionAdapterOfNeproLeadOffline;

  /**
   * Writes one NeproConsentImage row per call; only insertConsentImageForVisitScheduled uses it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfNeproConsentImage;

  /**
   * Each shared statement holds one compiled SQL statement that acquire lends out and release
   * takes back, so the same compiled DELETE or UPDATE is reused across calls. Every method below
   * pairs acquire with release in a finally block. This one backs deleteNeproConsentFormById.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteNeproConsentFormById;

  /**
   * Backs deleteNeproCustById; its single placeholder takes the text lead key.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteNeproCustById;

  /**
   * Backs markSyncFailedForNeproConsentById; its placeholder takes the integer image id.
   */
  private final SharedSQLiteStatement __preparedStmtOfMarkSyncFailedForNeproConsentById;

  /**
   * Backs markSyncFailedForNeproCustomerById; its placeholder takes the text lead key.
   */
  private final SharedSQLiteStatement __preparedStmtOfMarkSyncFailedForNeproCustomerById;

  /**
   * Only wires each SQL string and bind routine to the database. Nothing is executed here, so the
   * order in which the six wrappers are built does not matter.
   */
  public NeproSyncDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNeproLeadOffline = new EntityInsertionAdapter<NeproLeadOffline>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a conflict on a unique or primary key fail the statement with an
        // exception instead of overwriting the stored lead. The placeholders are positional: the
        // nth question mark belongs to the nth column in the list. Adding, removing or reordering
        // a column here means renumbering every bind call below to match.
        return "INSERT OR ABORT INTO `nepro_lead_offline`(`neproLeadId`,`visitdto_offline_id`,`doctor_name`,`patient_id`,`patient_name`,`dob`,`mobile_no`,`email_id`,`gender_id`,`weight`,`height`,`veg_nonveg`,`dialysis`,`diabetes_history`,`dialysis_week`,`is_diabetic`,`hypertension`,`creatinine_value`,`serum_albumin_value`,`office_use`,`image`,`language_id`,`brand_id`,`brand_desc`,`doctor_type_id`,`doctor_type_desc`,`language_desc`,`gender_desc`,`sync_failed`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills all 29 placeholders in the column order of createQuery. Absent nullable object
      // fields go in as NULL, numbers go through bindLong or bindDouble, and Boolean fields go in
      // as 1 or 0. This lets the readers tell a stored NULL apart from false or zero.
      @Override
      public void bind(SupportSQLiteStatement stmt, NeproLeadOffline value) {
        // The lead key is bound as text; deleteNeproCustById, markSyncFailedForNeproCustomerById
        // and getNeproLeadById all match on this same string value.
        if (value.getNeproLeadId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getNeproLeadId());
        }
        // The Integer offline visit id is widened to long for binding. It is the value that
        // getNeproCustByVsitOfflineId, getNeproCustByVisitOfflineId and
        // getUnSyncedNeproCustByVisitOfflineId compare with visitdto_offline_id.
        if (value.getVisitOfflineId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getVisitOfflineId());
        }
        if (value.getDoctorName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDoctorName());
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
        // Gender id has no NULL branch, unlike its neighbours. Whatever getGenderId yields is
        // written as a number, and the readers take it back with getInt, also without a null
        // check.
        stmt.bindLong(9, value.getGenderId());
        // Weight and height are Float values widened to double for storage. For example, 72.5f is
        // exact in both types, while 1.2f is stored as 1.2000000476837158 and comes back as 1.2f
        // when the readers narrow it with getFloat.
        if (value.getWeight() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindDouble(10, value.getWeight());
        }
        if (value.getHeight() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.getHeight());
        }
        // The veg_nonveg code is an Integer stored as it is, with NULL kept for an unset value.
        // The readers check isNull before getInt so that NULL does not turn into a number.
        if (value.getVegNonveg() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getVegNonveg());
        }
        // Boolean fields pass through a nullable Integer: true becomes 1, false becomes 0 and null
        // stays null, giving three stored states. The readers reverse this with value != 0, so a
        // round trip of true, false or null returns the same value.
        final Integer _tmp;
        if (value.getDialysis() == null) {
          _tmp = null;
        } else {
          _tmp = value.getDialysis() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp);
        }
        // diabetes_history uses the same three-state mapping at placeholder 14, between dialysis
        // at 13 and dialysis_week at 15, matching the column list.
        final Integer _tmp_1;
        if (value.getDiabetesHistory() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getDiabetesHistory() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_1);
        }
        if (value.getDialysisWeek() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getDialysisWeek());
        }
        // is_diabetic and hypertension use the same 1, 0 or NULL encoding at placeholders 16 and
        // 17.
        final Integer _tmp_2;
        if (value.getDiabetic() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getDiabetic() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_2);
        }
        final Integer _tmp_3;
        if (value.getHypertension() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getHypertension() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_3);
        }
        // Creatinine and serum albumin are bound with no NULL branch, so both columns always
        // receive a double from the model. The readers narrow them back with getFloat, as with
        // weight.
        stmt.bindDouble(18, value.getCreatinineValue());
        stmt.bindDouble(19, value.getSerumAlbuminValue());
        if (value.getOfficeUse() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getOfficeUse());
        }
        // The image field is bound as text at placeholder 21; its content passes through untouched
        // here and in the readers.
        if (value.getImage() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getImage());
        }
        // The getter is spelled getLanaguageId, but the value lands in column language_id at
        // placeholder 22; the readers set it back through setLanaguageId.
        if (value.getLanaguageId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getLanaguageId());
        }
        if (value.getBrandId() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getBrandId());
        }
        if (value.getBrandDesc() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getBrandDesc());
        }
        if (value.getDoctorTypeId() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getDoctorTypeId());
        }
        if (value.getDoctorTypeDesc() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getDoctorTypeDesc());
        }
        if (value.getLanguageDesc() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getLanguageDesc());
        }
        if (value.getGenderDesc() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getGenderDesc());
        }
        // The lead's own sync flag is stored too. A new lead saved with a null or false flag is
        // returned by getUnSyncedNeproCustByVisitOfflineId, while one saved as true is returned by
        // getFailedNeproCustomerDetails.
        final Integer _tmp_4;
        if (value.getSyncFailed() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.getSyncFailed() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, _tmp_4);
        }
      }
    };
    this.__insertionAdapterOfNeproConsentImage = new EntityInsertionAdapter<NeproConsentImage>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE removes any existing row that conflicts with this one on a unique or primary
        // key and then inserts. Saving an image with the key of a stored one therefore overwrites
        // it, instead of throwing as the lead insert does. The five placeholders follow the five
        // listed columns.
        return "INSERT OR REPLACE INTO `nepro_consent_image`(`neproConsentImgId`,`visitdto_offline_id`,`visitId`,`image`,`sync_failed`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NeproConsentImage value) {
        // Image id, offline visit id and visit id are Integers widened to long, each written as
        // NULL when absent.
        if (value.getNeproConsentImgId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getNeproConsentImgId());
        }
        if (value.getVisitDtoOfflineId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getVisitDtoOfflineId());
        }
        if (value.getVisitId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getVisitId());
        }
        if (value.getImage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImage());
        }
        // The image sync flag gets the same 1, 0 or NULL encoding as the lead flags, so the
        // unsynced and failed consent queries read it the same way.
        final Integer _tmp;
        if (value.getSyncFailed() == null) {
          _tmp = null;
        } else {
          _tmp = value.getSyncFailed() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
      }
    };
    // DELETE keyed on neproConsentImgId. A value that matches no row removes nothing and raises no
    // error.
    this.__preparedStmtOfDeleteNeproConsentFormById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "Delete from nepro_consent_image where neproConsentImgId = ?";
        return _query;
      }
    };
    // DELETE keyed on the text neproLeadId in nepro_lead_offline; this statement names no other
    // table.
    this.__preparedStmtOfDeleteNeproCustById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "Delete from nepro_lead_offline where neproLeadId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkSyncFailedForNeproConsentById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The flag is set to the text literal '1'. In the failed-row filter WHERE sync_failed,
        // SQLite turns it into the number 1, which counts as true, and it does not match
        // sync_failed IS NULL OR sync_failed = 0. A marked image therefore leaves the unsynced
        // list and joins the failed list.
        String _query = "Update nepro_consent_image SET sync_failed ='1' where neproConsentImgId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkSyncFailedForNeproCustomerById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The same flag update for leads, moving a lead from the
        // getUnSyncedNeproCustByVisitOfflineId results to the getFailedNeproCustomerDetails
        // results. No UPDATE in this class clears the flag again.
        String _query = "Update nepro_lead_offline SET sync_failed ='1' where neproLeadId = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts one lead inside its own transaction. If the insert throws, for example on an OR ABORT
   * conflict, setTransactionSuccessful is never reached, so endTransaction in the finally block
   * rolls back before the exception reaches the caller.
   */
  @Override
  public Long addNeproCustomerDetail(NeproLeadOffline neproCustomerDetails) {
    __db.beginTransaction();
    try {
      // insertAndReturnId yields SQLite's row id for the new row as a long, which the method
      // returns boxed as Long. It is that internal row id, not the text neproLeadId bound at
      // placeholder 1.
      long _result = __insertionAdapterOfNeproLeadOffline.insertAndReturnId(neproCustomerDetails);
      // Marking success must come after the insert and before endTransaction. endTransaction
      // commits only a transaction marked successful and otherwise discards its changes.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Saves one consent image in its own transaction. Because of OR REPLACE, a second call with the
   * same key overwrites the stored row, and nothing is returned to tell a new row from a replaced
   * one.
   */
  @Override
  public void insertConsentImageForVisitScheduled(NeproConsentImage neproConsentImage) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfNeproConsentImage.insert(neproConsentImage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the consent image whose neproConsentImgId equals the argument. A null argument binds
   * NULL, and because a comparison with NULL is never true in SQL, the call then deletes nothing
   * instead of failing.
   */
  @Override
  public void deleteNeproConsentFormById(Integer neproConsentImgId) {
    // The statement is acquired before the transaction starts and released in the finally block
    // only after endTransaction, so it goes back to its shared wrapper even when binding or
    // execution throws. A caller must not hold it past this method.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNeproConsentFormById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (neproConsentImgId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, neproConsentImgId);
      }
      // executeUpdateDelete reports how many rows changed, but the count is dropped, so callers
      // cannot tell whether a row with that id existed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteNeproConsentFormById.release(_stmt);
    }
  }

  /**
   * Deletes the lead whose text key equals the argument, using the same transaction and
   * acquire-release pattern as the consent delete. A null or unknown key removes no row.
   */
  @Override
  public void deleteNeproCustById(String neproLeadId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNeproCustById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (neproLeadId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, neproLeadId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteNeproCustById.release(_stmt);
    }
  }

  /**
   * Sets the failure flag on one consent image. Afterwards, getFailedNeproConsentDetails can
   * return it if its visit row exists, and getUnSyncedNeproConsentImageByVisitOfflineId stops
   * returning it. An unknown or null id updates no row.
   */
  @Override
  public void markSyncFailedForNeproConsentById(Integer neproConsentImgId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkSyncFailedForNeproConsentById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (neproConsentImgId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, neproConsentImgId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkSyncFailedForNeproConsentById.release(_stmt);
    }
  }

  /**
   * Sets the failure flag on one lead by its text key, which moves it out of the
   * getUnSyncedNeproCustByVisitOfflineId results and into the getFailedNeproCustomerDetails
   * results. With a null key nothing is updated.
   */
  @Override
  public void markSyncFailedForNeproCustomerById(String neproLeadId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkSyncFailedForNeproCustomerById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (neproLeadId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, neproLeadId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkSyncFailedForNeproCustomerById.release(_stmt);
    }
  }

  /**
   * Lists the consent images of one offline visit on the caller's thread, as a fresh list each
   * call. The inner join keeps only images whose visitdto_offline_id has a visit_scheduled row,
   * and an image appears once per such row. Two visit rows sharing an offline id would therefore
   * list each image twice. No match, or a null argument, gives an empty list.
   */
  @Override
  public List<NeproConsentImage> getNeproConsentImageByVisitOfflineId(Integer visitdtoOffline) {
    // The select returns every consent image column plus visit_scheduled.visit_id under the name
    // visitId, which is the column name the mapping below reads.
    final String _sql = "Select nsi.*,vs.visit_id as visitId from nepro_consent_image nsi inner join visit_scheduled vs on vs.visitDtoOfflineId = nsi.visitdto_offline_id where vs.visitDtoOfflineId = ?";
    // The query object comes from a shared pool with room for one argument and is handed back by
    // release in the finally block; it must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (visitdtoOffline == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, visitdtoOffline);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if a name is absent, so renaming a column in the SQL or the table
      // breaks the read at this point rather than silently.
      final int _cursorIndexOfNeproConsentImgId = _cursor.getColumnIndexOrThrow("neproConsentImgId");
      final int _cursorIndexOfVisitDtoOfflineId = _cursor.getColumnIndexOrThrow("visitdto_offline_id");
      final int _cursorIndexOfVisitId = _cursor.getColumnIndexOrThrow("visitId");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfSyncFailed = _cursor.getColumnIndexOrThrow("sync_failed");
      // This second lookup asks for the same name, visitId, so it resolves to the same index as
      // the first, and the later setVisitId writes the same value again.
      final int _cursorIndexOfVisitId_1 = _cursor.getColumnIndexOrThrow("visitId");
      // The list is presized to the row count. With no matching rows the loop never runs and an
      // empty list, never null, is returned.
      final List<NeproConsentImage> _result = new ArrayList<NeproConsentImage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NeproConsentImage _item;
        _item = new NeproConsentImage();
        final Integer _tmpNeproConsentImgId;
        // Numeric columns are checked with isNull first, so that a stored NULL reaches the model
        // as null instead of as a number read by getInt.
        if (_cursor.isNull(_cursorIndexOfNeproConsentImgId)) {
          _tmpNeproConsentImgId = null;
        } else {
          _tmpNeproConsentImgId = _cursor.getInt(_cursorIndexOfNeproConsentImgId);
        }
        _item.setNeproConsentImgId(_tmpNeproConsentImgId);
        final Integer _tmpVisitDtoOfflineId;
        if (_cursor.isNull(_cursorIndexOfVisitDtoOfflineId)) {
          _tmpVisitDtoOfflineId = null;
        } else {
          _tmpVisitDtoOfflineId = _cursor.getInt(_cursorIndexOfVisitDtoOfflineId);
        }
        _item.setVisitDtoOfflineId(_tmpVisitDtoOfflineId);
        final Integer _tmpVisitId;
        if (_cursor.isNull(_cursorIndexOfVisitId)) {
          _tmpVisitId = null;
        } else {
          _tmpVisitId = _cursor.getInt(_cursorIndexOfVisitId);
        }
        _item.setVisitId(_tmpVisitId);
        // The image text goes to the model straight from getString, without the isNull check used
        // for numeric columns.
        _item.setImage(_cursor.getString(_cursorIndexOfImage));
        final Integer _tmp;
        // The flag is decoded in two steps: NULL stays null, 0 becomes false and any other number
        // becomes true. An image marked by markSyncFailedForNeproConsentById therefore reads back
        // as true.
        if (_cursor.isNull(_cursorIndexOfSyncFailed)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfSyncFailed);
        }
        final Boolean _tmpSyncFailed;
        if (_tmp == null) {
          _tmpSyncFailed = null;
        } else {
          _tmpSyncFailed = _tmp != 0;
        }
        _item.setSyncFailed(_tmpSyncFailed);
        final Integer _tmpVisitId_1;
        if (_cursor.isNull(_cursorIndexOfVisitId_1)) {
          _tmpVisitId_1 = null;
        } else {
          _tmpVisitId_1 = _cursor.getInt(_cursorIndexOfVisitId_1);
        }
        _item.setVisitId(_tmpVisitId_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen on every exit, including when
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Uses the same join and row mapping as getNeproConsentImageByVisitOfflineId, narrowed to images
   * not marked failed. For example, three images of one visit flagged NULL, 0 and 1 yield the
   * first two.
   */
  @Override
  public List<NeproConsentImage> getUnSyncedNeproConsentImageByVisitOfflineId(
      Integer visitdtoOffline) {
    // IS NULL is tested separately because NULL = 0 is not true in SQL. Without it, images saved
    // with a null flag would disappear from the unsynced list.
    final String _sql = "Select nsi.*,vs.visit_id as visitId from nepro_consent_image nsi inner join visit_scheduled vs on vs.visitDtoOfflineId = nsi.visitdto_offline_id where vs.visitDtoOfflineId = ? and (nsi.sync_failed IS NULL OR nsi.sync_failed = 0)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (visitdtoOffline == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, visitdtoOffline);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfNeproConsentImgId = _cursor.getColumnIndexOrThrow("neproConsentImgId");
      final int _cursorIndexOfVisitDtoOfflineId = _cursor.getColumnIndexOrThrow("visitdto_offline_id");
      final int _cursorIndexOfVisitId = _cursor.getColumnIndexOrThrow("visitId");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfSyncFailed = _cursor.getColumnIndexOrThrow("sync_failed");
      final int _cursorIndexOfVisitId_1 = _cursor.getColumnIndexOrThrow("visitId");
      final List<NeproConsentImage> _result = new ArrayList<NeproConsentImage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NeproConsentImage _item;
        // Each row becomes a new NeproConsentImage; no object is shared between rows or between
        // calls.
        _item = new NeproConsentImage();
        final Integer _tmpNeproConsentImgId;
        if (_cursor.isNull(_cursorIndexOfNeproConsentImgId)) {
          _tmpNeproConsentImgId = null;
        } else {
          _tmpNeproConsentImgId = _cursor.getInt(_cursorIndexOfNeproConsentImgId);
        }
        _item.setNeproConsentImgId(_tmpNeproConsentImgId);
        final Integer _tmpVisitDtoOfflineId;
        if (_cursor.isNull(_cursorIndexOfVisitDtoOfflineId)) {
          _tmpVisitDtoOfflineId = null;
        } else {
          _tmpVisitDtoOfflineId = _cursor.getInt(_cursorIndexOfVisitDtoOfflineId);
        }
        _item.setVisitDtoOfflineId(_tmpVisitDtoOfflineId);
        final Integer _tmpVisitId;
        if (_cursor.isNull(_cursorIndexOfVisitId)) {
          _tmpVisitId = null;
        } else {
          _tmpVisitId = _cursor.getInt(_cursorIndexOfVisitId);
        }
        _item.setVisitId(_tmpVisitId);
        _item.setImage(_cursor.getString(_cursorIndexOfImage));
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfSyncFailed)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfSyncFailed);
        }
        final Boolean _tmpSyncFailed;
        if (_tmp == null) {
          _tmpSyncFailed = null;
        } else {
          _tmpSyncFailed = _tmp != 0;
        }
        _item.setSyncFailed(_tmpSyncFailed);
        final Integer _tmpVisitId_1;
        if (_cursor.isNull(_cursorIndexOfVisitId_1)) {
          _tmpVisitId_1 = null;
        } else {
          _tmpVisitId_1 = _cursor.getInt(_cursorIndexOfVisitId_1);
        }
        _item.setVisitId(_tmpVisitId_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a LiveData holding the lead list of one offline visit, recomputed whenever
   * nepro_lead_offline changes through this database. Inserts, deletes and flag updates made by
   * the methods in this class therefore reach observers as a fresh list. The query runs on the
   * library's background executor when the LiveData becomes active and again after each
   * invalidation, not on the calling thread.
   */
  @Override
  public LiveData<List<NeproLeadOffline>> getNeproCustByVsitOfflineId(Integer visitdtoOfflineId) {
    final String _sql = "Select * from nepro_lead_offline nlo where nlo.visitdto_offline_id = ?";
    // The query is acquired and bound once here and reused for every recompute. It is not released
    // when this method returns, only from finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (visitdtoOfflineId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, visitdtoOfflineId);
    }
    return new ComputableLiveData<List<NeproLeadOffline>>() {
      // Held in a field so that the weakly registered observer stays reachable for as long as this
      // live-data holder lives.
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<NeproLeadOffline> compute() {
        // The observer is created and registered on the first compute only; the null check stops
        // later recomputes from adding more observers.
        if (_observer == null) {
          // Watching the table by name means any write to nepro_lead_offline through this database
          // triggers it, whether or not the changed row belongs to the bound visit id.
          _observer = new InvalidationTracker.Observer("nepro_lead_offline") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // invalidate marks the current value stale and schedules compute again, so the new
              // list comes from a full re-query rather than a patch of the old one.
              invalidate();
            }
          };
          // addWeakObserver keeps only a weak reference, so once this holder becomes unreachable
          // the tracker can drop the observer without an explicit removal.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Each compute opens a new cursor on the same bound query. The cursor is closed in the
        // finally block, while the query itself stays for the next run.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfNeproLeadId = _cursor.getColumnIndexOrThrow("neproLeadId");
          final int _cursorIndexOfVisitDtoOfflineId = _cursor.getColumnIndexOrThrow("visitdto_offline_id");
          final int _cursorIndexOfDoctorName = _cursor.getColumnIndexOrThrow("doctor_name");
          final int _cursorIndexOfPatientId = _cursor.getColumnIndexOrThrow("patient_id");
          final int _cursorIndexOfPatientName = _cursor.getColumnIndexOrThrow("patient_name");
          final int _cursorIndexOfDob = _cursor.getColumnIndexOrThrow("dob");
          final int _cursorIndexOfMobileNo = _cursor.getColumnIndexOrThrow("mobile_no");
          final int _cursorIndexOfEmailId = _cursor.getColumnIndexOrThrow("email_id");
          final int _cursorIndexOfGenderId = _cursor.getColumnIndexOrThrow("gender_id");
          final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
          final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
          final int _cursorIndexOfVegNonveg = _cursor.getColumnIndexOrThrow("veg_nonveg");
          final int _cursorIndexOfDialysis = _cursor.getColumnIndexOrThrow("dialysis");
          final int _cursorIndexOfDiabetesHistory = _cursor.getColumnIndexOrThrow("diabetes_history");
          final int _cursorIndexOfDialysisWeek = _cursor.getColumnIndexOrThrow("dialysis_week");
          final int _cursorIndexOfDiabetic = _cursor.getColumnIndexOrThrow("is_diabetic");
          final int _cursorIndexOfHypertension = _cursor.getColumnIndexOrThrow("hypertension");
          final int _cursorIndexOfCreatinineValue = _cursor.getColumnIndexOrThrow("creatinine_value");
          final int _cursorIndexOfSerumAlbuminValue = _cursor.getColumnIndexOrThrow("serum_albumin_value");
          final int _cursorIndexOfOfficeUse = _cursor.getColumnIndexOrThrow("office_use");
          final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
          final int _cursorIndexOfLanaguageId = _cursor.getColumnIndexOrThrow("language_id");
          final int _cursorIndexOfBrandId = _cursor.getColumnIndexOrThrow("brand_id");
          final int _cursorIndexOfBrandDesc = _cursor.getColumnIndexOrThrow("brand_desc");
          final int _cursorIndexOfDoctorTypeId = _cursor.getColumnIndexOrThrow("doctor_type_id");
          final int _cursorIndexOfDoctorTypeDesc = _cursor.getColumnIndexOrThrow("doctor_type_desc");
          final int _cursorIndexOfLanguageDesc = _cursor.getColumnIndexOrThrow("language_desc");
          final int _cursorIndexOfGenderDesc = _cursor.getColumnIndexOrThrow("gender_desc");
          final int _cursorIndexOfSyncFailed = _cursor.getColumnIndexOrThrow("sync_failed");
          // Every compute builds a new list, so observers receive a new object on each change
          // rather than a mutated one.
          final List<NeproLeadOffline> _result = new ArrayList<NeproLeadOffline>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NeproLeadOffline _item;
            _item = new NeproLeadOffline();
            // The text key and the other string columns are copied with getString and no isNull
            // check; numeric and Boolean columns get the explicit null handling below.
            _item.setNeproLeadId(_cursor.getString(_cursorIndexOfNeproLeadId));
            final Integer _tmpVisitOfflineId;
            if (_cursor.isNull(_cursorIndexOfVisitDtoOfflineId)) {
              _tmpVisitOfflineId = null;
            } else {
              _tmpVisitOfflineId = _cursor.getInt(_cursorIndexOfVisitDtoOfflineId);
            }
            _item.setVisitOfflineId(_tmpVisitOfflineId);
            _item.setDoctorName(_cursor.getString(_cursorIndexOfDoctorName));
            _item.setPatientId(_cursor.getString(_cursorIndexOfPatientId));
            _item.setPatientName(_cursor.getString(_cursorIndexOfPatientName));
            _item.setDob(_cursor.getString(_cursorIndexOfDob));
            _item.setMobileNo(_cursor.getString(_cursorIndexOfMobileNo));
            _item.setEmailId(_cursor.getString(_cursorIndexOfEmailId));
            // Gender id is read with getInt and no isNull check, mirroring the insert, which
            // always writes a number.
            _item.setGenderId(_cursor.getInt(_cursorIndexOfGenderId));
            final Float _tmpWeight;
            if (_cursor.isNull(_cursorIndexOfWeight)) {
              _tmpWeight = null;
            } else {
              // getFloat narrows the stored double back to float, for instance 1.2000000476837158
              // to 1.2f.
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
            final Integer _tmpVegNonveg;
            if (_cursor.isNull(_cursorIndexOfVegNonveg)) {
              _tmpVegNonveg = null;
            } else {
              _tmpVegNonveg = _cursor.getInt(_cursorIndexOfVegNonveg);
            }
            _item.setVegNonveg(_tmpVegNonveg);
            // Dialysis, diabetes history, is_diabetic, hypertension and sync_failed all decode 0
            // to false, other numbers to true and NULL to null, reversing the insert's encoding.
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfDialysis)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfDialysis);
            }
            final Boolean _tmpDialysis;
            if (_tmp == null) {
              _tmpDialysis = null;
            } else {
              _tmpDialysis = _tmp != 0;
            }
            _item.setDialysis(_tmpDialysis);
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDiabetesHistory)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfDiabetesHistory);
            }
            final Boolean _tmpDiabetesHistory;
            if (_tmp_1 == null) {
              _tmpDiabetesHistory = null;
            } else {
              _tmpDiabetesHistory = _tmp_1 != 0;
            }
            _item.setDiabetesHistory(_tmpDiabetesHistory);
            _item.setDialysisWeek(_cursor.getString(_cursorIndexOfDialysisWeek));
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDiabetic)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfDiabetic);
            }
            final Boolean _tmpDiabetic;
            if (_tmp_2 == null) {
              _tmpDiabetic = null;
            } else {
              _tmpDiabetic = _tmp_2 != 0;
            }
            _item.setDiabetic(_tmpDiabetic);
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfHypertension)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfHypertension);
            }
            final Boolean _tmpHypertension;
            if (_tmp_3 == null) {
              _tmpHypertension = null;
            } else {
              _tmpHypertension = _tmp_3 != 0;
            }
            _item.setHypertension(_tmpHypertension);
            // Creatinine and serum albumin use getFloat without an isNull check, matching the
            // insert, which binds them without a NULL branch.
            _item.setCreatinineValue(_cursor.getFloat(_cursorIndexOfCreatinineValue));
            _item.setSerumAlbuminValue(_cursor.getFloat(_cursorIndexOfSerumAlbuminValue));
            final Integer _tmpOfficeUse;
            if (_cursor.isNull(_cursorIndexOfOfficeUse)) {
              _tmpOfficeUse = null;
            } else {
              _tmpOfficeUse = _cursor.getInt(_cursorIndexOfOfficeUse);
            }
            _item.setOfficeUse(_tmpOfficeUse);
            _item.setImage(_cursor.getString(_cursorIndexOfImage));
            _item.setLanaguageId(_cursor.getString(_cursorIndexOfLanaguageId));
            _item.setBrandId(_cursor.getString(_cursorIndexOfBrandId));
            _item.setBrandDesc(_cursor.getString(_cursorIndexOfBrandDesc));
            _item.setDoctorTypeId(_cursor.getString(_cursorIndexOfDoctorTypeId));
            _item.setDoctorTypeDesc(_cursor.getString(_cursorIndexOfDoctorTypeDesc));
            _item.setLanguageDesc(_cursor.getString(_cursorIndexOfLanguageDesc));
            _item.setGenderDesc(_cursor.getString(_cursorIndexOfGenderDesc));
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfSyncFailed)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfSyncFailed);
            }
            final Boolean _tmpSyncFailed;
            if (_tmp_4 == null) {
              _tmpSyncFailed = null;
            } else {
              _tmpSyncFailed = _tmp_4 != 0;
            }
            _item.setSyncFailed(_tmpSyncFailed);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // finalize runs when the holder is garbage-collected, and only then returns the pooled
        // query, because the query must outlive every compute. Until then the query object stays
        // out of the pool.
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Synchronous counterpart of getNeproCustByVsitOfflineId, with the same SQL and mapping. It
   * queries once on the caller's thread and returns a snapshot that later writes do not update. No
   * match, or a null argument, gives an empty list.
   */
  @Override
  public List<NeproLeadOffline> getNeproCustByVisitOfflineId(Integer visitdtoOfflineId) {
    final String _sql = "Select * from nepro_lead_offline nlo where nlo.visitdto_offline_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (visitdtoOfflineId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, visitdtoOfflineId);
    }
    // Unlike the LiveData variant, this method releases the query in the finally block as soon as
    // the cursor has been read.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfNeproLeadId = _cursor.getColumnIndexOrThrow("neproLeadId");
      final int _cursorIndexOfVisitDtoOfflineId = _cursor.getColumnIndexOrThrow("visitdto_offline_id");
      final int _cursorIndexOfDoctorName = _cursor.getColumnIndexOrThrow("doctor_name");
      final int _cursorIndexOfPatientId = _cursor.getColumnIndexOrThrow("patient_id");
      final int _cursorIndexOfPatientName = _cursor.getColumnIndexOrThrow("patient_name");
      final int _cursorIndexOfDob = _cursor.getColumnIndexOrThrow("dob");
      final int _cursorIndexOfMobileNo = _cursor.getColumnIndexOrThrow("mobile_no");
      final int _cursorIndexOfEmailId = _cursor.getColumnIndexOrThrow("email_id");
      final int _cursorIndexOfGenderId = _cursor.getColumnIndexOrThrow("gender_id");
      final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
      final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
      final int _cursorIndexOfVegNonveg = _cursor.getColumnIndexOrThrow("veg_nonveg");
      final int _cursorIndexOfDialysis = _cursor.getColumnIndexOrThrow("dialysis");
      final int _cursorIndexOfDiabetesHistory = _cursor.getColumnIndexOrThrow("diabetes_history");
      final int _cursorIndexOfDialysisWeek = _cursor.getColumnIndexOrThrow("dialysis_week");
      final int _cursorIndexOfDiabetic = _cursor.getColumnIndexOrThrow("is_diabetic");
      final int _cursorIndexOfHypertension = _cursor.getColumnIndexOrThrow("hypertension");
      final int _cursorIndexOfCreatinineValue = _cursor.getColumnIndexOrThrow("creatinine_value");
      final int _cursorIndexOfSerumAlbuminValue = _cursor.getColumnIndexOrThrow("serum_albumin_value");
      final int _cursorIndexOfOfficeUse = _cursor.getColumnIndexOrThrow("office_use");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfLanaguageId = _cursor.getColumnIndexOrThrow("language_id");
      final int _cursorIndexOfBrandId = _cursor.getColumnIndexOrThrow("brand_id");
      final int _cursorIndexOfBrandDesc = _cursor.getColumnIndexOrThrow("brand_desc");
      final int _cursorIndexOfDoctorTypeId = _cursor.getColumnIndexOrThrow("doctor_type_id");
      final int _cursorIndexOfDoctorTypeDesc = _cursor.getColumnIndexOrThrow("doctor_type_desc");
      final int _cursorIndexOfLanguageDesc = _cursor.getColumnIndexOrThrow("language_desc");
      final int _cursorIndexOfGenderDesc = _cursor.getColumnIndexOrThrow("gender_desc");
      final int _cursorIndexOfSyncFailed = _cursor.getColumnIndexOrThrow("sync_failed");
      final List<NeproLeadOffline> _result = new ArrayList<NeproLeadOffline>(_cursor.getCount());
      // Creates one new NeproLeadOffline per row, filled column by column. Rows come in whatever
      // order SQLite returns them, since the query has no ORDER BY.
      while(_cursor.moveToNext()) {
        final NeproLeadOffline _item;
        _item = new NeproLeadOffline();
        _item.setNeproLeadId(_cursor.getString(_cursorIndexOfNeproLeadId));
        final Integer _tmpVisitOfflineId;
        if (_cursor.isNull(_cursorIndexOfVisitDtoOfflineId)) {
          _tmpVisitOfflineId = null;
        } else {
          _tmpVisitOfflineId = _cursor.getInt(_cursorIndexOfVisitDtoOfflineId);
        }
        _item.setVisitOfflineId(_tmpVisitOfflineId);
        _item.setDoctorName(_cursor.getString(_cursorIndexOfDoctorName));
        _item.setPatientId(_cursor.getString(_cursorIndexOfPatientId));
        _item.setPatientName(_cursor.getString(_cursorIndexOfPatientName));
        _item.setDob(_cursor.getString(_cursorIndexOfDob));
        _item.setMobileNo(_cursor.getString(_cursorIndexOfMobileNo));
        _item.setEmailId(_cursor.getString(_cursorIndexOfEmailId));
        _item.setGenderId(_cursor.getInt(_cursorIndexOfGenderId));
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
        final Integer _tmpVegNonveg;
        if (_cursor.isNull(_cursorIndexOfVegNonveg)) {
          _tmpVegNonveg = null;
        } else {
          _tmpVegNonveg = _cursor.getInt(_cursorIndexOfVegNonveg);
        }
        _item.setVegNonveg(_tmpVegNonveg);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfDialysis)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfDialysis);
        }
        final Boolean _tmpDialysis;
        if (_tmp == null) {
          _tmpDialysis = null;
        } else {
          _tmpDialysis = _tmp != 0;
        }
        _item.setDialysis(_tmpDialysis);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDiabetesHistory)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfDiabetesHistory);
        }
        final Boolean _tmpDiabetesHistory;
        if (_tmp_1 == null) {
          _tmpDiabetesHistory = null;
        } else {
          _tmpDiabetesHistory = _tmp_1 != 0;
        }
        _item.setDiabetesHistory(_tmpDiabetesHistory);
        _item.setDialysisWeek(_cursor.getString(_cursorIndexOfDialysisWeek));
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDiabetic)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfDiabetic);
        }
        final Boolean _tmpDiabetic;
        if (_tmp_2 == null) {
          _tmpDiabetic = null;
        } else {
          _tmpDiabetic = _tmp_2 != 0;
        }
        _item.setDiabetic(_tmpDiabetic);
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfHypertension)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfHypertension);
        }
        final Boolean _tmpHypertension;
        if (_tmp_3 == null) {
          _tmpHypertension = null;
        } else {
          _tmpHypertension = _tmp_3 != 0;
        }
        _item.setHypertension(_tmpHypertension);
        _item.setCreatinineValue(_cursor.getFloat(_cursorIndexOfCreatinineValue));
        _item.setSerumAlbuminValue(_cursor.getFloat(_cursorIndexOfSerumAlbuminValue));
        final Integer _tmpOfficeUse;
        if (_cursor.isNull(_cursorIndexOfOfficeUse)) {
          _tmpOfficeUse = null;
        } else {
          _tmpOfficeUse = _cursor.getInt(_cursorIndexOfOfficeUse);
        }
        _item.setOfficeUse(_tmpOfficeUse);
        _item.setImage(_cursor.getString(_cursorIndexOfImage));
        _item.setLanaguageId(_cursor.getString(_cursorIndexOfLanaguageId));
        _item.setBrandId(_cursor.getString(_cursorIndexOfBrandId));
        _item.setBrandDesc(_cursor.getString(_cursorIndexOfBrandDesc));
        _item.setDoctorTypeId(_cursor.getString(_cursorIndexOfDoctorTypeId));
        _item.setDoctorTypeDesc(_cursor.getString(_cursorIndexOfDoctorTypeDesc));
        _item.setLanguageDesc(_cursor.getString(_cursorIndexOfLanguageDesc));
        _item.setGenderDesc(_cursor.getString(_cursorIndexOfGenderDesc));
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfSyncFailed)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfSyncFailed);
        }
        final Boolean _tmpSyncFailed;
        if (_tmp_4 == null) {
          _tmpSyncFailed = null;
        } else {
          _tmpSyncFailed = _tmp_4 != 0;
        }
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
   * Uses the same mapping as getNeproCustByVisitOfflineId, limited to leads of the visit whose
   * flag is NULL or 0. A lead saved with a null flag is included; after
   * markSyncFailedForNeproCustomerById runs on it, the next call leaves it out.
   */
  @Override
  public List<NeproLeadOffline> getUnSyncedNeproCustByVisitOfflineId(Integer visitdtoOfflineId) {
    // Both halves of the parenthesised test are needed, because sync_failed = 0 alone would drop
    // leads whose flag is NULL.
    final String _sql = "Select * from nepro_lead_offline nlo where nlo.visitdto_offline_id = ? and (nlo.sync_failed IS NULL OR nlo.sync_failed = 0)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (visitdtoOfflineId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, visitdtoOfflineId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfNeproLeadId = _cursor.getColumnIndexOrThrow("neproLeadId");
      final int _cursorIndexOfVisitDtoOfflineId = _cursor.getColumnIndexOrThrow("visitdto_offline_id");
      final int _cursorIndexOfDoctorName = _cursor.getColumnIndexOrThrow("doctor_name");
      final int _cursorIndexOfPatientId = _cursor.getColumnIndexOrThrow("patient_id");
      final int _cursorIndexOfPatientName = _cursor.getColumnIndexOrThrow("patient_name");
      final int _cursorIndexOfDob = _cursor.getColumnIndexOrThrow("dob");
      final int _cursorIndexOfMobileNo = _cursor.getColumnIndexOrThrow("mobile_no");
      final int _cursorIndexOfEmailId = _cursor.getColumnIndexOrThrow("email_id");
      final int _cursorIndexOfGenderId = _cursor.getColumnIndexOrThrow("gender_id");
      final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
      final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
      final int _cursorIndexOfVegNonveg = _cursor.getColumnIndexOrThrow("veg_nonveg");
      final int _cursorIndexOfDialysis = _cursor.getColumnIndexOrThrow("dialysis");
      final int _cursorIndexOfDiabetesHistory = _cursor.getColumnIndexOrThrow("diabetes_history");
      final int _cursorIndexOfDialysisWeek = _cursor.getColumnIndexOrThrow("dialysis_week");
      final int _cursorIndexOfDiabetic = _cursor.getColumnIndexOrThrow("is_diabetic");
      final int _cursorIndexOfHypertension = _cursor.getColumnIndexOrThrow("hypertension");
      final int _cursorIndexOfCreatinineValue = _cursor.getColumnIndexOrThrow("creatinine_value");
      final int _cursorIndexOfSerumAlbuminValue = _cursor.getColumnIndexOrThrow("serum_albumin_value");
      final int _cursorIndexOfOfficeUse = _cursor.getColumnIndexOrThrow("office_use");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfLanaguageId = _cursor.getColumnIndexOrThrow("language_id");
      final int _cursorIndexOfBrandId = _cursor.getColumnIndexOrThrow("brand_id");
      final int _cursorIndexOfBrandDesc = _cursor.getColumnIndexOrThrow("brand_desc");
      final int _cursorIndexOfDoctorTypeId = _cursor.getColumnIndexOrThrow("doctor_type_id");
      final int _cursorIndexOfDoctorTypeDesc = _cursor.getColumnIndexOrThrow("doctor_type_desc");
      final int _cursorIndexOfLanguageDesc = _cursor.getColumnIndexOrThrow("language_desc");
      final int _cursorIndexOfGenderDesc = _cursor.getColumnIndexOrThrow("gender_desc");
      final int _cursorIndexOfSyncFailed = _cursor.getColumnIndexOrThrow("sync_failed");
      final List<NeproLeadOffline> _result = new ArrayList<NeproLeadOffline>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NeproLeadOffline _item;
        _item = new NeproLeadOffline();
        _item.setNeproLeadId(_cursor.getString(_cursorIndexOfNeproLeadId));
        final Integer _tmpVisitOfflineId;
        if (_cursor.isNull(_cursorIndexOfVisitDtoOfflineId)) {
          _tmpVisitOfflineId = null;
        } else {
          _tmpVisitOfflineId = _cursor.getInt(_cursorIndexOfVisitDtoOfflineId);
        }
        _item.setVisitOfflineId(_tmpVisitOfflineId);
        _item.setDoctorName(_cursor.getString(_cursorIndexOfDoctorName));
        _item.setPatientId(_cursor.getString(_cursorIndexOfPatientId));
        _item.setPatientName(_cursor.getString(_cursorIndexOfPatientName));
        _item.setDob(_cursor.getString(_cursorIndexOfDob));
        _item.setMobileNo(_cursor.getString(_cursorIndexOfMobileNo));
        _item.setEmailId(_cursor.getString(_cursorIndexOfEmailId));
        _item.setGenderId(_cursor.getInt(_cursorIndexOfGenderId));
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
        final Integer _tmpVegNonveg;
        if (_cursor.isNull(_cursorIndexOfVegNonveg)) {
          _tmpVegNonveg = null;
        } else {
          _tmpVegNonveg = _cursor.getInt(_cursorIndexOfVegNonveg);
        }
        _item.setVegNonveg(_tmpVegNonveg);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfDialysis)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfDialysis);
        }
        final Boolean _tmpDialysis;
        if (_tmp == null) {
          _tmpDialysis = null;
        } else {
          _tmpDialysis = _tmp != 0;
        }
        _item.setDialysis(_tmpDialysis);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDiabetesHistory)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfDiabetesHistory);
        }
        final Boolean _tmpDiabetesHistory;
        if (_tmp_1 == null) {
          _tmpDiabetesHistory = null;
        } else {
          _tmpDiabetesHistory = _tmp_1 != 0;
        }
        _item.setDiabetesHistory(_tmpDiabetesHistory);
        _item.setDialysisWeek(_cursor.getString(_cursorIndexOfDialysisWeek));
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDiabetic)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfDiabetic);
        }
        final Boolean _tmpDiabetic;
        if (_tmp_2 == null) {
          _tmpDiabetic = null;
        } else {
          _tmpDiabetic = _tmp_2 != 0;
        }
        _item.setDiabetic(_tmpDiabetic);
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfHypertension)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfHypertension);
        }
        final Boolean _tmpHypertension;
        if (_tmp_3 == null) {
          _tmpHypertension = null;
        } else {
          _tmpHypertension = _tmp_3 != 0;
        }
        _item.setHypertension(_tmpHypertension);
        _item.setCreatinineValue(_cursor.getFloat(_cursorIndexOfCreatinineValue));
        _item.setSerumAlbuminValue(_cursor.getFloat(_cursorIndexOfSerumAlbuminValue));
        final Integer _tmpOfficeUse;
        if (_cursor.isNull(_cursorIndexOfOfficeUse)) {
          _tmpOfficeUse = null;
        } else {
          _tmpOfficeUse = _cursor.getInt(_cursorIndexOfOfficeUse);
        }
        _item.setOfficeUse(_tmpOfficeUse);
        _item.setImage(_cursor.getString(_cursorIndexOfImage));
        _item.setLanaguageId(_cursor.getString(_cursorIndexOfLanaguageId));
        _item.setBrandId(_cursor.getString(_cursorIndexOfBrandId));
        _item.setBrandDesc(_cursor.getString(_cursorIndexOfBrandDesc));
        _item.setDoctorTypeId(_cursor.getString(_cursorIndexOfDoctorTypeId));
        _item.setDoctorTypeDesc(_cursor.getString(_cursorIndexOfDoctorTypeDesc));
        _item.setLanguageDesc(_cursor.getString(_cursorIndexOfLanguageDesc));
        _item.setGenderDesc(_cursor.getString(_cursorIndexOfGenderDesc));
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfSyncFailed)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfSyncFailed);
        }
        final Boolean _tmpSyncFailed;
        if (_tmp_4 == null) {
          _tmpSyncFailed = null;
        } else {
          _tmpSyncFailed = _tmp_4 != 0;
        }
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
   * Lists every consent image marked failed, across all visits, joined to visit_scheduled for
   * visit_id. WHERE sync_failed keeps rows whose flag is a non-zero number and drops NULL and 0. A
   * failed image whose offline visit has no visit_scheduled row is left out by the inner join.
   */
  @Override
  public List<NeproConsentImage> getFailedNeproConsentDetails() {
    final String _sql = "Select nsi.*,vs.visit_id as visitId from nepro_consent_image nsi inner join visit_scheduled vs on vs.visitDtoOfflineId = nsi.visitdto_offline_id where nsi.sync_failed";
    // The SQL has no placeholders, so the pooled query is acquired with zero argument slots and
    // nothing is bound before running it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfNeproConsentImgId = _cursor.getColumnIndexOrThrow("neproConsentImgId");
      final int _cursorIndexOfVisitDtoOfflineId = _cursor.getColumnIndexOrThrow("visitdto_offline_id");
      final int _cursorIndexOfVisitId = _cursor.getColumnIndexOrThrow("visitId");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfSyncFailed = _cursor.getColumnIndexOrThrow("sync_failed");
      final int _cursorIndexOfVisitId_1 = _cursor.getColumnIndexOrThrow("visitId");
      final List<NeproConsentImage> _result = new ArrayList<NeproConsentImage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NeproConsentImage _item;
        _item = new NeproConsentImage();
        final Integer _tmpNeproConsentImgId;
        if (_cursor.isNull(_cursorIndexOfNeproConsentImgId)) {
          _tmpNeproConsentImgId = null;
        } else {
          _tmpNeproConsentImgId = _cursor.getInt(_cursorIndexOfNeproConsentImgId);
        }
        _item.setNeproConsentImgId(_tmpNeproConsentImgId);
        final Integer _tmpVisitDtoOfflineId;
        if (_cursor.isNull(_cursorIndexOfVisitDtoOfflineId)) {
          _tmpVisitDtoOfflineId = null;
        } else {
          _tmpVisitDtoOfflineId = _cursor.getInt(_cursorIndexOfVisitDtoOfflineId);
        }
        _item.setVisitDtoOfflineId(_tmpVisitDtoOfflineId);
        final Integer _tmpVisitId;
        if (_cursor.isNull(_cursorIndexOfVisitId)) {
          _tmpVisitId = null;
        } else {
          _tmpVisitId = _cursor.getInt(_cursorIndexOfVisitId);
        }
        _item.setVisitId(_tmpVisitId);
        _item.setImage(_cursor.getString(_cursorIndexOfImage));
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfSyncFailed)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfSyncFailed);
        }
        final Boolean _tmpSyncFailed;
        if (_tmp == null) {
          _tmpSyncFailed = null;
        } else {
          _tmpSyncFailed = _tmp != 0;
        }
        _item.setSyncFailed(_tmpSyncFailed);
        final Integer _tmpVisitId_1;
        if (_cursor.isNull(_cursorIndexOfVisitId_1)) {
          _tmpVisitId_1 = null;
        } else {
          _tmpVisitId_1 = _cursor.getInt(_cursorIndexOfVisitId_1);
        }
        _item.setVisitId(_tmpVisitId_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists every lead marked failed, regardless of visit. There is no join, so unlike the consent
   * variant a lead is returned even when no visit_scheduled row refers to it. An empty table, or
   * no flagged rows, gives an empty list.
   */
  @Override
  public List<NeproLeadOffline> getFailedNeproCustomerDetails() {
    // A bare column as the WHERE condition is true only for non-zero values. A NULL or 0 flag is
    // excluded, which makes this the complement of the unsynced filter for those values.
    final String _sql = "Select * from nepro_lead_offline where sync_failed";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfNeproLeadId = _cursor.getColumnIndexOrThrow("neproLeadId");
      final int _cursorIndexOfVisitDtoOfflineId = _cursor.getColumnIndexOrThrow("visitdto_offline_id");
      final int _cursorIndexOfDoctorName = _cursor.getColumnIndexOrThrow("doctor_name");
      final int _cursorIndexOfPatientId = _cursor.getColumnIndexOrThrow("patient_id");
      final int _cursorIndexOfPatientName = _cursor.getColumnIndexOrThrow("patient_name");
      final int _cursorIndexOfDob = _cursor.getColumnIndexOrThrow("dob");
      final int _cursorIndexOfMobileNo = _cursor.getColumnIndexOrThrow("mobile_no");
      final int _cursorIndexOfEmailId = _cursor.getColumnIndexOrThrow("email_id");
      final int _cursorIndexOfGenderId = _cursor.getColumnIndexOrThrow("gender_id");
      final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
      final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
      final int _cursorIndexOfVegNonveg = _cursor.getColumnIndexOrThrow("veg_nonveg");
      final int _cursorIndexOfDialysis = _cursor.getColumnIndexOrThrow("dialysis");
      final int _cursorIndexOfDiabetesHistory = _cursor.getColumnIndexOrThrow("diabetes_history");
      final int _cursorIndexOfDialysisWeek = _cursor.getColumnIndexOrThrow("dialysis_week");
      final int _cursorIndexOfDiabetic = _cursor.getColumnIndexOrThrow("is_diabetic");
      final int _cursorIndexOfHypertension = _cursor.getColumnIndexOrThrow("hypertension");
      final int _cursorIndexOfCreatinineValue = _cursor.getColumnIndexOrThrow("creatinine_value");
      final int _cursorIndexOfSerumAlbuminValue = _cursor.getColumnIndexOrThrow("serum_albumin_value");
      final int _cursorIndexOfOfficeUse = _cursor.getColumnIndexOrThrow("office_use");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfLanaguageId = _cursor.getColumnIndexOrThrow("language_id");
      final int _cursorIndexOfBrandId = _cursor.getColumnIndexOrThrow("brand_id");
      final int _cursorIndexOfBrandDesc = _cursor.getColumnIndexOrThrow("brand_desc");
      final int _cursorIndexOfDoctorTypeId = _cursor.getColumnIndexOrThrow("doctor_type_id");
      final int _cursorIndexOfDoctorTypeDesc = _cursor.getColumnIndexOrThrow("doctor_type_desc");
      final int _cursorIndexOfLanguageDesc = _cursor.getColumnIndexOrThrow("language_desc");
      final int _cursorIndexOfGenderDesc = _cursor.getColumnIndexOrThrow("gender_desc");
      final int _cursorIndexOfSyncFailed = _cursor.getColumnIndexOrThrow("sync_failed");
      final List<NeproLeadOffline> _result = new ArrayList<NeproLeadOffline>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NeproLeadOffline _item;
        _item = new NeproLeadOffline();
        _item.setNeproLeadId(_cursor.getString(_cursorIndexOfNeproLeadId));
        final Integer _tmpVisitOfflineId;
        if (_cursor.isNull(_cursorIndexOfVisitDtoOfflineId)) {
          _tmpVisitOfflineId = null;
        } else {
          _tmpVisitOfflineId = _cursor.getInt(_cursorIndexOfVisitDtoOfflineId);
        }
        _item.setVisitOfflineId(_tmpVisitOfflineId);
        _item.setDoctorName(_cursor.getString(_cursorIndexOfDoctorName));
        _item.setPatientId(_cursor.getString(_cursorIndexOfPatientId));
        _item.setPatientName(_cursor.getString(_cursorIndexOfPatientName));
        _item.setDob(_cursor.getString(_cursorIndexOfDob));
        _item.setMobileNo(_cursor.getString(_cursorIndexOfMobileNo));
        _item.setEmailId(_cursor.getString(_cursorIndexOfEmailId));
        _item.setGenderId(_cursor.getInt(_cursorIndexOfGenderId));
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
        final Integer _tmpVegNonveg;
        if (_cursor.isNull(_cursorIndexOfVegNonveg)) {
          _tmpVegNonveg = null;
        } else {
          _tmpVegNonveg = _cursor.getInt(_cursorIndexOfVegNonveg);
        }
        _item.setVegNonveg(_tmpVegNonveg);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfDialysis)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfDialysis);
        }
        final Boolean _tmpDialysis;
        if (_tmp == null) {
          _tmpDialysis = null;
        } else {
          _tmpDialysis = _tmp != 0;
        }
        _item.setDialysis(_tmpDialysis);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDiabetesHistory)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfDiabetesHistory);
        }
        final Boolean _tmpDiabetesHistory;
        if (_tmp_1 == null) {
          _tmpDiabetesHistory = null;
        } else {
          _tmpDiabetesHistory = _tmp_1 != 0;
        }
        _item.setDiabetesHistory(_tmpDiabetesHistory);
        _item.setDialysisWeek(_cursor.getString(_cursorIndexOfDialysisWeek));
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDiabetic)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfDiabetic);
        }
        final Boolean _tmpDiabetic;
        if (_tmp_2 == null) {
          _tmpDiabetic = null;
        } else {
          _tmpDiabetic = _tmp_2 != 0;
        }
        _item.setDiabetic(_tmpDiabetic);
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfHypertension)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfHypertension);
        }
        final Boolean _tmpHypertension;
        if (_tmp_3 == null) {
          _tmpHypertension = null;
        } else {
          _tmpHypertension = _tmp_3 != 0;
        }
        _item.setHypertension(_tmpHypertension);
        _item.setCreatinineValue(_cursor.getFloat(_cursorIndexOfCreatinineValue));
        _item.setSerumAlbuminValue(_cursor.getFloat(_cursorIndexOfSerumAlbuminValue));
        final Integer _tmpOfficeUse;
        if (_cursor.isNull(_cursorIndexOfOfficeUse)) {
          _tmpOfficeUse = null;
        } else {
          _tmpOfficeUse = _cursor.getInt(_cursorIndexOfOfficeUse);
        }
        _item.setOfficeUse(_tmpOfficeUse);
        _item.setImage(_cursor.getString(_cursorIndexOfImage));
        _item.setLanaguageId(_cursor.getString(_cursorIndexOfLanaguageId));
        _item.setBrandId(_cursor.getString(_cursorIndexOfBrandId));
        _item.setBrandDesc(_cursor.getString(_cursorIndexOfBrandDesc));
        _item.setDoctorTypeId(_cursor.getString(_cursorIndexOfDoctorTypeId));
        _item.setDoctorTypeDesc(_cursor.getString(_cursorIndexOfDoctorTypeDesc));
        _item.setLanguageDesc(_cursor.getString(_cursorIndexOfLanguageDesc));
        _item.setGenderDesc(_cursor.getString(_cursorIndexOfGenderDesc));
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfSyncFailed)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfSyncFailed);
        }
        final Boolean _tmpSyncFailed;
        if (_tmp_4 == null) {
          _tmpSyncFailed = null;
        } else {
          _tmpSyncFailed = _tmp_4 != 0;
        }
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
   * Looks up one lead by its text key and maps it like the list readers do, with the same null
   * handling per column. No matching row, including for a null argument, returns null rather than
   * an empty object.
   */
  @Override
  public NeproLeadOffline getNeproLeadById(String neproLeadId) {
    final String _sql = "Select * from nepro_lead_offline nlo where nlo.neproLeadId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (neproLeadId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, neproLeadId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfNeproLeadId = _cursor.getColumnIndexOrThrow("neproLeadId");
      final int _cursorIndexOfVisitDtoOfflineId = _cursor.getColumnIndexOrThrow("visitdto_offline_id");
      final int _cursorIndexOfDoctorName = _cursor.getColumnIndexOrThrow("doctor_name");
      final int _cursorIndexOfPatientId = _cursor.getColumnIndexOrThrow("patient_id");
      final int _cursorIndexOfPatientName = _cursor.getColumnIndexOrThrow("patient_name");
      final int _cursorIndexOfDob = _cursor.getColumnIndexOrThrow("dob");
      final int _cursorIndexOfMobileNo = _cursor.getColumnIndexOrThrow("mobile_no");
      final int _cursorIndexOfEmailId = _cursor.getColumnIndexOrThrow("email_id");
      final int _cursorIndexOfGenderId = _cursor.getColumnIndexOrThrow("gender_id");
      final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
      final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
      final int _cursorIndexOfVegNonveg = _cursor.getColumnIndexOrThrow("veg_nonveg");
      final int _cursorIndexOfDialysis = _cursor.getColumnIndexOrThrow("dialysis");
      final int _cursorIndexOfDiabetesHistory = _cursor.getColumnIndexOrThrow("diabetes_history");
      final int _cursorIndexOfDialysisWeek = _cursor.getColumnIndexOrThrow("dialysis_week");
      final int _cursorIndexOfDiabetic = _cursor.getColumnIndexOrThrow("is_diabetic");
      final int _cursorIndexOfHypertension = _cursor.getColumnIndexOrThrow("hypertension");
      final int _cursorIndexOfCreatinineValue = _cursor.getColumnIndexOrThrow("creatinine_value");
      final int _cursorIndexOfSerumAlbuminValue = _cursor.getColumnIndexOrThrow("serum_albumin_value");
      final int _cursorIndexOfOfficeUse = _cursor.getColumnIndexOrThrow("office_use");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfLanaguageId = _cursor.getColumnIndexOrThrow("language_id");
      final int _cursorIndexOfBrandId = _cursor.getColumnIndexOrThrow("brand_id");
      final int _cursorIndexOfBrandDesc = _cursor.getColumnIndexOrThrow("brand_desc");
      final int _cursorIndexOfDoctorTypeId = _cursor.getColumnIndexOrThrow("doctor_type_id");
      final int _cursorIndexOfDoctorTypeDesc = _cursor.getColumnIndexOrThrow("doctor_type_desc");
      final int _cursorIndexOfLanguageDesc = _cursor.getColumnIndexOrThrow("language_desc");
      final int _cursorIndexOfGenderDesc = _cursor.getColumnIndexOrThrow("gender_desc");
      final int _cursorIndexOfSyncFailed = _cursor.getColumnIndexOrThrow("sync_failed");
      final NeproLeadOffline _result;
      // moveToFirst both positions the cursor and reports whether any row exists. Only that first
      // row is mapped, so if several rows shared the key the rest would be ignored.
      if(_cursor.moveToFirst()) {
        _result = new NeproLeadOffline();
        _result.setNeproLeadId(_cursor.getString(_cursorIndexOfNeproLeadId));
        final Integer _tmpVisitOfflineId;
        if (_cursor.isNull(_cursorIndexOfVisitDtoOfflineId)) {
          _tmpVisitOfflineId = null;
        } else {
          _tmpVisitOfflineId = _cursor.getInt(_cursorIndexOfVisitDtoOfflineId);
        }
        _result.setVisitOfflineId(_tmpVisitOfflineId);
        _result.setDoctorName(_cursor.getString(_cursorIndexOfDoctorName));
        _result.setPatientId(_cursor.getString(_cursorIndexOfPatientId));
        _result.setPatientName(_cursor.getString(_cursorIndexOfPatientName));
        _result.setDob(_cursor.getString(_cursorIndexOfDob));
        _result.setMobileNo(_cursor.getString(_cursorIndexOfMobileNo));
        _result.setEmailId(_cursor.getString(_cursorIndexOfEmailId));
        _result.setGenderId(_cursor.getInt(_cursorIndexOfGenderId));
        final Float _tmpWeight;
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
        final Integer _tmpVegNonveg;
        if (_cursor.isNull(_cursorIndexOfVegNonveg)) {
          _tmpVegNonveg = null;
        } else {
          _tmpVegNonveg = _cursor.getInt(_cursorIndexOfVegNonveg);
        }
        _result.setVegNonveg(_tmpVegNonveg);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfDialysis)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfDialysis);
        }
        final Boolean _tmpDialysis;
        if (_tmp == null) {
          _tmpDialysis = null;
        } else {
          _tmpDialysis = _tmp != 0;
        }
        _result.setDialysis(_tmpDialysis);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDiabetesHistory)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfDiabetesHistory);
        }
        final Boolean _tmpDiabetesHistory;
        if (_tmp_1 == null) {
          _tmpDiabetesHistory = null;
        } else {
          _tmpDiabetesHistory = _tmp_1 != 0;
        }
        _result.setDiabetesHistory(_tmpDiabetesHistory);
        _result.setDialysisWeek(_cursor.getString(_cursorIndexOfDialysisWeek));
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDiabetic)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfDiabetic);
        }
        final Boolean _tmpDiabetic;
        if (_tmp_2 == null) {
          _tmpDiabetic = null;
        } else {
          _tmpDiabetic = _tmp_2 != 0;
        }
        _result.setDiabetic(_tmpDiabetic);
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfHypertension)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfHypertension);
        }
        final Boolean _tmpHypertension;
        if (_tmp_3 == null) {
          _tmpHypertension = null;
        } else {
          _tmpHypertension = _tmp_3 != 0;
        }
        _result.setHypertension(_tmpHypertension);
        _result.setCreatinineValue(_cursor.getFloat(_cursorIndexOfCreatinineValue));
        _result.setSerumAlbuminValue(_cursor.getFloat(_cursorIndexOfSerumAlbuminValue));
        final Integer _tmpOfficeUse;
        if (_cursor.isNull(_cursorIndexOfOfficeUse)) {
          _tmpOfficeUse = null;
        } else {
          _tmpOfficeUse = _cursor.getInt(_cursorIndexOfOfficeUse);
        }
        _result.setOfficeUse(_tmpOfficeUse);
        _result.setImage(_cursor.getString(_cursorIndexOfImage));
        _result.setLanaguageId(_cursor.getString(_cursorIndexOfLanaguageId));
        _result.setBrandId(_cursor.getString(_cursorIndexOfBrandId));
        _result.setBrandDesc(_cursor.getString(_cursorIndexOfBrandDesc));
        _result.setDoctorTypeId(_cursor.getString(_cursorIndexOfDoctorTypeId));
        _result.setDoctorTypeDesc(_cursor.getString(_cursorIndexOfDoctorTypeDesc));
        _result.setLanguageDesc(_cursor.getString(_cursorIndexOfLanguageDesc));
        _result.setGenderDesc(_cursor.getString(_cursorIndexOfGenderDesc));
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfSyncFailed)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfSyncFailed);
        }
        final Boolean _tmpSyncFailed;
        if (_tmp_4 == null) {
          _tmpSyncFailed = null;
        } else {
          _tmpSyncFailed = _tmp_4 != 0;
        }
        _result.setSyncFailed(_tmpSyncFailed);
      } else {
        // With no row the result is null, so callers must check it before use.
        _result = null;
      }
      return _result;
    } finally {
      // Cleanup runs whether a lead was found or not.
      _cursor.close();
      _statement.release();
    }
  }
}
