/*
 * Defines the response cache database, a single table mapping a text key to the stored reply text.
 */
package org.lannedor.symptomchecker.http;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SqlCacheHelper extends SQLiteOpenHelper {
    public static final String TABLE_DATA = "querycache";
    /**
     * Holds the key built by RequestFactory; SQLite does not enforce the varchar(100) length.
     */
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_DATA = "data";
    private static final String DATABASE_NAME = "rpccache.db";
    /**
     * A higher version makes onUpgrade drop every cached reply.
     */
    private static final int DATABASE_VERSION = 1;

    // Database creation SQL statement
    private static final String DATABASE_CREATE = "create table "
            + TABLE_DATA + "(" + COLUMN_ID
            + " varchar(100) NOT NULL , " + COLUMN_DATA
            + " text not null," + "PRIMARY KEY  (" + COLUMN_ID + ")" + ");";
    public SqlCacheHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        Log.e("deb","SqlCacheHelper onCreate");
        database.execSQL(DATABASE_CREATE);        
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading drops the table and recreates it empty, so every cached reply is lost.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DATA);
        onCreate(db);
    }
    
    

}
