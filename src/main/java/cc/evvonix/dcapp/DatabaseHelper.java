/*
 * SQLiteOpenHelper for "partner.db" at schema version 1, with methods that write and read rows of
 * the "language" table. onCreate creates nothing, so addData and getAllData work only when that
 * table already exists in the file. Each method opens the database, works inside a transaction,
 * and ends the transaction and closes the database in finally, so no connection is kept between
 * calls.
 */
package cc.evvonix.dcapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {
    // Database Name
    public static final String DATABASE_NAME = "partner.db";

    // Table Name
    public static final String TABLE_NAME = "language";

    // Table columns
    public static final String COL1 = "BRAND_ID";
    final String COL2 = "BRAND_DESC";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("Drop table if exists language");

    }

    /**
     * replace inserts the row, or replaces an existing row that conflicts on a unique key. If an
     * exception occurs the transaction is never marked successful, so endTransaction rolls it back
     * and the error is only printed.
     */
    public void addData(String Language, String lastModified, int BrandId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues contentValues = new ContentValues();
        try {
            contentValues.put("language_desc", Language);
            contentValues.put("last_Modified_Date", lastModified);
            contentValues.put("brand_id", BrandId);
            db.replace(DatabaseHelper.TABLE_NAME, null, contentValues);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Returns the second column of every row, read with getString(1). On an empty table
     * isAfterLast is true right after moveToFirst, so an empty list is returned; after an
     * exception, the rows read so far are returned.
     */
    public ArrayList<String> getAllData() {
        ArrayList<String> arrayList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        Cursor data = null;
        try {
            data = db.rawQuery("Select * from " + DatabaseHelper.TABLE_NAME, null);
            data.moveToFirst();
            while (!data.isAfterLast()) {
                arrayList.add(data.getString(1));
                data.moveToNext();
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (data != null) {
                data.close();
            }
            db.endTransaction();
            db.close();
        }
        return arrayList;
    }
}
