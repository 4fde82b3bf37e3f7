package com.galrito.audiovideoplayer.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Media-store lookups by file path: getVideoContentUri gives a video file's content Uri (for
 * delete and write requests), or null when the store has no entry.
 */
public class GetDataVideo {
    public final Context context;

    public GetDataVideo(Context context) {
        this.context = context;
    }

    public static Uri getVideoContentUri(File file, Context context) {
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.DATA + "=?",
                new String[]{file.getAbsolutePath()}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
            }
        }
        return null;
    }
}
