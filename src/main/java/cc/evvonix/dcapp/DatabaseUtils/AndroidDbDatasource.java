/*
 * Provides one shared Room database, stored as "abbott.db" at schema version 25, that holds the
 * brand, doctor, language, attendance and offline visit, customer and lead tables, and hands out
 * the four DAOs the rest of the app queries through. getDatabase builds the instance once and
 * records the caller's application context. The upgrade from 24 to 25 empties the tables, then
 * uses that context to wipe shared preferences and restart the app at FlashScreen. Upgrades starting at 19
 * alter the tables in place instead, so existing rows survive.
 */
package cc.evvonix.dcapp.DatabaseUtils;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.TypeConverters;
import android.arch.persistence.room.migration.Migration;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import cc.evvonix.dcapp.FlashScreen;
import cc.evvonix.dcapp.model.Brand;
import cc.evvonix.dcapp.model.BrandRecommended;
import cc.evvonix.dcapp.model.ConsumerLead;
import cc.evvonix.dcapp.model.CustomerOffline;
import cc.evvonix.dcapp.model.Doctor;
import cc.evvonix.dcapp.model.DoctorType;
import cc.evvonix.dcapp.model.EnsureLeadOffline;
import cc.evvonix.dcapp.model.Language;
import cc.evvonix.dcapp.model.NaCustomerOffline;
import cc.evvonix.dcapp.model.NeproConsentImage;
import cc.evvonix.dcapp.model.NeproLeadOffline;
import cc.evvonix.dcapp.model.UserAttendance;
import cc.evvonix.dcapp.model.VisitDtoOffline;
import cc.evvonix.dcapp.sql.DataSyncDao;
import cc.evvonix.dcapp.sql.EnsureSyncDao;
import cc.evvonix.dcapp.sql.MastersDao;
import cc.evvonix.dcapp.sql.NeproSyncDao;
import cc.evvonix.dcapp.utils.CommonUtils;

/*
 * Db class for all the common db operation
 */
@TypeConverters({DateConverter.class})
@Database(entities = {Brand.class, Doctor.class, DoctorType.class
        , Language.class, UserAttendance.class, VisitDtoOffline.class, CustomerOffline.class, ConsumerLead.class, NaCustomerOffline.class, EnsureLeadOffline.class,
        NeproConsentImage.class, NeproLeadOffline.class, BrandRecommended.class}, version = 25)
public abstract class AndroidDbDatasource extends RoomDatabase {
    // Single shared instance, created lazily under the class lock in getDatabase.
    private static AndroidDbDatasource INSTANCE;
    // Application context from the most recent getDatabase call; it is overwritten on every call, even after
    // the instance exists, and upgradeDatabaseWithLogout reads it.
    private static Context context;

    public abstract MastersDao mastersDao();
    public abstract DataSyncDao dataSyncDao();
    public abstract EnsureSyncDao ensureSyncDao();
    public abstract NeproSyncDao neproSyncDao();

    // INSTANCE is checked once without locking and again inside the class lock, so two threads
    // racing on first use build only one database. The builder gets the application context, and
    // the static field keeps that application context too. Main-thread queries are allowed, so DAO
    // calls need not be moved off the UI thread.
    public static AndroidDbDatasource getDatabase(Context context1) {
        context = context1.getApplicationContext();
        if (INSTANCE == null) {
            synchronized (AndroidDbDatasource.class) {
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(context1.getApplicationContext(),
                            AndroidDbDatasource.class, "abbott.db")
                            .allowMainThreadQueries()
                            .addMigrations(MIGRATION_19_24,
                                    MIGRATION_24_25)
                            .build();
                }
            }
        }
        return INSTANCE;
    }

    private static final Migration MIGRATION_19_24 = new Migration(19, 24) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            System.out.println("Transaction started");
            // Adds the brand recommendation table and the new customer and consumer lead columns
            // in place. call_counseling carries DEFAULT 0 because SQLite cannot add a NOT NULL
            // column to a table with existing rows without a default.
            database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `brand_recommend` (`brand_rec_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `brand_rec_desc` TEXT, `is_active` INTEGER NOT NULL, `last_modified_date` INTEGER)");
            database.execSQL(
                    "ALTER TABLE `customer_offline` ADD COLUMN `call_counseling` INTEGER DEFAULT 0 NOT NULL");
            database.execSQL(
                    "ALTER TABLE `customer_offline` ADD COLUMN `preferred_day_id` INTEGER");
            database.execSQL("ALTER TABLE `customer_offline` ADD COLUMN `contact_period_id` INTEGER");
            database.execSQL("ALTER TABLE `consumer_lead` ADD COLUMN `brand_recommend_id` INTEGER");
            System.out.println("Transaction Ended");
        }
    };

    private static final Migration MIGRATION_24_25 = new Migration(24, 25) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Makes no schema change; the stored data is discarded and the user is sent back to
            // the start screen instead.
            clearTables(database);
            upgradeDatabaseWithLogout();
        }
    };

    private static final Migration MIGRATION_26_27 = new Migration(26, 27) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            clearTables(database);
            upgradeDatabaseWithLogout();
        }
    };

    // Removes all rows from the app tables of the open database being migrated.
    private static void clearTables(SupportSQLiteDatabase database) {
        List<String> tables = new ArrayList<>();
        Cursor cursor = database.query("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT IN ('android_metadata', 'room_master_table')");
        try {
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        for (String table : tables) {
            database.execSQL("DELETE FROM `" + table + "`");
        }
    }

    // Clears shared preferences and starts FlashScreen with CLEAR_TASK
    // plus NEW_TASK, which drops the existing activity stack; NEW_TASK is what allows
    // startActivity from a context that is not an activity. It relies on getDatabase having set
    // context before building the database.
    private static void upgradeDatabaseWithLogout(){
        CommonUtils.clearSharedPreferences(context);
        Intent mStartActivity = new Intent(context, FlashScreen.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mStartActivity);
    }
}
