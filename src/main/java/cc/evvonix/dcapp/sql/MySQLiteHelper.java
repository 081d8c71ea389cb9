/*
 * Opens a fixed-named SQLite file at a fixed schema version through SQLiteOpenHelper, whose create
 * and upgrade callbacks here create no tables.
 */
package cc.evvonix.dcapp.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MySQLiteHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "abbott.db";
    private static final int DATABASE_VERSION = 18;


    public MySQLiteHelper(Context context)    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change calls onCreate, which is empty, so existing tables stay as they are.
        onCreate(db);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
    }

}
