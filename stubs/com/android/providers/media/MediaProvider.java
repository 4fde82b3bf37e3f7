// Stand-in for the device's media store (com.android.providers.media.MediaProvider, authority "media"), which
// Robolectric lacks. It indexes the video files found under external storage, with duration and resolution read
// from the files, and serves what the app asks of MediaStore.Video / MediaStore.Files: queries (all rows, one
// "column=?" selection or an id Uri), a DISPLAY_NAME update (renames the file), delete, and the write/delete
// requests of API 30+, whose user confirmation answer(allow) plays.
package com.android.providers.media;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore.Video.Media;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.MovieHeaderBox;
import com.coremedia.iso.boxes.TrackBox;
import com.coremedia.iso.boxes.TrackHeaderBox;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaProvider extends ContentProvider {
    private static final String[] COLUMNS = {Media._ID, Media.DISPLAY_NAME, Media.TITLE, Media.DATA, Media.SIZE,
            Media.DURATION, Media.RESOLUTION, Media.WIDTH, Media.HEIGHT, Media.DATE_TAKEN, Media.DATE_ADDED,
            Media.DATE_MODIFIED, Media.MIME_TYPE, Media.BUCKET_DISPLAY_NAME};
    private static final Pattern ONE_COLUMN = Pattern.compile("\\s*(\\w+)\\s*=\\s*\\?\\s*");
    private static final Map<String, Long> ids = new HashMap<>();
    private static final List<Uri> pending = new ArrayList<>();
    private static boolean pendingDelete;

    @Override
    public boolean onCreate() {
        return true;
    }

    /** The user's answer to the last write or delete request: allowing a delete request deletes its files. */
    public static synchronized boolean answer(boolean allow) {
        boolean had = !pending.isEmpty();
        if (allow && pendingDelete) {
            for (Uri uri : pending) {
                for (Map<String, Object> row : rows(uri, null, null)) new File((String) row.get(Media.DATA)).delete();
            }
        }
        pending.clear();
        return had;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Only these two request methods are answered, and no system dialog appears: the
        // PendingIntent starts an activity of the app's own package with the method name as
        // action, and the outcome waits for answer.
        if (!"create_delete_request".equals(method) && !"create_write_request".equals(method)) return null;
        synchronized (MediaProvider.class) {
            pending.clear();
            pendingDelete = method.equals("create_delete_request");
            ClipData clip = extras.getParcelable("clip_data");
            for (int i = 0; i < clip.getItemCount(); i++) pending.add(clip.getItemAt(i).getUri());
        }
        Bundle result = new Bundle();
        result.putParcelable("result", PendingIntent.getActivity(getContext(), 0,
                new Intent(method).setPackage(getContext().getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String[] columns = projection == null ? COLUMNS : projection;
        List<Map<String, Object>> rows = rows(uri, selection, args);
        if (sortOrder != null && !sortOrder.trim().isEmpty()) {
            String[] order = sortOrder.trim().split("\\s+");
            Comparator<Map<String, Object>> by = Comparator.comparing(r -> (Comparable) r.get(order[0]),
                    Comparator.nullsFirst(Comparator.naturalOrder()));
            rows.sort(order.length > 1 && order[1].equalsIgnoreCase("DESC") ? by.reversed() : by);
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Map<String, Object> row : rows) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) values[i] = row.get(columns[i]);
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        int count = 0;
        String name = values.getAsString(Media.DISPLAY_NAME);
        for (Map<String, Object> row : rows(uri, selection, args)) {
            if (name == null) continue;
            name = name.replaceAll("[\\\\/:*?\"<>|\\x00-\\x1f]", "_"); // as the store makes a name a valid file name
            File file = new File((String) row.get(Media.DATA));
            String oldName = file.getName();
            if (!name.contains(".") && oldName.contains(".")) name += oldName.substring(oldName.lastIndexOf('.'));
            if (file.renameTo(new File(file.getParentFile(), name))) count++;
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        int count = 0;
        for (Map<String, Object> row : rows(uri, selection, args)) {
            if (new File((String) row.get(Media.DATA)).delete()) count++;
        }
        return count;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Nothing is inserted and null comes back, unlike the device's provider, which adds a row
        // and returns its Uri.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        // Gives null for every Uri, where the device's provider gives the item's MIME type.
        return null;
    }

    private static synchronized List<Map<String, Object>> rows(Uri uri, String selection, String[] args) {
        List<File> files = new ArrayList<>();
        File root = Environment.getExternalStorageDirectory();
        collect(root, new File(root, "Android"), files);
        String column = null;
        Object wanted = null;
        String last = uri.getLastPathSegment();
        if (last != null && last.matches("\\d+")) {
            column = Media._ID;
            wanted = ContentUris.parseId(uri);
        } else if (selection != null) {
            Matcher m = ONE_COLUMN.matcher(selection);
            if (!m.matches()) throw new IllegalArgumentException("Unsupported selection: " + selection);
            column = m.group(1);
            wanted = args[0];
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (File file : files) {
            Map<String, Object> row = row(file);
            if (column == null || String.valueOf(row.get(column)).equals(String.valueOf(wanted))) rows.add(row);
        }
        return rows;
    }

    private static void collect(File dir, File skip, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File f : children) {
            String n = f.getName().toLowerCase();
            if (n.startsWith(".") || f.equals(skip)) continue;
            if (f.isDirectory()) collect(f, skip, out);
            else if (n.matches(".*\\.(mp4|m4v|mov|3gp|mkv|webm|avi)")) out.add(f);
        }
    }

    private static Map<String, Object> row(File file) {
        String path = file.getAbsolutePath();
        Long id = ids.get(path);
        // Ids are kept per path in memory only, so a renamed file gets a new id, where the
        // device's store keeps the row's id.
        if (id == null) ids.put(path, id = (long) ids.size() + 1);
        Map<String, Object> row = new HashMap<>();
        String name = file.getName();
        row.put(Media._ID, id);
        row.put(Media.DISPLAY_NAME, name);
        row.put(Media.TITLE, name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        row.put(Media.DATA, path);
        row.put(Media.SIZE, file.length());
        row.put(Media.DATE_TAKEN, file.lastModified());
        row.put(Media.DATE_ADDED, file.lastModified() / 1000);
        row.put(Media.DATE_MODIFIED, file.lastModified() / 1000);
        row.put(Media.MIME_TYPE, name.toLowerCase().endsWith(".mkv") ? "video/x-matroska" : "video/mp4");
        row.put(Media.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
        try (IsoFile iso = new IsoFile(path)) {
            MovieHeaderBox header = iso.getMovieBox().getMovieHeaderBox();
            row.put(Media.DURATION, header.getDuration() * 1000 / header.getTimescale());
            for (TrackBox track : iso.getMovieBox().getBoxes(TrackBox.class)) {
                TrackHeaderBox th = track.getTrackHeaderBox();
                if (th.getWidth() > 0) {
                    row.put(Media.WIDTH, (long) th.getWidth());
                    row.put(Media.HEIGHT, (long) th.getHeight());
                    row.put(Media.RESOLUTION, (long) th.getWidth() + "\u00d7" + (long) th.getHeight());
                    break;
                }
            }
        } catch (Exception | LinkageError e) {
            // Not an ISO media file: duration and resolution stay unknown, as a device leaves them.
        }
        return row;
    }
}
