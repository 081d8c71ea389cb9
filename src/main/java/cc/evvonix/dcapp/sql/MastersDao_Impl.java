/*
 * Stores and reads five master tables (brand, brand_recommend, language, doctor and doctor_type)
 * through the Room database handle given to the constructor. The constructor builds one insertion
 * adapter per table and one reusable delete statement, and every later call shares them. Writes
 * run inside a transaction, so a batch is applied whole or rolled back. Reads take a pooled query,
 * walk a Cursor, map each row to a model object, and release both in a finally block. Dates pass
 * through DateConverter as Long values in both directions, and booleans are stored as 0/1
 * integers.
 */
package cc.evvonix.dcapp.sql;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import cc.evvonix.dcapp.DatabaseUtils.DateConverter;
import cc.evvonix.dcapp.model.Brand;
import cc.evvonix.dcapp.model.BrandRecommended;
import cc.evvonix.dcapp.model.Doctor;
import cc.evvonix.dcapp.model.DoctorType;
import cc.evvonix.dcapp.model.Language;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * All fields are final and are set only in the constructor, so each method works against the same
 * database and the same prepared statements.
 */
public class MastersDao_Impl implements MastersDao {
  /**
   * Supplies the transactions, cursors and compiled statements for every method below.
   */
  private final RoomDatabase __db;

  /**
   * Each insertion adapter pairs one INSERT OR REPLACE statement with a bind method that copies an
   * entity's fields into its placeholders. The insertAll methods call insert(list), which reuses
   * that statement for every element.
   */
  private final EntityInsertionAdapter __insertionAdapterOfBrand;

  private final EntityInsertionAdapter __insertionAdapterOfBrandRecommended;

  private final EntityInsertionAdapter __insertionAdapterOfLanguage;

  private final EntityInsertionAdapter __insertionAdapterOfDoctor;

  private final EntityInsertionAdapter __insertionAdapterOfDoctorType;

  /**
   * Shared by every deleteAllDoctors call. Each acquire must be matched by a release so that the
   * compiled statement can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDoctors;

  public MastersDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBrand = new EntityInsertionAdapter<Brand>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes with a unique or primary key does not fail. The old
        // row is removed and the new one is written, so inserting a list again updates matching
        // rows in place.
        return "INSERT OR REPLACE INTO `brand`(`brandId`,`brand_desc`,`is_active`,`last_modified_date`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Brand value) {
        // Placeholders are 1-based and follow the column order in createQuery: 1 brandId, 2
        // brand_desc, 3 is_active, 4 last_modified_date. A null string is bound as SQL NULL
        // because bindString rejects null.
        if (value.getBrandId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBrandId());
        }
        if (value.getBrandDesc() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBrandDesc());
        }
        final int _tmp;
        // The boolean is stored as an integer, true as 1 and false as 0. The read queries test
        // this value with their where is_active filter.
        _tmp = value.isActive() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final Long _tmp_1;
        // The converter's result is checked before binding. Passing a null Long to bindLong would
        // unbox it and throw NullPointerException, so null is bound as NULL instead.
        _tmp_1 = DateConverter.fromDate(value.getLastModifiedDate());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
      }
    };
    // Same layout as the brand adapter, with brand_rec_id and brand_rec_desc in slots 1 and 2 of
    // brand_recommend.
    this.__insertionAdapterOfBrandRecommended = new EntityInsertionAdapter<BrandRecommended>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `brand_recommend`(`brand_rec_id`,`brand_rec_desc`,`is_active`,`last_modified_date`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BrandRecommended value) {
        if (value.getBrandRecId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBrandRecId());
        }
        if (value.getBrandRecDesc() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBrandRecDesc());
        }
        final int _tmp;
        _tmp = value.isActive() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final Long _tmp_1;
        _tmp_1 = DateConverter.fromDate(value.getLastModifiedDate());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
      }
    };
    this.__insertionAdapterOfLanguage = new EntityInsertionAdapter<Language>(__db) {
      @Override
      public String createQuery() {
        // The column name lanaguageId must match the table exactly, and getAllLanguages reads it
        // under the same spelling.
        return "INSERT OR REPLACE INTO `language`(`lanaguageId`,`language_desc`,`is_active`,`last_modified_date`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Language value) {
        if (value.getLanaguageId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLanaguageId());
        }
        if (value.getLanaguageDesc() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLanaguageDesc());
        }
        final int _tmp;
        _tmp = value.isActive() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final Long _tmp_1;
        _tmp_1 = DateConverter.fromDate(value.getLastModifiedDate());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
      }
    };
    this.__insertionAdapterOfDoctor = new EntityInsertionAdapter<Doctor>(__db) {
      @Override
      public String createQuery() {
        // The doctor column order differs from the other tables: last_modified_date takes slot 6
        // and is_active slot 7, so bind fills them in that order.
        return "INSERT OR REPLACE INTO `doctor`(`doctorId`,`doctor_name`,`chrysalis_code`,`doctor_mobile`,`doctor_email`,`last_modified_date`,`is_active`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Doctor value) {
        if (value.getDoctorId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDoctorId());
        }
        if (value.getDoctorName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDoctorName());
        }
        if (value.getChrysalisCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getChrysalisCode());
        }
        // getMobileNo feeds doctor_mobile and getEmailId feeds doctor_email. Getter names and
        // column names differ, so this mapping and the one in getAllDoctors must be kept in step.
        if (value.getMobileNo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMobileNo());
        }
        if (value.getEmailId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEmailId());
        }
        // The date goes in slot 6 before is_active in slot 7, matching the column list above.
        final Long _tmp;
        _tmp = DateConverter.fromDate(value.getLastModifiedDate());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        final int _tmp_1;
        _tmp_1 = value.isActive() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
      }
    };
    this.__insertionAdapterOfDoctorType = new EntityInsertionAdapter<DoctorType>(__db) {
      @Override
      public String createQuery() {
        // Same four-column shape as brand, keyed by doctorTypeId.
        return "INSERT OR REPLACE INTO `doctor_type`(`doctorTypeId`,`doctor_type_desc`,`is_active`,`last_modified_date`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DoctorType value) {
        if (value.getDoctorTypeId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDoctorTypeId());
        }
        if (value.getDoctorTypeDesc() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDoctorTypeDesc());
        }
        final int _tmp;
        _tmp = value.isActive() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final Long _tmp_1;
        _tmp_1 = DateConverter.fromDate(value.getLastModifiedDate());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
      }
    };
    this.__preparedStmtOfDeleteAllDoctors = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every doctor row is removed, active or not.
        final String _query = "Delete from doctor";
        return _query;
      }
    };
  }

  @Override
  public void insertAllBrands(List<Brand> Brands) {
    // The whole list goes in as one transaction. If insert throws partway,
    // setTransactionSuccessful is skipped and endTransaction rolls back every row of this call. An
    // empty list commits a transaction that changes nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBrand.insert(Brands);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllBrandRecommended(List<BrandRecommended> BrandRecommended) {
    // Same all-or-nothing transaction pattern as insertAllBrands.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBrandRecommended.insert(BrandRecommended);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllLanguages(List<Language> Languages) {
    // Same all-or-nothing transaction pattern as insertAllBrands.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLanguage.insert(Languages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllDoctors(List<Doctor> Doctors) {
    // Same all-or-nothing pattern. This transaction is separate from the one in deleteAllDoctors,
    // so a delete followed by this insert commits in two steps.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDoctor.insert(Doctors);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllDoctorTypes(List<DoctorType> DoctorTypes) {
    // Same all-or-nothing transaction pattern as insertAllBrands.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDoctorType.insert(DoctorTypes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllDoctors() {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction. It goes back to the shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllDoctors.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of deleted rows, and that count is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllDoctors.release(_stmt);
    }
  }

  @Override
  public Date getLastModifiedDateBrands() {
    // An aggregate with no GROUP BY yields exactly one row, and on an empty table that row holds
    // NULL. For example, rows dated 1000 and 2500 give 2500, which is passed to
    // DateConverter.toDate. With no rows, toDate receives null instead.
    final String _sql = "select MAX(last_modified_date) from brand";
    // The second argument is the number of bind arguments, zero here. The query object comes from
    // a pool and is released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final Date _result;
      if(_cursor.moveToFirst()) {
        final Long _tmp;
        // isNull is checked first so that an empty table reaches toDate as null rather than as
        // whatever getLong returns for NULL.
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(0);
        }
        _result = DateConverter.toDate(_tmp);
      } else {
        // For this aggregate the cursor always has its one row. The branch still keeps _result
        // assigned on every path.
        _result = null;
      }
      return _result;
    } finally {
      // Runs on both success and exception, so neither the cursor nor the pooled query is left
      // open.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Date getLastModifiedDateBrandRecommended() {
    // Same single-row MAX pattern as getLastModifiedDateBrands, over brand_recommend.
    final String _sql = "select MAX(last_modified_date) from brand_recommend";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final Date _result;
      if(_cursor.moveToFirst()) {
        final Long _tmp;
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
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Date getLastModifiedDateLanguages() {
    // Same single-row MAX pattern, over language.
    final String _sql = "select MAX(last_modified_date) from language";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final Date _result;
      if(_cursor.moveToFirst()) {
        final Long _tmp;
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
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Date getLastModifiedDateDoctors() {
    // Same single-row MAX pattern, over doctor; rows of any is_active value count toward the
    // maximum.
    final String _sql = "select MAX(last_modified_date) from doctor";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final Date _result;
      if(_cursor.moveToFirst()) {
        final Long _tmp;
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
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Date getLastModifiedDateDoctorTypes() {
    // Same single-row MAX pattern, over doctor_type.
    final String _sql = "select MAX(last_modified_date) from doctor_type";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final Date _result;
      if(_cursor.moveToFirst()) {
        final Long _tmp;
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
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Brand> getAllBrands() {
    // where is_active keeps rows whose value is nonzero. Rows stored with 0 (false) or NULL are
    // skipped.
    final String _sql = "Select * from brand where is_active";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up once by name before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if a column is absent, so a renamed column fails here rather than
      // mid-loop.
      final int _cursorIndexOfBrandId = _cursor.getColumnIndexOrThrow("brandId");
      final int _cursorIndexOfBrandDesc = _cursor.getColumnIndexOrThrow("brand_desc");
      final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("is_active");
      final int _cursorIndexOfLastModifiedDate = _cursor.getColumnIndexOrThrow("last_modified_date");
      // The list is presized to the row count so it never grows while rows are added. A query with
      // no matches returns an empty list, not null.
      final List<Brand> _result = new ArrayList<Brand>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one, and the
      // loop ends after the last row.
      while(_cursor.moveToNext()) {
        final Brand _item;
        _item = new Brand();
        final String _tmpBrandId;
        _tmpBrandId = _cursor.getString(_cursorIndexOfBrandId);
        _item.setBrandId(_tmpBrandId);
        final String _tmpBrandDesc;
        _tmpBrandDesc = _cursor.getString(_cursorIndexOfBrandDesc);
        _item.setBrandDesc(_tmpBrandDesc);
        final boolean _tmpIsActive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsActive);
        // Any nonzero integer reads as true: 1 gives true and 0 gives false.
        _tmpIsActive = _tmp != 0;
        _item.setActive(_tmpIsActive);
        final Date _tmpLastModifiedDate;
        final Long _tmp_1;
        // A NULL date stays null instead of depending on what getLong returns for NULL.
        if (_cursor.isNull(_cursorIndexOfLastModifiedDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfLastModifiedDate);
        }
        _tmpLastModifiedDate = DateConverter.toDate(_tmp_1);
        _item.setLastModifiedDate(_tmpLastModifiedDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BrandRecommended> getAllBrandRecommended() {
    // Same active-only full read as getAllBrands, over brand_recommend.
    final String _sql = "Select * from brand_recommend where is_active";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfBrandRecId = _cursor.getColumnIndexOrThrow("brand_rec_id");
      final int _cursorIndexOfBrandRecDesc = _cursor.getColumnIndexOrThrow("brand_rec_desc");
      final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("is_active");
      final int _cursorIndexOfLastModifiedDate = _cursor.getColumnIndexOrThrow("last_modified_date");
      final List<BrandRecommended> _result = new ArrayList<BrandRecommended>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BrandRecommended _item;
        _item = new BrandRecommended();
        final String _tmpBrandRecId;
        _tmpBrandRecId = _cursor.getString(_cursorIndexOfBrandRecId);
        _item.setBrandRecId(_tmpBrandRecId);
        final String _tmpBrandRecDesc;
        _tmpBrandRecDesc = _cursor.getString(_cursorIndexOfBrandRecDesc);
        _item.setBrandRecDesc(_tmpBrandRecDesc);
        final boolean _tmpIsActive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpIsActive = _tmp != 0;
        _item.setActive(_tmpIsActive);
        final Date _tmpLastModifiedDate;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfLastModifiedDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfLastModifiedDate);
        }
        _tmpLastModifiedDate = DateConverter.toDate(_tmp_1);
        _item.setLastModifiedDate(_tmpLastModifiedDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Language> getAllLanguages() {
    // Same active-only full read, over language.
    final String _sql = "Select * from language where is_active";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Reads lanaguageId under the same spelling the insert adapter writes.
      final int _cursorIndexOfLanaguageId = _cursor.getColumnIndexOrThrow("lanaguageId");
      final int _cursorIndexOfLanaguageDesc = _cursor.getColumnIndexOrThrow("language_desc");
      final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("is_active");
      final int _cursorIndexOfLastModifiedDate = _cursor.getColumnIndexOrThrow("last_modified_date");
      final List<Language> _result = new ArrayList<Language>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Language _item;
        _item = new Language();
        final String _tmpLanaguageId;
        _tmpLanaguageId = _cursor.getString(_cursorIndexOfLanaguageId);
        _item.setLanaguageId(_tmpLanaguageId);
        final String _tmpLanaguageDesc;
        _tmpLanaguageDesc = _cursor.getString(_cursorIndexOfLanaguageDesc);
        _item.setLanaguageDesc(_tmpLanaguageDesc);
        final boolean _tmpIsActive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpIsActive = _tmp != 0;
        _item.setActive(_tmpIsActive);
        final Date _tmpLastModifiedDate;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfLastModifiedDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfLastModifiedDate);
        }
        _tmpLastModifiedDate = DateConverter.toDate(_tmp_1);
        _item.setLastModifiedDate(_tmpLastModifiedDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Doctor> getAllDoctors() {
    // Same active-only full read, over doctor. Columns are found by name, so their differing order
    // in the table does not affect the mapping.
    final String _sql = "Select * from doctor where is_active";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfDoctorId = _cursor.getColumnIndexOrThrow("doctorId");
      final int _cursorIndexOfDoctorName = _cursor.getColumnIndexOrThrow("doctor_name");
      final int _cursorIndexOfChrysalisCode = _cursor.getColumnIndexOrThrow("chrysalis_code");
      // doctor_mobile is read into mobileNo and doctor_email into emailId, mirroring the insert
      // binding.
      final int _cursorIndexOfMobileNo = _cursor.getColumnIndexOrThrow("doctor_mobile");
      final int _cursorIndexOfEmailId = _cursor.getColumnIndexOrThrow("doctor_email");
      final int _cursorIndexOfLastModifiedDate = _cursor.getColumnIndexOrThrow("last_modified_date");
      final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("is_active");
      final List<Doctor> _result = new ArrayList<Doctor>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Doctor _item;
        _item = new Doctor();
        final String _tmpDoctorId;
        _tmpDoctorId = _cursor.getString(_cursorIndexOfDoctorId);
        _item.setDoctorId(_tmpDoctorId);
        final String _tmpDoctorName;
        _tmpDoctorName = _cursor.getString(_cursorIndexOfDoctorName);
        _item.setDoctorName(_tmpDoctorName);
        final String _tmpChrysalisCode;
        _tmpChrysalisCode = _cursor.getString(_cursorIndexOfChrysalisCode);
        _item.setChrysalisCode(_tmpChrysalisCode);
        final String _tmpMobileNo;
        _tmpMobileNo = _cursor.getString(_cursorIndexOfMobileNo);
        _item.setMobileNo(_tmpMobileNo);
        final String _tmpEmailId;
        _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
        _item.setEmailId(_tmpEmailId);
        final Date _tmpLastModifiedDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfLastModifiedDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfLastModifiedDate);
        }
        _tmpLastModifiedDate = DateConverter.toDate(_tmp);
        _item.setLastModifiedDate(_tmpLastModifiedDate);
        final boolean _tmpActive;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsActive);
        // Here the date is mapped before the flag, but both use the same null and nonzero rules as
        // the other readers.
        _tmpActive = _tmp_1 != 0;
        _item.setActive(_tmpActive);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DoctorType> getAllDoctorTypes() {
    // Same active-only full read, over doctor_type.
    final String _sql = "Select * from doctor_type where is_active";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfDoctorTypeId = _cursor.getColumnIndexOrThrow("doctorTypeId");
      final int _cursorIndexOfDoctorTypeDesc = _cursor.getColumnIndexOrThrow("doctor_type_desc");
      final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("is_active");
      final int _cursorIndexOfLastModifiedDate = _cursor.getColumnIndexOrThrow("last_modified_date");
      final List<DoctorType> _result = new ArrayList<DoctorType>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DoctorType _item;
        _item = new DoctorType();
        final String _tmpDoctorTypeId;
        _tmpDoctorTypeId = _cursor.getString(_cursorIndexOfDoctorTypeId);
        _item.setDoctorTypeId(_tmpDoctorTypeId);
        final String _tmpDoctorTypeDesc;
        _tmpDoctorTypeDesc = _cursor.getString(_cursorIndexOfDoctorTypeDesc);
        _item.setDoctorTypeDesc(_tmpDoctorTypeDesc);
        final boolean _tmpIsActive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpIsActive = _tmp != 0;
        _item.setActive(_tmpIsActive);
        final Date _tmpLastModifiedDate;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfLastModifiedDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfLastModifiedDate);
        }
        _tmpLastModifiedDate = DateConverter.toDate(_tmp_1);
        _item.setLastModifiedDate(_tmpLastModifiedDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Brand getBrandById(String brandId) {
    // brandId is bound as text. A null id is bound as NULL, and brandId=NULL is never true in SQL,
    // so a null argument always returns null.
    final String _sql = "Select * from brand where brandId=? and is_active";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (brandId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, brandId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfBrandId = _cursor.getColumnIndexOrThrow("brandId");
      final int _cursorIndexOfBrandDesc = _cursor.getColumnIndexOrThrow("brand_desc");
      final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("is_active");
      final int _cursorIndexOfLastModifiedDate = _cursor.getColumnIndexOrThrow("last_modified_date");
      final Brand _result;
      // Only the first matching row is mapped; any further rows with the same id are ignored. No
      // match, or a match whose is_active is 0, gives null.
      if(_cursor.moveToFirst()) {
        _result = new Brand();
        final String _tmpBrandId;
        _tmpBrandId = _cursor.getString(_cursorIndexOfBrandId);
        _result.setBrandId(_tmpBrandId);
        final String _tmpBrandDesc;
        _tmpBrandDesc = _cursor.getString(_cursorIndexOfBrandDesc);
        _result.setBrandDesc(_tmpBrandDesc);
        final boolean _tmpIsActive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpIsActive = _tmp != 0;
        _result.setActive(_tmpIsActive);
        final Date _tmpLastModifiedDate;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfLastModifiedDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfLastModifiedDate);
        }
        _tmpLastModifiedDate = DateConverter.toDate(_tmp_1);
        _result.setLastModifiedDate(_tmpLastModifiedDate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public BrandRecommended getBrandRecById(int brandRecId) {
    final String _sql = "Select * from brand_recommend where brand_rec_id=? and is_active";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The int is bound as a long. There is no null branch because the parameter is primitive.
    _statement.bindLong(1, brandRecId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfBrandRecId = _cursor.getColumnIndexOrThrow("brand_rec_id");
      final int _cursorIndexOfBrandRecDesc = _cursor.getColumnIndexOrThrow("brand_rec_desc");
      final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("is_active");
      final int _cursorIndexOfLastModifiedDate = _cursor.getColumnIndexOrThrow("last_modified_date");
      final BrandRecommended _result;
      // As in getBrandById, the first active match is mapped and no match returns null.
      if(_cursor.moveToFirst()) {
        _result = new BrandRecommended();
        final String _tmpBrandRecId;
        _tmpBrandRecId = _cursor.getString(_cursorIndexOfBrandRecId);
        _result.setBrandRecId(_tmpBrandRecId);
        final String _tmpBrandRecDesc;
        _tmpBrandRecDesc = _cursor.getString(_cursorIndexOfBrandRecDesc);
        _result.setBrandRecDesc(_tmpBrandRecDesc);
        final boolean _tmpIsActive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpIsActive = _tmp != 0;
        _result.setActive(_tmpIsActive);
        final Date _tmpLastModifiedDate;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfLastModifiedDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfLastModifiedDate);
        }
        _tmpLastModifiedDate = DateConverter.toDate(_tmp_1);
        _result.setLastModifiedDate(_tmpLastModifiedDate);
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
