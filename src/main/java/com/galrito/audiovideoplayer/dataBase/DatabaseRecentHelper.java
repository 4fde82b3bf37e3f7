/*
 * Stores played videos in a SQLite table, one row per insert, with text columns for path, date,
 * display name, duration, size, last played time and a last-play marker. getAllData maps every row
 * to a DatabaseModal. The update methods change the play time and marker by id, and
 * updateLastPlayExcept with updateLastPlay lets a caller flag a single row. The insert, read and
 * delete methods close the database after use; the update and count methods leave it open.
 */
package com.galrito.audiovideoplayer.dataBase;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galrito.audiovideoplayer.modal.DatabaseModal;

import java.util.ArrayList;
import java.util.List;

public class DatabaseRecentHelper extends SQLiteOpenHelper {

    /**
     * Raising the version runs onUpgrade, which drops the table and every stored row.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "PlayVideoDetails";

    public static final String TABLE_NAME = "PlayedVideoList";

    public static final String COLUMN_ID = "id";
    public static final String VIDEO_PATH = "path";
    public static final String VIDEO_DATE = "date";
    /**
     * The stored column string differs from the constant's name; changing it would not match
     * tables already created.
     */
    public static final String VIDEO_DISPLAY_NAME = "diaplayname";
    public static final String VIDEO_DURATION = "duration";
    public static final String VIDEO_SIZE = "size";
    public static final String VIDEO_PLAY_TIME = "lastPlayedTime";
    public static final String LAST_PLAY = "lastPlay";


    public DatabaseRecentHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // AUTOINCREMENT keeps ids from being reused after deletes. Every other value is TEXT, so
        // durations and sizes come back as strings.
        sqLiteDatabase.execSQL("CREATE TABLE " + TABLE_NAME + "(" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + VIDEO_PATH + " TEXT," +
                VIDEO_DATE + " TEXT," +
                VIDEO_DISPLAY_NAME + " TEXT," + VIDEO_DURATION + " TEXT," + VIDEO_SIZE + " TEXT," +
                VIDEO_PLAY_TIME + " TEXT," + LAST_PLAY + " TEXT)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading drops and recreates the table, so all history is lost.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    public long insertData(String path, String date, String displayName, String duration, String size, String lastPlayedTime, String lastPlay) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(VIDEO_PATH, path);
        values.put(VIDEO_DATE, date);
        values.put(VIDEO_DISPLAY_NAME, displayName);
        values.put(VIDEO_DURATION, duration);
        values.put(VIDEO_SIZE, size);
        values.put(VIDEO_PLAY_TIME, lastPlayedTime);
        values.put(LAST_PLAY, lastPlay);
        // Returns the new row id, or -1 if the insert fails. Paths are not checked for repeats, so
        // playing the same video twice adds two rows.
        long id = db.insert(TABLE_NAME, null, values);
        db.close();
        return id;
    }

    @SuppressLint("Range")
    public List<DatabaseModal> getAllData() {
        List<DatabaseModal> rows = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_NAME;

        SQLiteDatabase db = this.getReadableDatabase();
        // There is no ORDER BY, so SQL leaves the row order unspecified.
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // moveToFirst returns false on an empty table, so an empty list is returned.
            do {
                    DatabaseModal row = new DatabaseModal();
                    // Columns are looked up by name, so their order in the table does not matter;
                    // the Range lint is suppressed because getColumnIndex may return -1.
                    row.setId(cursor.getInt(cursor.getColumnIndex(DatabaseRecentHelper.COLUMN_ID)));
                    row.setPath(cursor.getString(cursor.getColumnIndex(DatabaseRecentHelper.VIDEO_PATH)));
                    row.setDate(cursor.getString(cursor.getColumnIndex(DatabaseRecentHelper.VIDEO_DATE)));
                    row.setName(cursor.getString(cursor.getColumnIndex(DatabaseRecentHelper.VIDEO_DISPLAY_NAME)));
                    row.setDuartion(cursor.getString(cursor.getColumnIndex(DatabaseRecentHelper.VIDEO_DURATION)));
                    row.setSize(cursor.getString(cursor.getColumnIndex(DatabaseRecentHelper.VIDEO_SIZE)));
                    row.setLastPlayedTime(cursor.getString(cursor.getColumnIndex(DatabaseRecentHelper.VIDEO_PLAY_TIME)));
                    row.setLastPlay(cursor.getString(cursor.getColumnIndex(DatabaseRecentHelper.LAST_PLAY)));
                    rows.add(row);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        // return the list
        return rows;
    }

    public void deleteData(DatabaseModal row) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Only the row's id is used; the other fields of row are ignored.
        db.delete(TABLE_NAME, COLUMN_ID + " = ?", new String[]{String.valueOf(row.getId())});
        db.close();
    }

    public void deleteAll() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause deletes every row; the ids keep counting upward afterwards.
        db.delete(TABLE_NAME, null, null);
        db.close();
    }

    public int updateData(int id, String lastPlayTime, String lastPlay) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(VIDEO_PLAY_TIME, lastPlayTime);
        values.put(LAST_PLAY, lastPlay);

        // Returns how many rows changed, 0 if no row has that id.
        return db.update(TABLE_NAME, values, COLUMN_ID + " = ?",
                new String[]{String.valueOf(id)});
    }

    public int updateLastPlayExcept(int id, String lastPlay) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(LAST_PLAY, lastPlay);

        // Writes the value to every row except id. Paired with updateLastPlay, this lets exactly
        // one row carry a different marker.
        return db.update(TABLE_NAME, values, COLUMN_ID + " != ?",
                new String[]{String.valueOf(id)});
    }

    public int updateLastPlay(int id, String lastPlay) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(LAST_PLAY, lastPlay);

        // Same value as updateLastPlayExcept, but for the single row id. Calling both marks one
        // row and resets the rest.
        return db.update(TABLE_NAME, values, COLUMN_ID + " = ?",
                new String[]{String.valueOf(id)});
    }

    /**
     * Counts by running the full query and reading the cursor's size; if that throws, 0 is
     * returned.
     */
    public int getDataCount() {
        String selectQuery = "SELECT  * FROM " + TABLE_NAME;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int count = 0;
        try {
            count = cursor.getCount();
            cursor.close();
        } catch (Exception e) {
        }
        return count;
    }
}
