/*
 * Stores and reads favourite dentists in the local SQLite table defined by
 * FavouriteDentistDatabaseHelper, converting between FavouriteDentist objects and rows. Each
 * public operation opens the database, does one insert, delete or query, and closes it again. No
 * connection stays open between calls, so callers need no setup or teardown order. Reads go
 * through cursorToFavourite, which maps the current cursor row back to an object by column name.
 */
package org.lannedor.symptomchecker.favourite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Data Access Object class for Dentists
 * 
 */

public class FavouriteDentistDataSource {

    static final String TAG = "FavouriteDentistDAO";

    /**
     * Owns the database file; closing it releases the handle held in mDatabase.
     */
    FavouriteDentistDatabaseHelper mDatabaseHelper;
    /**
     * Non-null only between open() and close() inside a single public operation.
     */
    SQLiteDatabase mDatabase;

    /**
     * Projection used by get and getAll; cursorToFavourite looks columns up by name, so their
     * order here is not relied on.
     */
    String[] mColumns = {
        FavouriteDentistDatabaseHelper.COLUMN_ID,
        FavouriteDentistDatabaseHelper.COLUMN_IAID,
        FavouriteDentistDatabaseHelper.COLUMN_NAME,
        FavouriteDentistDatabaseHelper.COLUMN_PHOTO,
        FavouriteDentistDatabaseHelper.COLUMN_SPECIALTY
    };
    
    public FavouriteDentistDataSource(final Context context) {
        Log.d(TAG, "FavouriteDentistDAO()");
        this.mDatabaseHelper = new FavouriteDentistDatabaseHelper(context);
    }

    /**
     * Opens lazily: a call while a handle is already held reuses it instead of reopening.
     */
    void open() throws SQLException {
        Log.d(TAG, "open()");
        if (mDatabase == null) {
            this.mDatabase = mDatabaseHelper.getWritableDatabase();
        }
    }

    /**
     * Closes through the helper and clears the field so the next open() fetches a fresh handle.
     */
    void close() {
        Log.d(TAG, "close()");
        if (mDatabase != null) {
            mDatabaseHelper.close();
            mDatabase = null;
        }
    }
    
    /**
     * fav_id is the primary key and every column is NOT NULL. Adding an id that already exists, or
     * a dentist with any null field, makes SQLiteDatabase.insert return -1 and store nothing,
     * without throwing.
     */
    public void add(final FavouriteDentist favouriteDentist) {
        Log.d(TAG, "add()");
        open();
        
        ContentValues values = new ContentValues();
        values.put(FavouriteDentistDatabaseHelper.COLUMN_ID, favouriteDentist.getId());
        values.put(FavouriteDentistDatabaseHelper.COLUMN_IAID, favouriteDentist.getIaid());
        values.put(FavouriteDentistDatabaseHelper.COLUMN_NAME, favouriteDentist.getName());
        values.put(FavouriteDentistDatabaseHelper.COLUMN_PHOTO, favouriteDentist.getPhotoUrl());
        values.put(FavouriteDentistDatabaseHelper.COLUMN_SPECIALTY, favouriteDentist.getSpecialty());
        mDatabase.insert(FavouriteDentistDatabaseHelper.TABLE_NAME, null, values);
        
        close();
    }
    
    /**
     * The id is bound as a selection argument; an id with no matching row deletes nothing.
     */
    public void delete(final String id) {
        Log.d(TAG, "del()");
        open();
        
        mDatabase.delete(FavouriteDentistDatabaseHelper.TABLE_NAME, 
                FavouriteDentistDatabaseHelper.COLUMN_ID + " = ?", 
                new String[] { id });
        
        close();
    }
    
    /**
     * Returns the row whose fav_id equals id, or null when none matches; the primary key allows at
     * most one such row.
     */
    public FavouriteDentist get(final String id) {
        Log.d(TAG, "get()");
        open();
        Cursor c = null;
        
        FavouriteDentist result = null;
        
        c = mDatabase.query(FavouriteDentistDatabaseHelper.TABLE_NAME,
                mColumns, 
                FavouriteDentistDatabaseHelper.COLUMN_ID + " = ?", 
                new String[] { id },
                null,
                null, null,
                null);
        
        // The cursor is read and closed before close() shuts the database, so its rows are
        // consumed while the connection is still open.
        if (c != null) {
            if (c.moveToFirst()) {
                result = cursorToFavourite(c);
            }
            c.close();
        }
        
        close();

        return result;
    }
    
    /**
     * Get all dentists in the database
     * 
     * @return list of all stored favourite dentists
     */
    public List<FavouriteDentist> getAll() {
        // With no selection the query returns every row; an empty table yields an empty list,
        // never null.
        Log.d(TAG, "getAll()");
        open();
        Cursor c = null;
        
        List<FavouriteDentist> lp = new ArrayList<FavouriteDentist>();
        
        c = mDatabase.query(FavouriteDentistDatabaseHelper.TABLE_NAME,
                mColumns, 
                null, null,
                null,
                null, null,
                null);
        
        if (c != null) {
            if (c.moveToFirst()) {
                while( ! c.isAfterLast()) {
                    lp.add(cursorToFavourite(c));
                    c.moveToNext();
                }
            }
            c.close();
        }
        
        close();
        
        return lp;
    }

    /**
     * Builds a FavouriteDentist from the current row of the cursor
     * 
     * @param cursor cursor positioned on a favourites row
     * @return the dentist stored in that row
     */
    FavouriteDentist cursorToFavourite(final Cursor cursor) {
        // Each column index is looked up by name, so the cursor must come from a query that
        // projects all five columns, as mColumns does.
        return new FavouriteDentist(
                cursor.getString(cursor.getColumnIndex(FavouriteDentistDatabaseHelper.COLUMN_ID)),
                cursor.getString(cursor.getColumnIndex(FavouriteDentistDatabaseHelper.COLUMN_IAID)),
                cursor.getString(cursor.getColumnIndex(FavouriteDentistDatabaseHelper.COLUMN_NAME)),
                cursor.getString(cursor.getColumnIndex(FavouriteDentistDatabaseHelper.COLUMN_PHOTO)),
                cursor.getString(cursor.getColumnIndex(FavouriteDentistDatabaseHelper.COLUMN_SPECIALTY))
                );
    }
    
}
