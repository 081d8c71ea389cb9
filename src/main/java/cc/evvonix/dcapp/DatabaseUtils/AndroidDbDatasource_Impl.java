/*
 * Defines the SQLite schema behind AndroidDbDatasource and hands out its DAO objects.
 * createOpenHelper wraps a RoomOpenHelper whose delegate does four jobs: it creates the thirteen
 * tables, drops them, checks them after migrations, and prepares each connection as it opens. Room
 * calls createAllTables and onCreate on a new database, validateMigration after migrations have
 * run, and onOpen whenever the file is opened, which is where foreign keys are switched on and the
 * invalidation tracker is bound. createInvalidationTracker names the same thirteen tables so query
 * observers learn of writes, and clearAllTables empties them all in one transaction. The four DAO
 * getters build their implementation lazily and share this object's monitor.
 */
package cc.evvonix.dcapp.DatabaseUtils;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;
import android.os.Build;

import cc.evvonix.dcapp.sql.DataSyncDao;
import cc.evvonix.dcapp.sql.DataSyncDao_Impl;
import cc.evvonix.dcapp.sql.EnsureSyncDao;
import cc.evvonix.dcapp.sql.EnsureSyncDao_Impl;
import cc.evvonix.dcapp.sql.MastersDao;
import cc.evvonix.dcapp.sql.MastersDao_Impl;
import cc.evvonix.dcapp.sql.NeproSyncDao;
import cc.evvonix.dcapp.sql.NeproSyncDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The set of tables appears in five places below: create, drop, validate, tracker and clear. A
 * table added to only some of these lists would end up created but not tracked, or checked but
 * never cleared, so the lists have to be changed together.
 */
@SuppressWarnings("unchecked")
public class AndroidDbDatasource_Impl extends AndroidDbDatasource {
  /**
   * Lazily created DAO. It is volatile so that a thread reading it outside the synchronized block
   * in dataSyncDao only sees it after another thread has fully assigned it.
   */
  private volatile DataSyncDao _dataSyncDao;

  /**
   * Same lazy, volatile holder, filled on first use by mastersDao.
   */
  private volatile MastersDao _mastersDao;

  /**
   * Same lazy, volatile holder, filled on first use by ensureSyncDao.
   */
  private volatile EnsureSyncDao _ensureSyncDao;

  /**
   * Same lazy, volatile holder, filled on first use by neproSyncDao.
   */
  private volatile NeproSyncDao _neproSyncDao;

  /**
   * The Room base class calls this during setup. It builds the open helper from the
   * configuration's factory, with a callback that drives table creation, migration checks and the
   * per-connection setup on open.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(25) declares schema version 25. RoomOpenHelper compares it with the version stored
    // in the file to choose between creating the tables, running migrations, or simply opening.
    // The two strings that close this expression go to RoomOpenHelper for its hash check; the
    // first is the same value createAllTables writes into room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(25) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The master tables share one shape: a TEXT primary key, an is_active flag stored as a NOT
        // NULL INTEGER, and a nullable last_modified_date INTEGER. The same shape is used by
        // doctor_type, language and brand_recommend, and doctor adds its own text columns to it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `brand` (`brandId` TEXT NOT NULL, `brand_desc` TEXT, `is_active` INTEGER NOT NULL, `last_modified_date` INTEGER, PRIMARY KEY(`brandId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `doctor` (`doctorId` TEXT NOT NULL, `doctor_name` TEXT, `chrysalis_code` TEXT, `doctor_mobile` TEXT, `doctor_email` TEXT, `last_modified_date` INTEGER, `is_active` INTEGER NOT NULL, PRIMARY KEY(`doctorId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `doctor_type` (`doctorTypeId` TEXT NOT NULL, `doctor_type_desc` TEXT, `is_active` INTEGER NOT NULL, `last_modified_date` INTEGER, PRIMARY KEY(`doctorTypeId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `language` (`lanaguageId` TEXT NOT NULL, `language_desc` TEXT, `is_active` INTEGER NOT NULL, `last_modified_date` INTEGER, PRIMARY KEY(`lanaguageId`))");
        // attendanceId is INTEGER PRIMARY KEY AUTOINCREMENT. SQLite fills it in when an insert
        // leaves it NULL, and because of AUTOINCREMENT it never hands out the id of a row deleted
        // earlier.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_attendance` (`attendanceId` INTEGER PRIMARY KEY AUTOINCREMENT, `status` INTEGER, `reason_id` INTEGER, `attendance_date` INTEGER, `last_modified_date` INTEGER)");
        // visit_scheduled is the parent table. Its SQLite-assigned visitDtoOfflineId is the column
        // that customer_offline, na_customer_offline, ensure_lead_offline, nepro_consent_image and
        // nepro_lead_offline reference through their visitdto_offline_id columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `visit_scheduled` (`visitDtoOfflineId` INTEGER PRIMARY KEY AUTOINCREMENT, `visit_id` TEXT, `doctor_id` TEXT, `doctor_name` TEXT, `doctor_type_desc` TEXT, `doctor_mobile_no` TEXT, `doctor_address` TEXT, `lead_source_id` INTEGER, `lead_source_desc` TEXT, `abbott_partner_id` TEXT, `visit_date` INTEGER, `visit_time` TEXT, `status` INTEGER, `status_desc` TEXT, `user_id` INTEGER, `product_id` TEXT, `visit_desc` TEXT, `unique_consumer` INTEGER, `total_consumer` INTEGER, `image_count` INTEGER)");
        // Two rows with the same non-NULL visit_id cannot coexist. Any number of rows may leave
        // visit_id NULL, because SQLite treats NULLs as distinct in a unique index.
        _db.execSQL("CREATE UNIQUE INDEX `index_visit_scheduled_visit_id` ON `visit_scheduled` (`visit_id`)");
        // Each customer_offline row belongs to a visit, and deleting a visit_scheduled row deletes
        // its customers through ON DELETE CASCADE. The cascade only acts while foreign keys are
        // enabled, which onOpen arranges. consumer_count and call_counseling are NOT NULL and have
        // no default, so inserts must supply a value for both.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `customer_offline` (`customerId` TEXT NOT NULL, `visitdto_offline_id` INTEGER, `customer_name` TEXT, `mobile_no` TEXT, `alternate_no` TEXT, `email_id` TEXT, `gender_id` TEXT, `gender_name` TEXT, `language_id` TEXT, `language_desc` TEXT, `consumer_count` INTEGER NOT NULL, `sync_failed` INTEGER, `call_counseling` INTEGER NOT NULL, `preferred_day_id` INTEGER, `contact_period_id` TEXT, PRIMARY KEY(`customerId`), FOREIGN KEY(`visitdto_offline_id`) REFERENCES `visit_scheduled`(`visitDtoOfflineId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // consumer_lead hangs off customer_offline rather than off a visit. Removing one
        // visit_scheduled row therefore cascades two levels: from the visit to its
        // customer_offline rows, then to their consumer_lead rows. The visit_id column here is
        // plain TEXT with no foreign key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `consumer_lead` (`consumerId` TEXT NOT NULL, `customer_id` TEXT, `consumer_unique_key` TEXT, `consumer_name` TEXT, `gender_id` TEXT, `gender_name` TEXT, `dob` TEXT, `relation_id` INTEGER, `weight` REAL, `height` REAL, `visit_id` TEXT, `abbott_partner_id` TEXT, `brand_id` TEXT, `brand_desc` TEXT, `rating` INTEGER, `remark` TEXT, `used_pediasure` INTEGER NOT NULL, `dnc` INTEGER NOT NULL, `favour_id` TEXT, `flavour_desc` TEXT, `sku_id` TEXT, `sku_desc` TEXT, `image` TEXT, `is_six_month_completed` INTEGER NOT NULL, `created_date` TEXT, `brand_recommend_id` TEXT, PRIMARY KEY(`consumerId`), FOREIGN KEY(`customer_id`) REFERENCES `customer_offline`(`customerId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // na_customer_offline references visit_scheduled the same way, so a visit's rows here
        // disappear when that visit row is deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `na_customer_offline` (`naCustomerId` TEXT NOT NULL, `visitdto_offline_id` INTEGER, `sku_id` TEXT, `answer_id` INTEGER, `brand_id` TEXT, `product_id` INTEGER, `image` TEXT, `sync_failed` INTEGER, PRIMARY KEY(`naCustomerId`), FOREIGN KEY(`visitdto_offline_id`) REFERENCES `visit_scheduled`(`visitDtoOfflineId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // ensure_lead_offline has 36 columns. Only nutrition_supplement, used_ensure_edc,
        // patient_type and bmi are NOT NULL besides the key. Its language column is named
        // lanaguage_id, while nepro_lead_offline and customer_offline use language_id, so each
        // query has to use the name its own table has.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ensure_lead_offline` (`ensureLeadId` TEXT NOT NULL, `visitdto_offline_id` INTEGER, `abbott_partner_id` TEXT, `patient_id` TEXT, `patient_name` TEXT, `dob` TEXT, `mobile_no` TEXT, `email_id` TEXT, `gender_id` TEXT, `weight` REAL, `height` REAL, `image` TEXT, `lanaguage_id` TEXT, `diabetic_stage_id` TEXT, `health_condition_id` TEXT, `nutrition_supplement` INTEGER NOT NULL, `intake_format_id` TEXT, `brand_id` TEXT, `used_ensure_edc` INTEGER NOT NULL, `handgrip_strength_score` TEXT, `doctor_visit_reason` TEXT, `blood_glucose_id` TEXT, `blood_glucose_value` REAL, `patient_type` INTEGER NOT NULL, `diabetic_duration_id` TEXT, `ensure_lead_status` INTEGER, `bmi` REAL NOT NULL, `sync_failed` INTEGER, `language_desc` TEXT, `gender_name` TEXT, `bloodGlucoseDesc` TEXT, `brandDesc` TEXT, `diabeticDurationDesc` TEXT, `healthConditionDesc` TEXT, `intakeFormatDesc` TEXT, `diabeticStageDesc` TEXT, PRIMARY KEY(`ensureLeadId`), FOREIGN KEY(`visitdto_offline_id`) REFERENCES `visit_scheduled`(`visitDtoOfflineId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // nepro_consent_image has an integer key that SQLite assigns. Besides the foreign key
        // column visitdto_offline_id it carries a separate visitId INTEGER, which no constraint
        // ties to visit_scheduled.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `nepro_consent_image` (`neproConsentImgId` INTEGER PRIMARY KEY AUTOINCREMENT, `visitdto_offline_id` INTEGER, `visitId` INTEGER, `image` TEXT, `sync_failed` INTEGER, FOREIGN KEY(`visitdto_offline_id`) REFERENCES `visit_scheduled`(`visitDtoOfflineId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Allows at most one consent image row per visit_scheduled row. For example, a second
        // insert with visitdto_offline_id 7 violates this index, while rows leaving that column
        // NULL are not limited.
        _db.execSQL("CREATE UNIQUE INDEX `index_nepro_consent_image_visitdto_offline_id` ON `nepro_consent_image` (`visitdto_offline_id`)");
        // gender_id here is INTEGER NOT NULL, unlike the nullable TEXT gender_id of the other lead
        // tables. creatinine_value and serum_albumin_value are NOT NULL REAL columns, so inserts
        // must always supply numbers for them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `nepro_lead_offline` (`neproLeadId` TEXT NOT NULL, `visitdto_offline_id` INTEGER, `doctor_name` TEXT, `patient_id` TEXT, `patient_name` TEXT, `dob` TEXT, `mobile_no` TEXT, `email_id` TEXT, `gender_id` INTEGER NOT NULL, `weight` REAL, `height` REAL, `veg_nonveg` INTEGER, `dialysis` INTEGER, `diabetes_history` INTEGER, `dialysis_week` TEXT, `is_diabetic` INTEGER, `hypertension` INTEGER, `creatinine_value` REAL NOT NULL, `serum_albumin_value` REAL NOT NULL, `office_use` INTEGER, `image` TEXT, `language_id` TEXT, `brand_id` TEXT, `brand_desc` TEXT, `doctor_type_id` TEXT, `doctor_type_desc` TEXT, `language_desc` TEXT, `gender_desc` TEXT, `sync_failed` INTEGER, PRIMARY KEY(`neproLeadId`), FOREIGN KEY(`visitdto_offline_id`) REFERENCES `visit_scheduled`(`visitDtoOfflineId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Same master-table shape as brand, keyed by brand_rec_id.
        // consumer_lead.brand_recommend_id has no foreign key to this table, so nothing enforces
        // that it matches a row here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `brand_recommend` (`brand_rec_id` TEXT NOT NULL, `brand_rec_desc` TEXT, `is_active` INTEGER NOT NULL, `last_modified_date` INTEGER, PRIMARY KEY(`brand_rec_id`))");
        // room_master_table is created here but left out of dropAllTables,
        // createInvalidationTracker and clearAllTables, so clearing user data keeps its stored
        // hash.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash that RoomOpenHelper checks on open. It has to stay equal
        // to the first hash string passed to RoomOpenHelper at the end of the delegate below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"61ad0c62d6e6dedc7872dc0612ca9851\")");
      }

      // Drops the thirteen schema tables but not room_master_table. IF EXISTS lets it run against
      // a file where some of these tables were never created.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `brand`");
        _db.execSQL("DROP TABLE IF EXISTS `doctor`");
        _db.execSQL("DROP TABLE IF EXISTS `doctor_type`");
        _db.execSQL("DROP TABLE IF EXISTS `language`");
        _db.execSQL("DROP TABLE IF EXISTS `user_attendance`");
        _db.execSQL("DROP TABLE IF EXISTS `visit_scheduled`");
        _db.execSQL("DROP TABLE IF EXISTS `customer_offline`");
        _db.execSQL("DROP TABLE IF EXISTS `consumer_lead`");
        _db.execSQL("DROP TABLE IF EXISTS `na_customer_offline`");
        _db.execSQL("DROP TABLE IF EXISTS `ensure_lead_offline`");
        _db.execSQL("DROP TABLE IF EXISTS `nepro_consent_image`");
        _db.execSQL("DROP TABLE IF EXISTS `nepro_lead_offline`");
        _db.execSQL("DROP TABLE IF EXISTS `brand_recommend`");
      }

      // Runs after createAllTables on a new database and forwards the event to each callback
      // registered on the Room builder, in registration order. mCallbacks is null when no
      // callbacks were added, hence the guard.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open of the file, after any creation or migration step has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection in the base class, which uses it for its transaction and
        // query helpers.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Binds the invalidation tracker to this connection so that writes to the tracked tables
        // can be reported to observers. It runs before the user callbacks, so those callbacks
        // already run with tracking in place.
        internalInitInvalidationTracker(_db);
        // User onOpen callbacks come last and see a connection with foreign keys already on.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // RoomOpenHelper calls this after migrations have run. For each table it builds the expected
      // TableInfo, reads the actual one from the file, and throws IllegalStateException listing
      // both when they differ. A migration that leaves the schema off therefore fails at open,
      // instead of letting later queries misread columns.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Column map keyed by column name. Its initial capacity equals the column count, which is
        // 4 here.
        final HashMap<String, TableInfo.Column> _columnsBrand = new HashMap<String, TableInfo.Column>(4);
        // The Column arguments are name, declared type, NOT NULL flag, and position in the primary
        // key, with 0 meaning the column is not part of the key. brandId is therefore key position
        // 1 and NOT NULL, matching its DDL.
        _columnsBrand.put("brandId", new TableInfo.Column("brandId", "TEXT", true, 1));
        _columnsBrand.put("brand_desc", new TableInfo.Column("brand_desc", "TEXT", false, 0));
        _columnsBrand.put("is_active", new TableInfo.Column("is_active", "INTEGER", true, 0));
        _columnsBrand.put("last_modified_date", new TableInfo.Column("last_modified_date", "INTEGER", false, 0));
        // The empty sets mean brand must have no foreign keys and no indexes. An index added by a
        // migration would make the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBrand = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBrand = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBrand = new TableInfo("brand", _columnsBrand, _foreignKeysBrand, _indicesBrand);
        // Reads the brand table as it now stands in the file, for comparison with the expected
        // description.
        final TableInfo _existingBrand = TableInfo.read(_db, "brand");
        // Equality covers the table's columns, foreign keys and indexes. For example, if a
        // migration created is_active as a nullable INTEGER, its NOT NULL flag would differ and
        // this check would throw.
        if (! _infoBrand.equals(_existingBrand)) {
          // The message prints the expected and found descriptions one after the other, so the
          // differing column, key or index can be spotted by comparing the two blocks.
          throw new IllegalStateException("Migration didn't properly handle brand(cc.evvonix.dcapp.model.Brand).\n"
                  + " Expected:\n" + _infoBrand + "\n"
                  + " Found:\n" + _existingBrand);
        }
        // doctor has seven columns, and is_active is its only NOT NULL column besides the key. The
        // order of entries does not matter, because columns are matched by name.
        final HashMap<String, TableInfo.Column> _columnsDoctor = new HashMap<String, TableInfo.Column>(7);
        _columnsDoctor.put("doctorId", new TableInfo.Column("doctorId", "TEXT", true, 1));
        _columnsDoctor.put("doctor_name", new TableInfo.Column("doctor_name", "TEXT", false, 0));
        _columnsDoctor.put("chrysalis_code", new TableInfo.Column("chrysalis_code", "TEXT", false, 0));
        _columnsDoctor.put("doctor_mobile", new TableInfo.Column("doctor_mobile", "TEXT", false, 0));
        _columnsDoctor.put("doctor_email", new TableInfo.Column("doctor_email", "TEXT", false, 0));
        _columnsDoctor.put("last_modified_date", new TableInfo.Column("last_modified_date", "INTEGER", false, 0));
        _columnsDoctor.put("is_active", new TableInfo.Column("is_active", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDoctor = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDoctor = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDoctor = new TableInfo("doctor", _columnsDoctor, _foreignKeysDoctor, _indicesDoctor);
        final TableInfo _existingDoctor = TableInfo.read(_db, "doctor");
        if (! _infoDoctor.equals(_existingDoctor)) {
          throw new IllegalStateException("Migration didn't properly handle doctor(cc.evvonix.dcapp.model.Doctor).\n"
                  + " Expected:\n" + _infoDoctor + "\n"
                  + " Found:\n" + _existingDoctor);
        }
        // doctor_type follows the same four-column shape as brand, with no foreign keys or indexes
        // expected.
        final HashMap<String, TableInfo.Column> _columnsDoctorType = new HashMap<String, TableInfo.Column>(4);
        _columnsDoctorType.put("doctorTypeId", new TableInfo.Column("doctorTypeId", "TEXT", true, 1));
        _columnsDoctorType.put("doctor_type_desc", new TableInfo.Column("doctor_type_desc", "TEXT", false, 0));
        _columnsDoctorType.put("is_active", new TableInfo.Column("is_active", "INTEGER", true, 0));
        _columnsDoctorType.put("last_modified_date", new TableInfo.Column("last_modified_date", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDoctorType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDoctorType = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDoctorType = new TableInfo("doctor_type", _columnsDoctorType, _foreignKeysDoctorType, _indicesDoctorType);
        final TableInfo _existingDoctorType = TableInfo.read(_db, "doctor_type");
        if (! _infoDoctorType.equals(_existingDoctorType)) {
          throw new IllegalStateException("Migration didn't properly handle doctor_type(cc.evvonix.dcapp.model.DoctorType).\n"
                  + " Expected:\n" + _infoDoctorType + "\n"
                  + " Found:\n" + _existingDoctorType);
        }
        // The key column is spelled lanaguageId in both the DDL and this check. Renaming it in
        // only one place makes this comparison throw after a migration.
        final HashMap<String, TableInfo.Column> _columnsLanguage = new HashMap<String, TableInfo.Column>(4);
        _columnsLanguage.put("lanaguageId", new TableInfo.Column("lanaguageId", "TEXT", true, 1));
        _columnsLanguage.put("language_desc", new TableInfo.Column("language_desc", "TEXT", false, 0));
        _columnsLanguage.put("is_active", new TableInfo.Column("is_active", "INTEGER", true, 0));
        _columnsLanguage.put("last_modified_date", new TableInfo.Column("last_modified_date", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLanguage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLanguage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLanguage = new TableInfo("language", _columnsLanguage, _foreignKeysLanguage, _indicesLanguage);
        final TableInfo _existingLanguage = TableInfo.read(_db, "language");
        if (! _infoLanguage.equals(_existingLanguage)) {
          throw new IllegalStateException("Migration didn't properly handle language(cc.evvonix.dcapp.model.Language).\n"
                  + " Expected:\n" + _infoLanguage + "\n"
                  + " Found:\n" + _existingLanguage);
        }
        // For the AUTOINCREMENT key the expected NOT NULL flag is false, because the DDL declares
        // no NOT NULL on attendanceId. Its key position is still 1.
        final HashMap<String, TableInfo.Column> _columnsUserAttendance = new HashMap<String, TableInfo.Column>(5);
        _columnsUserAttendance.put("attendanceId", new TableInfo.Column("attendanceId", "INTEGER", false, 1));
        _columnsUserAttendance.put("status", new TableInfo.Column("status", "INTEGER", false, 0));
        _columnsUserAttendance.put("reason_id", new TableInfo.Column("reason_id", "INTEGER", false, 0));
        _columnsUserAttendance.put("attendance_date", new TableInfo.Column("attendance_date", "INTEGER", false, 0));
        _columnsUserAttendance.put("last_modified_date", new TableInfo.Column("last_modified_date", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserAttendance = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserAttendance = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserAttendance = new TableInfo("user_attendance", _columnsUserAttendance, _foreignKeysUserAttendance, _indicesUserAttendance);
        final TableInfo _existingUserAttendance = TableInfo.read(_db, "user_attendance");
        if (! _infoUserAttendance.equals(_existingUserAttendance)) {
          throw new IllegalStateException("Migration didn't properly handle user_attendance(cc.evvonix.dcapp.model.UserAttendance).\n"
                  + " Expected:\n" + _infoUserAttendance + "\n"
                  + " Found:\n" + _existingUserAttendance);
        }
        // Twenty columns, none declared NOT NULL, with visitDtoOfflineId as the key in position 1.
        final HashMap<String, TableInfo.Column> _columnsVisitScheduled = new HashMap<String, TableInfo.Column>(20);
        _columnsVisitScheduled.put("visitDtoOfflineId", new TableInfo.Column("visitDtoOfflineId", "INTEGER", false, 1));
        _columnsVisitScheduled.put("visit_id", new TableInfo.Column("visit_id", "TEXT", false, 0));
        _columnsVisitScheduled.put("doctor_id", new TableInfo.Column("doctor_id", "TEXT", false, 0));
        _columnsVisitScheduled.put("doctor_name", new TableInfo.Column("doctor_name", "TEXT", false, 0));
        _columnsVisitScheduled.put("doctor_type_desc", new TableInfo.Column("doctor_type_desc", "TEXT", false, 0));
        _columnsVisitScheduled.put("doctor_mobile_no", new TableInfo.Column("doctor_mobile_no", "TEXT", false, 0));
        _columnsVisitScheduled.put("doctor_address", new TableInfo.Column("doctor_address", "TEXT", false, 0));
        _columnsVisitScheduled.put("lead_source_id", new TableInfo.Column("lead_source_id", "INTEGER", false, 0));
        _columnsVisitScheduled.put("lead_source_desc", new TableInfo.Column("lead_source_desc", "TEXT", false, 0));
        _columnsVisitScheduled.put("abbott_partner_id", new TableInfo.Column("abbott_partner_id", "TEXT", false, 0));
        _columnsVisitScheduled.put("visit_date", new TableInfo.Column("visit_date", "INTEGER", false, 0));
        _columnsVisitScheduled.put("visit_time", new TableInfo.Column("visit_time", "TEXT", false, 0));
        _columnsVisitScheduled.put("status", new TableInfo.Column("status", "INTEGER", false, 0));
        _columnsVisitScheduled.put("status_desc", new TableInfo.Column("status_desc", "TEXT", false, 0));
        _columnsVisitScheduled.put("user_id", new TableInfo.Column("user_id", "INTEGER", false, 0));
        _columnsVisitScheduled.put("product_id", new TableInfo.Column("product_id", "TEXT", false, 0));
        _columnsVisitScheduled.put("visit_desc", new TableInfo.Column("visit_desc", "TEXT", false, 0));
        _columnsVisitScheduled.put("unique_consumer", new TableInfo.Column("unique_consumer", "INTEGER", false, 0));
        _columnsVisitScheduled.put("total_consumer", new TableInfo.Column("total_consumer", "INTEGER", false, 0));
        _columnsVisitScheduled.put("image_count", new TableInfo.Column("image_count", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVisitScheduled = new HashSet<TableInfo.ForeignKey>(0);
        // visit_scheduled expects one index. Its name, its unique flag and its column list all
        // have to match the CREATE UNIQUE INDEX statement in createAllTables.
        final HashSet<TableInfo.Index> _indicesVisitScheduled = new HashSet<TableInfo.Index>(1);
        _indicesVisitScheduled.add(new TableInfo.Index("index_visit_scheduled_visit_id", true, Arrays.asList("visit_id")));
        final TableInfo _infoVisitScheduled = new TableInfo("visit_scheduled", _columnsVisitScheduled, _foreignKeysVisitScheduled, _indicesVisitScheduled);
        final TableInfo _existingVisitScheduled = TableInfo.read(_db, "visit_scheduled");
        if (! _infoVisitScheduled.equals(_existingVisitScheduled)) {
          throw new IllegalStateException("Migration didn't properly handle visit_scheduled(cc.evvonix.dcapp.model.VisitDtoOffline).\n"
                  + " Expected:\n" + _infoVisitScheduled + "\n"
                  + " Found:\n" + _existingVisitScheduled);
        }
        // customer_offline expects two NOT NULL INTEGER columns besides the key, consumer_count
        // and call_counseling, plus one foreign key.
        final HashMap<String, TableInfo.Column> _columnsCustomerOffline = new HashMap<String, TableInfo.Column>(15);
        _columnsCustomerOffline.put("customerId", new TableInfo.Column("customerId", "TEXT", true, 1));
        _columnsCustomerOffline.put("visitdto_offline_id", new TableInfo.Column("visitdto_offline_id", "INTEGER", false, 0));
        _columnsCustomerOffline.put("customer_name", new TableInfo.Column("customer_name", "TEXT", false, 0));
        _columnsCustomerOffline.put("mobile_no", new TableInfo.Column("mobile_no", "TEXT", false, 0));
        _columnsCustomerOffline.put("alternate_no", new TableInfo.Column("alternate_no", "TEXT", false, 0));
        _columnsCustomerOffline.put("email_id", new TableInfo.Column("email_id", "TEXT", false, 0));
        _columnsCustomerOffline.put("gender_id", new TableInfo.Column("gender_id", "TEXT", false, 0));
        _columnsCustomerOffline.put("gender_name", new TableInfo.Column("gender_name", "TEXT", false, 0));
        _columnsCustomerOffline.put("language_id", new TableInfo.Column("language_id", "TEXT", false, 0));
        _columnsCustomerOffline.put("language_desc", new TableInfo.Column("language_desc", "TEXT", false, 0));
        _columnsCustomerOffline.put("consumer_count", new TableInfo.Column("consumer_count", "INTEGER", true, 0));
        _columnsCustomerOffline.put("sync_failed", new TableInfo.Column("sync_failed", "INTEGER", false, 0));
        _columnsCustomerOffline.put("call_counseling", new TableInfo.Column("call_counseling", "INTEGER", true, 0));
        _columnsCustomerOffline.put("preferred_day_id", new TableInfo.Column("preferred_day_id", "INTEGER", false, 0));
        _columnsCustomerOffline.put("contact_period_id", new TableInfo.Column("contact_period_id", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomerOffline = new HashSet<TableInfo.ForeignKey>(1);
        // The ForeignKey arguments are the referenced table, the ON DELETE action, the ON UPDATE
        // action, the local columns, and the referenced columns. CASCADE and NO ACTION mirror the
        // DDL, so a migration that rebuilt this table without ON DELETE CASCADE would fail here.
        _foreignKeysCustomerOffline.add(new TableInfo.ForeignKey("visit_scheduled", "CASCADE", "NO ACTION",Arrays.asList("visitdto_offline_id"),Arrays.asList("visitDtoOfflineId")));
        final HashSet<TableInfo.Index> _indicesCustomerOffline = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCustomerOffline = new TableInfo("customer_offline", _columnsCustomerOffline, _foreignKeysCustomerOffline, _indicesCustomerOffline);
        final TableInfo _existingCustomerOffline = TableInfo.read(_db, "customer_offline");
        if (! _infoCustomerOffline.equals(_existingCustomerOffline)) {
          throw new IllegalStateException("Migration didn't properly handle customer_offline(cc.evvonix.dcapp.model.CustomerOffline).\n"
                  + " Expected:\n" + _infoCustomerOffline + "\n"
                  + " Found:\n" + _existingCustomerOffline);
        }
        // consumer_lead has 26 columns, with three NOT NULL INTEGER columns besides the key.
        final HashMap<String, TableInfo.Column> _columnsConsumerLead = new HashMap<String, TableInfo.Column>(26);
        _columnsConsumerLead.put("consumerId", new TableInfo.Column("consumerId", "TEXT", true, 1));
        _columnsConsumerLead.put("customer_id", new TableInfo.Column("customer_id", "TEXT", false, 0));
        _columnsConsumerLead.put("consumer_unique_key", new TableInfo.Column("consumer_unique_key", "TEXT", false, 0));
        _columnsConsumerLead.put("consumer_name", new TableInfo.Column("consumer_name", "TEXT", false, 0));
        _columnsConsumerLead.put("gender_id", new TableInfo.Column("gender_id", "TEXT", false, 0));
        _columnsConsumerLead.put("gender_name", new TableInfo.Column("gender_name", "TEXT", false, 0));
        _columnsConsumerLead.put("dob", new TableInfo.Column("dob", "TEXT", false, 0));
        _columnsConsumerLead.put("relation_id", new TableInfo.Column("relation_id", "INTEGER", false, 0));
        _columnsConsumerLead.put("weight", new TableInfo.Column("weight", "REAL", false, 0));
        _columnsConsumerLead.put("height", new TableInfo.Column("height", "REAL", false, 0));
        _columnsConsumerLead.put("visit_id", new TableInfo.Column("visit_id", "TEXT", false, 0));
        _columnsConsumerLead.put("abbott_partner_id", new TableInfo.Column("abbott_partner_id", "TEXT", false, 0));
        _columnsConsumerLead.put("brand_id", new TableInfo.Column("brand_id", "TEXT", false, 0));
        _columnsConsumerLead.put("brand_desc", new TableInfo.Column("brand_desc", "TEXT", false, 0));
        _columnsConsumerLead.put("rating", new TableInfo.Column("rating", "INTEGER", false, 0));
        _columnsConsumerLead.put("remark", new TableInfo.Column("remark", "TEXT", false, 0));
        _columnsConsumerLead.put("used_pediasure", new TableInfo.Column("used_pediasure", "INTEGER", true, 0));
        _columnsConsumerLead.put("dnc", new TableInfo.Column("dnc", "INTEGER", true, 0));
        _columnsConsumerLead.put("favour_id", new TableInfo.Column("favour_id", "TEXT", false, 0));
        _columnsConsumerLead.put("flavour_desc", new TableInfo.Column("flavour_desc", "TEXT", false, 0));
        _columnsConsumerLead.put("sku_id", new TableInfo.Column("sku_id", "TEXT", false, 0));
        _columnsConsumerLead.put("sku_desc", new TableInfo.Column("sku_desc", "TEXT", false, 0));
        _columnsConsumerLead.put("image", new TableInfo.Column("image", "TEXT", false, 0));
        _columnsConsumerLead.put("is_six_month_completed", new TableInfo.Column("is_six_month_completed", "INTEGER", true, 0));
        _columnsConsumerLead.put("created_date", new TableInfo.Column("created_date", "TEXT", false, 0));
        _columnsConsumerLead.put("brand_recommend_id", new TableInfo.Column("brand_recommend_id", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConsumerLead = new HashSet<TableInfo.ForeignKey>(1);
        // The only foreign key expected here points at customer_offline.customerId, not at
        // visit_scheduled.
        _foreignKeysConsumerLead.add(new TableInfo.ForeignKey("customer_offline", "CASCADE", "NO ACTION",Arrays.asList("customer_id"),Arrays.asList("customerId")));
        final HashSet<TableInfo.Index> _indicesConsumerLead = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConsumerLead = new TableInfo("consumer_lead", _columnsConsumerLead, _foreignKeysConsumerLead, _indicesConsumerLead);
        final TableInfo _existingConsumerLead = TableInfo.read(_db, "consumer_lead");
        if (! _infoConsumerLead.equals(_existingConsumerLead)) {
          throw new IllegalStateException("Migration didn't properly handle consumer_lead(cc.evvonix.dcapp.model.ConsumerLead).\n"
                  + " Expected:\n" + _infoConsumerLead + "\n"
                  + " Found:\n" + _existingConsumerLead);
        }
        // product_id is INTEGER here, whereas visit_scheduled.product_id is TEXT. Each table is
        // held to its own declared type.
        final HashMap<String, TableInfo.Column> _columnsNaCustomerOffline = new HashMap<String, TableInfo.Column>(8);
        _columnsNaCustomerOffline.put("naCustomerId", new TableInfo.Column("naCustomerId", "TEXT", true, 1));
        _columnsNaCustomerOffline.put("visitdto_offline_id", new TableInfo.Column("visitdto_offline_id", "INTEGER", false, 0));
        _columnsNaCustomerOffline.put("sku_id", new TableInfo.Column("sku_id", "TEXT", false, 0));
        _columnsNaCustomerOffline.put("answer_id", new TableInfo.Column("answer_id", "INTEGER", false, 0));
        _columnsNaCustomerOffline.put("brand_id", new TableInfo.Column("brand_id", "TEXT", false, 0));
        _columnsNaCustomerOffline.put("product_id", new TableInfo.Column("product_id", "INTEGER", false, 0));
        _columnsNaCustomerOffline.put("image", new TableInfo.Column("image", "TEXT", false, 0));
        _columnsNaCustomerOffline.put("sync_failed", new TableInfo.Column("sync_failed", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNaCustomerOffline = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysNaCustomerOffline.add(new TableInfo.ForeignKey("visit_scheduled", "CASCADE", "NO ACTION",Arrays.asList("visitdto_offline_id"),Arrays.asList("visitDtoOfflineId")));
        final HashSet<TableInfo.Index> _indicesNaCustomerOffline = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNaCustomerOffline = new TableInfo("na_customer_offline", _columnsNaCustomerOffline, _foreignKeysNaCustomerOffline, _indicesNaCustomerOffline);
        final TableInfo _existingNaCustomerOffline = TableInfo.read(_db, "na_customer_offline");
        if (! _infoNaCustomerOffline.equals(_existingNaCustomerOffline)) {
          throw new IllegalStateException("Migration didn't properly handle na_customer_offline(cc.evvonix.dcapp.model.NaCustomerOffline).\n"
                  + " Expected:\n" + _infoNaCustomerOffline + "\n"
                  + " Found:\n" + _existingNaCustomerOffline);
        }
        // All 36 columns are listed, including the camel-case description columns such as
        // bloodGlucoseDesc, which are stored under exactly those names.
        final HashMap<String, TableInfo.Column> _columnsEnsureLeadOffline = new HashMap<String, TableInfo.Column>(36);
        _columnsEnsureLeadOffline.put("ensureLeadId", new TableInfo.Column("ensureLeadId", "TEXT", true, 1));
        _columnsEnsureLeadOffline.put("visitdto_offline_id", new TableInfo.Column("visitdto_offline_id", "INTEGER", false, 0));
        _columnsEnsureLeadOffline.put("abbott_partner_id", new TableInfo.Column("abbott_partner_id", "TEXT", false, 0));
        _columnsEnsureLeadOffline.put("patient_id", new TableInfo.Column("patient_id", "TEXT", false, 0));
        _columnsEnsureLeadOffline.put("patient_name", new TableInfo.Column("patient_name", "TEXT", false, 0));
        _columnsEnsureLeadOffline.put("dob", new TableInfo.Column("dob", "TEXT", false, 0));
        _columnsEnsureLeadOffline.put("mobile_no", new TableInfo.Column("mobile_no", "TEXT", false, 0));
        _columnsEnsureLeadOffline.put("email_id", new TableInfo.Column("email_id", "TEXT", false, 0));
        _columnsEnsureLeadOffline.put("gender_id", new TableInfo.Column("gender_id", "TEXT", false, 0));
        _columnsEnsureLeadOffline.put("weight", new TableInfo.Column("weight", "REAL", false, 0));
        _columnsEnsureLeadOffline.put("height", new TableInfo.Column("height", "REAL", false, 0));
        _columnsEnsureLeadOffline.put("image", new TableInfo.Column("image", "TEXT", false, 0));
        _columnsEnsureLeadOffline.put("lanaguage_id", new TableInfo.Column("lanaguage_id", "TEXT", false, 0));
        _columnsEnsureLeadOffline.put("diabetic_stage_id", new TableInfo.Column("diabetic_stage_id", "TEXT", false, 0));
        _columnsEnsureLeadOffline.put("health_condition_id", new TableInfo.Column("health_condition_id", "TEXT", false, 0));
        _columnsEnsureLeadOffline.put("nutrition_supplement", new TableInfo.Column("nutrition_supplement", "INTEGER", true, 0));
        _columnsEnsureLeadOffline.put("intake_format_id", new TableInfo.Column("intake_format_id", "TEXT", false, 0));
        _columnsEnsureLeadOffline.put("brand_id", new TableInfo.Column("brand_id", "TEXT", false, 0));
        _columnsEnsureLeadOffline.put("used_ensure_edc", new TableInfo.Column("used_ensure_edc", "INTEGER", true, 0));
        _columnsEnsureLeadOffline.put("handgrip_strength_score", new TableInfo.Column("handgrip_strength_score", "TEXT", false, 0));
        _columnsEnsureLeadOffline.put("doctor_visit_reason", new TableInfo.Column("doctor_visit_reason", "TEXT", false, 0));
        _columnsEnsureLeadOffline.put("blood_glucose_id", new TableInfo.Column("blood_glucose_id", "TEXT", false, 0));
        _columnsEnsureLeadOffline.put("blood_glucose_value", new TableInfo.Column("blood_glucose_value", "REAL", false, 0));
        _columnsEnsureLeadOffline.put("patient_type", new TableInfo.Column("patient_type", "INTEGER", true, 0));
        _columnsEnsureLeadOffline.put("diabetic_duration_id", new TableInfo.Column("diabetic_duration_id", "TEXT", false, 0));
        _columnsEnsureLeadOffline.put("ensure_lead_status", new TableInfo.Column("ensure_lead_status", "INTEGER", false, 0));
        // bmi is the only NOT NULL REAL column in this table, so its expected flag is true while
        // weight, height and blood_glucose_value stay false.
        _columnsEnsureLeadOffline.put("bmi", new TableInfo.Column("bmi", "REAL", true, 0));
        _columnsEnsureLeadOffline.put("sync_failed", new TableInfo.Column("sync_failed", "INTEGER", false, 0));
        _columnsEnsureLeadOffline.put("language_desc", new TableInfo.Column("language_desc", "TEXT", false, 0));
        _columnsEnsureLeadOffline.put("gender_name", new TableInfo.Column("gender_name", "TEXT", false, 0));
        _columnsEnsureLeadOffline.put("bloodGlucoseDesc", new TableInfo.Column("bloodGlucoseDesc", "TEXT", false, 0));
        _columnsEnsureLeadOffline.put("brandDesc", new TableInfo.Column("brandDesc", "TEXT", false, 0));
        _columnsEnsureLeadOffline.put("diabeticDurationDesc", new TableInfo.Column("diabeticDurationDesc", "TEXT", false, 0));
        _columnsEnsureLeadOffline.put("healthConditionDesc", new TableInfo.Column("healthConditionDesc", "TEXT", false, 0));
        _columnsEnsureLeadOffline.put("intakeFormatDesc", new TableInfo.Column("intakeFormatDesc", "TEXT", false, 0));
        _columnsEnsureLeadOffline.put("diabeticStageDesc", new TableInfo.Column("diabeticStageDesc", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEnsureLeadOffline = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysEnsureLeadOffline.add(new TableInfo.ForeignKey("visit_scheduled", "CASCADE", "NO ACTION",Arrays.asList("visitdto_offline_id"),Arrays.asList("visitDtoOfflineId")));
        final HashSet<TableInfo.Index> _indicesEnsureLeadOffline = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEnsureLeadOffline = new TableInfo("ensure_lead_offline", _columnsEnsureLeadOffline, _foreignKeysEnsureLeadOffline, _indicesEnsureLeadOffline);
        final TableInfo _existingEnsureLeadOffline = TableInfo.read(_db, "ensure_lead_offline");
        if (! _infoEnsureLeadOffline.equals(_existingEnsureLeadOffline)) {
          throw new IllegalStateException("Migration didn't properly handle ensure_lead_offline(cc.evvonix.dcapp.model.EnsureLeadOffline).\n"
                  + " Expected:\n" + _infoEnsureLeadOffline + "\n"
                  + " Found:\n" + _existingEnsureLeadOffline);
        }
        // The consent image table is checked with its integer key at position 1 and no NOT NULL
        // flags.
        final HashMap<String, TableInfo.Column> _columnsNeproConsentImage = new HashMap<String, TableInfo.Column>(5);
        _columnsNeproConsentImage.put("neproConsentImgId", new TableInfo.Column("neproConsentImgId", "INTEGER", false, 1));
        _columnsNeproConsentImage.put("visitdto_offline_id", new TableInfo.Column("visitdto_offline_id", "INTEGER", false, 0));
        _columnsNeproConsentImage.put("visitId", new TableInfo.Column("visitId", "INTEGER", false, 0));
        _columnsNeproConsentImage.put("image", new TableInfo.Column("image", "TEXT", false, 0));
        _columnsNeproConsentImage.put("sync_failed", new TableInfo.Column("sync_failed", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNeproConsentImage = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysNeproConsentImage.add(new TableInfo.ForeignKey("visit_scheduled", "CASCADE", "NO ACTION",Arrays.asList("visitdto_offline_id"),Arrays.asList("visitDtoOfflineId")));
        final HashSet<TableInfo.Index> _indicesNeproConsentImage = new HashSet<TableInfo.Index>(1);
        // Expects the unique index on visitdto_offline_id that createAllTables creates, under the
        // same name.
        _indicesNeproConsentImage.add(new TableInfo.Index("index_nepro_consent_image_visitdto_offline_id", true, Arrays.asList("visitdto_offline_id")));
        final TableInfo _infoNeproConsentImage = new TableInfo("nepro_consent_image", _columnsNeproConsentImage, _foreignKeysNeproConsentImage, _indicesNeproConsentImage);
        final TableInfo _existingNeproConsentImage = TableInfo.read(_db, "nepro_consent_image");
        if (! _infoNeproConsentImage.equals(_existingNeproConsentImage)) {
          throw new IllegalStateException("Migration didn't properly handle nepro_consent_image(cc.evvonix.dcapp.model.NeproConsentImage).\n"
                  + " Expected:\n" + _infoNeproConsentImage + "\n"
                  + " Found:\n" + _existingNeproConsentImage);
        }
        // nepro_lead_offline has 29 columns and one foreign key to visit_scheduled.
        final HashMap<String, TableInfo.Column> _columnsNeproLeadOffline = new HashMap<String, TableInfo.Column>(29);
        _columnsNeproLeadOffline.put("neproLeadId", new TableInfo.Column("neproLeadId", "TEXT", true, 1));
        _columnsNeproLeadOffline.put("visitdto_offline_id", new TableInfo.Column("visitdto_offline_id", "INTEGER", false, 0));
        _columnsNeproLeadOffline.put("doctor_name", new TableInfo.Column("doctor_name", "TEXT", false, 0));
        _columnsNeproLeadOffline.put("patient_id", new TableInfo.Column("patient_id", "TEXT", false, 0));
        _columnsNeproLeadOffline.put("patient_name", new TableInfo.Column("patient_name", "TEXT", false, 0));
        _columnsNeproLeadOffline.put("dob", new TableInfo.Column("dob", "TEXT", false, 0));
        _columnsNeproLeadOffline.put("mobile_no", new TableInfo.Column("mobile_no", "TEXT", false, 0));
        _columnsNeproLeadOffline.put("email_id", new TableInfo.Column("email_id", "TEXT", false, 0));
        // gender_id is expected as INTEGER with NOT NULL true, unlike the nullable TEXT gender_id
        // checked for customer_offline and ensure_lead_offline.
        _columnsNeproLeadOffline.put("gender_id", new TableInfo.Column("gender_id", "INTEGER", true, 0));
        _columnsNeproLeadOffline.put("weight", new TableInfo.Column("weight", "REAL", false, 0));
        _columnsNeproLeadOffline.put("height", new TableInfo.Column("height", "REAL", false, 0));
        _columnsNeproLeadOffline.put("veg_nonveg", new TableInfo.Column("veg_nonveg", "INTEGER", false, 0));
        _columnsNeproLeadOffline.put("dialysis", new TableInfo.Column("dialysis", "INTEGER", false, 0));
        _columnsNeproLeadOffline.put("diabetes_history", new TableInfo.Column("diabetes_history", "INTEGER", false, 0));
        _columnsNeproLeadOffline.put("dialysis_week", new TableInfo.Column("dialysis_week", "TEXT", false, 0));
        _columnsNeproLeadOffline.put("is_diabetic", new TableInfo.Column("is_diabetic", "INTEGER", false, 0));
        _columnsNeproLeadOffline.put("hypertension", new TableInfo.Column("hypertension", "INTEGER", false, 0));
        _columnsNeproLeadOffline.put("creatinine_value", new TableInfo.Column("creatinine_value", "REAL", true, 0));
        _columnsNeproLeadOffline.put("serum_albumin_value", new TableInfo.Column("serum_albumin_value", "REAL", true, 0));
        _columnsNeproLeadOffline.put("office_use", new TableInfo.Column("office_use", "INTEGER", false, 0));
        _columnsNeproLeadOffline.put("image", new TableInfo.Column("image", "TEXT", false, 0));
        _columnsNeproLeadOffline.put("language_id", new TableInfo.Column("language_id", "TEXT", false, 0));
        _columnsNeproLeadOffline.put("brand_id", new TableInfo.Column("brand_id", "TEXT", false, 0));
        _columnsNeproLeadOffline.put("brand_desc", new TableInfo.Column("brand_desc", "TEXT", false, 0));
        _columnsNeproLeadOffline.put("doctor_type_id", new TableInfo.Column("doctor_type_id", "TEXT", false, 0));
        _columnsNeproLeadOffline.put("doctor_type_desc", new TableInfo.Column("doctor_type_desc", "TEXT", false, 0));
        _columnsNeproLeadOffline.put("language_desc", new TableInfo.Column("language_desc", "TEXT", false, 0));
        _columnsNeproLeadOffline.put("gender_desc", new TableInfo.Column("gender_desc", "TEXT", false, 0));
        _columnsNeproLeadOffline.put("sync_failed", new TableInfo.Column("sync_failed", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNeproLeadOffline = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysNeproLeadOffline.add(new TableInfo.ForeignKey("visit_scheduled", "CASCADE", "NO ACTION",Arrays.asList("visitdto_offline_id"),Arrays.asList("visitDtoOfflineId")));
        final HashSet<TableInfo.Index> _indicesNeproLeadOffline = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNeproLeadOffline = new TableInfo("nepro_lead_offline", _columnsNeproLeadOffline, _foreignKeysNeproLeadOffline, _indicesNeproLeadOffline);
        final TableInfo _existingNeproLeadOffline = TableInfo.read(_db, "nepro_lead_offline");
        if (! _infoNeproLeadOffline.equals(_existingNeproLeadOffline)) {
          throw new IllegalStateException("Migration didn't properly handle nepro_lead_offline(cc.evvonix.dcapp.model.NeproLeadOffline).\n"
                  + " Expected:\n" + _infoNeproLeadOffline + "\n"
                  + " Found:\n" + _existingNeproLeadOffline);
        }
        // brand_recommend is the last table checked. It has the master-table shape, with no keys
        // or indexes to other tables.
        final HashMap<String, TableInfo.Column> _columnsBrandRecommend = new HashMap<String, TableInfo.Column>(4);
        _columnsBrandRecommend.put("brand_rec_id", new TableInfo.Column("brand_rec_id", "TEXT", true, 1));
        _columnsBrandRecommend.put("brand_rec_desc", new TableInfo.Column("brand_rec_desc", "TEXT", false, 0));
        _columnsBrandRecommend.put("is_active", new TableInfo.Column("is_active", "INTEGER", true, 0));
        _columnsBrandRecommend.put("last_modified_date", new TableInfo.Column("last_modified_date", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBrandRecommend = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBrandRecommend = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBrandRecommend = new TableInfo("brand_recommend", _columnsBrandRecommend, _foreignKeysBrandRecommend, _indicesBrandRecommend);
        final TableInfo _existingBrandRecommend = TableInfo.read(_db, "brand_recommend");
        if (! _infoBrandRecommend.equals(_existingBrandRecommend)) {
          throw new IllegalStateException("Migration didn't properly handle brand_recommend(cc.evvonix.dcapp.model.BrandRecommended).\n"
                  + " Expected:\n" + _infoBrandRecommend + "\n"
                  + " Found:\n" + _existingBrandRecommend);
        }
      }
    }, "61ad0c62d6e6dedc7872dc0612ca9851", "488b6577c0816b4a7dd7dd17dc3d9ebd");
    // The configuration passes the database name taken from the builder, together with the
    // RoomOpenHelper callback. The helper built from it therefore routes create, upgrade,
    // downgrade and open events through the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the Room builder's configuration. The base class keeps the returned
    // helper, and clearAllTables later reaches it through getOpenHelper.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Builds the tracker that reports table writes to observers.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Lists all thirteen schema tables, so a write to any of them can wake observers whose queries
    // read that table. room_master_table is not tracked.
    return new InvalidationTracker(this, "brand","doctor","doctor_type","language","user_attendance","visit_scheduled","customer_offline","consumer_lead","na_customer_offline","ensure_lead_offline","nepro_consent_image","nepro_lead_offline","brand_recommend");
  }

  /**
   * Deletes every row of the thirteen tables inside one transaction, then checkpoints the
   * write-ahead log and compacts the file.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because deleting every row, checkpointing and VACUUM
    // can all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // defer_foreign_keys is only used on API 21 (LOLLIPOP) and later. Older devices take the other
    // branch and switch foreign keys off instead.
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      // SQLite ignores changes to foreign_keys inside a transaction, so on older devices
      // enforcement is turned off before beginTransaction.
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // The deletes run in schema order. With foreign keys on, deleting visit_scheduled also
      // cascades into its child tables, and the later deletes clear whatever remains, such as rows
      // with a NULL visitdto_offline_id.
      _db.execSQL("DELETE FROM `brand`");
      _db.execSQL("DELETE FROM `doctor`");
      _db.execSQL("DELETE FROM `doctor_type`");
      _db.execSQL("DELETE FROM `language`");
      _db.execSQL("DELETE FROM `user_attendance`");
      _db.execSQL("DELETE FROM `visit_scheduled`");
      _db.execSQL("DELETE FROM `customer_offline`");
      _db.execSQL("DELETE FROM `consumer_lead`");
      _db.execSQL("DELETE FROM `na_customer_offline`");
      _db.execSQL("DELETE FROM `ensure_lead_offline`");
      _db.execSQL("DELETE FROM `nepro_consent_image`");
      _db.execSQL("DELETE FROM `nepro_lead_offline`");
      _db.execSQL("DELETE FROM `brand_recommend`");
      // The transaction is marked successful only after all thirteen deletes. If one throws,
      // endTransaction rolls the whole clear back, so no table is left half cleared.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        // Restores enforcement on older devices, whether or not the deletes succeeded.
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A FULL checkpoint writes the log back into the main file. The returned cursor is closed at
      // once, since only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds an
      // outer one. Otherwise it rebuilds the file and releases the pages freed by the deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy getter. The unsynchronized read returns the cached DAO on the fast path,
   * and the second null check inside the lock stops two racing threads from both building one. As
   * a result each database object holds at most one DataSyncDao_Impl.
   */
  @Override
  public DataSyncDao dataSyncDao() {
    if (_dataSyncDao != null) {
      return _dataSyncDao;
    } else {
      // The lock is this database object, which all four DAO getters share. While one DAO is first
      // being built, the first calls to the other getters wait.
      synchronized(this) {
        if(_dataSyncDao == null) {
          _dataSyncDao = new DataSyncDao_Impl(this);
        }
        return _dataSyncDao;
      }
    }
  }

  /**
   * Same lazy, locked pattern as dataSyncDao, building MastersDao_Impl once per database object.
   */
  @Override
  public MastersDao mastersDao() {
    if (_mastersDao != null) {
      return _mastersDao;
    } else {
      synchronized(this) {
        if(_mastersDao == null) {
          _mastersDao = new MastersDao_Impl(this);
        }
        return _mastersDao;
      }
    }
  }

  /**
   * Same lazy, locked pattern, building EnsureSyncDao_Impl once per database object.
   */
  @Override
  public EnsureSyncDao ensureSyncDao() {
    if (_ensureSyncDao != null) {
      return _ensureSyncDao;
    } else {
      synchronized(this) {
        if(_ensureSyncDao == null) {
          _ensureSyncDao = new EnsureSyncDao_Impl(this);
        }
        return _ensureSyncDao;
      }
    }
  }

  /**
   * Same lazy, locked pattern, building NeproSyncDao_Impl once per database object.
   */
  @Override
  public NeproSyncDao neproSyncDao() {
    if (_neproSyncDao != null) {
      return _neproSyncDao;
    } else {
      synchronized(this) {
        if(_neproSyncDao == null) {
          _neproSyncDao = new NeproSyncDao_Impl(this);
        }
        return _neproSyncDao;
      }
    }
  }
}
