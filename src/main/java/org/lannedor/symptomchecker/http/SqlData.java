/*
 * Reads and writes cached replies by key in the cache table, opening the database for each call
 * and closing it again before returning.
 */
package org.lannedor.symptomchecker.http;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class SqlData {
    
    /**
     * Null except during a single updateCache or getCache call.
     */
    private SQLiteDatabase database = null; 
    private SqlCacheHelper dbHelper;

    public SqlData(Context context) {
        dbHelper = new SqlCacheHelper(context);
    }

    /**
     * updateCache and getCache open on demand and close after use, so an explicit open lasts only
     * until the next such call.
     */
    public void writeOpen() throws SQLException {
        database = dbHelper.getWritableDatabase();
    }

    public void readOpen() throws SQLException {
        database = dbHelper.getReadableDatabase();
    }

    public void close() {
        dbHelper.close();
        database = null;
    }
    /**
     * insert or replace overwrites the row for an existing key, so each key holds only the latest
     * reply; both values are bound as arguments.
     */
    public void updateCache(String primaryKey, String data) {
        if(database == null) {
            writeOpen();
        }
        String[] bindData = new String[]{primaryKey, data};
        database.execSQL("insert or replace into " +
                SqlCacheHelper.TABLE_DATA+" (" + SqlCacheHelper.COLUMN_ID + ", " + SqlCacheHelper.COLUMN_DATA + ") values (?,?)", bindData);
        close();
    }
    /**
     * Returns the data stored for the key, or null when no row matches.
     */
    public String getCache (String primaryKey) {
        if(database == null) {
            readOpen();
        }
        String dataFromCache = null;
        Cursor mCursor = database.query(true, SqlCacheHelper.TABLE_DATA,
                new String[] {SqlCacheHelper.COLUMN_DATA }, SqlCacheHelper.COLUMN_ID + "=?", new String[] {primaryKey}, null,
                null, null, null);
        if ( mCursor!=null && mCursor.moveToFirst() ) {
            dataFromCache = mCursor.getString(mCursor.getColumnIndexOrThrow(SqlCacheHelper.COLUMN_DATA));
        }
        // Both the cursor and the helper are closed before returning, so the next call opens the
        // database again.
        if(mCursor!=null && !mCursor.isClosed()){mCursor.close();}
        close();
        return dataFromCache;
    }

}
