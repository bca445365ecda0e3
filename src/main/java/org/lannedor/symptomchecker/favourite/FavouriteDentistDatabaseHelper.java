/*
 * Defines the favourites SQLite schema and lets the platform helper create or replace it by
 * version number. The table keys rows on the dentist id and requires a value in every column.
 * onCreate runs when the database file is first created, and onUpgrade runs when the stored
 * version is below DATABASE_VERSION.
 */
package org.lannedor.symptomchecker.favourite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * SQLite database helper class for favourite dentists
 *
 */
public class FavouriteDentistDatabaseHelper extends SQLiteOpenHelper {
    
    static final String TAG = FavouriteDentistDatabaseHelper.class.getSimpleName();
    
    static final String DATABASE_NAME = "favourites.db";
    /**
     * Raising this number triggers onUpgrade on existing databases, which discards all stored
     * favourites.
     */
    static final int DATABASE_VERSION = 4;

    public static final String TABLE_NAME = "favourites";
    
    public static final String COLUMN_ID = "fav_id";
    public static final String COLUMN_IAID = "fav_iaid";
    public static final String COLUMN_NAME = "fav_name";
    public static final String COLUMN_PHOTO = "fav_photo";
    public static final String COLUMN_SPECIALTY = "fav_specialty";
    
    /**
     * The primary key on fav_id makes a second insert with the same id fail instead of adding a
     * duplicate row.
     */
    static final String TABLE_CREATE = 
            // SQL syntax:
            //            coloumn name   data type        extra information for optimization
            //                         | measure data   | makes sure the value is not null/exist
            //                         | length/format  |     | makes sure the table have
            //                         |    |           |     | one or more primary key
            "CREATE TABLE " + TABLE_NAME + " (" +
               COLUMN_ID + " TEXT NOT NULL," +
               COLUMN_IAID + " TEXT NOT NULL, " +
               COLUMN_NAME + " TEXT NOT NULL, " +
               COLUMN_PHOTO + " TEXT NOT NULL, " +
               COLUMN_SPECIALTY + " TEXT NOT NULL, " +
               "PRIMARY KEY (" + COLUMN_ID + ")" +
            ")";
    
    /**
     * IF EXISTS keeps the upgrade from failing when the table is absent.
     */
    static final String TABLE_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;
    
    public FavouriteDentistDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        Log.d(TAG, "FavouriteDentistDatabaseHelper()");
    }
 
    @Override
    public void onCreate(SQLiteDatabase database) {
        Log.d(TAG, "onCreate()");
            database.execSQL(TABLE_CREATE);
    }
 
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        Log.d(TAG, "onUpgrade() oldVersion=" + oldVersion + ", newVersion=" + newVersion);
        // Upgrading does not migrate rows: the table is dropped and rebuilt empty from
        // TABLE_CREATE.
        database.execSQL(TABLE_DROP);
        onCreate(database);
    }
}
