/*
 * Trims a video: onCreate reads the source path, binds the start and end fields, themes the header
 * and wires the save button to saveTrim. saveTrim checks the typed seconds on the UI thread, runs
 * the static trim on a worker thread, then returns to the UI thread to re-enable the button and
 * scan the new file into the media store. trim uses mp4parser: it moves the start back to a key
 * frame, turns seconds into sample indices with sampleAt, crops each track to that range and
 * writes a new container.
 */
package com.galrito.audiovideoplayer.trimvid;

import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.coremedia.iso.boxes.Container;
import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.Screens.BaseThemeActivity;
import com.galrito.audiovideoplayer.utils.ThemePrefManager;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Trims the video in the "path" extra between the start and end the user types (seconds) and saves
 * that part as a new mp4 in Download/TrimVideo, the folder TrimVideoActivity lists.
 */
public class TrimActivity extends AppCompatActivity {
    String path;
    EditText startText, endText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trim);
        path = getIntent().getStringExtra("path");
        startText = findViewById(R.id.trimStart);
        endText = findViewById(R.id.trimEnd);
        ((TextView) findViewById(R.id.folderName)).setText(new File(path).getName());
        new ThemePrefManager(this).setStatusBarColor(BaseThemeActivity.currentTheme.getMainLightThemeColor());
        findViewById(R.id.header_bg).setBackgroundColor(getResources().getColor(BaseThemeActivity.currentTheme.getMainLightThemeColor()));
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.trimSave).setOnClickListener(v -> saveTrim());
    }

    void saveTrim() {
        double start, end;
        try {
            start = Double.parseDouble(startText.getText().toString());
            end = Double.parseDouble(endText.getText().toString());
        } catch (NumberFormatException e) {
            // Text that does not parse sets both values to 0, which fails the end <= start check
            // below and shows the error toast.
            start = end = 0;
        }
        // A negative start is rejected, and so is an end equal to the start, e.g. 5 and 5.
        if (start < 0 || end <= start) {
            Toast.makeText(this, "End must be after start!", Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/TrimVideo");
        // The millisecond timestamp in the name keeps repeated saves from overwriting each other.
        File out = new File(dir, "Trim_" + System.currentTimeMillis() + ".mp4");
        // start and end are reassigned in the try block, so the lambda needs these effectively
        // final copies.
        double from = start, to = end;
        // The button stays disabled until the worker reports back, so a second trim cannot start
        // while one is running.
        findViewById(R.id.trimSave).setEnabled(false);
        new Thread(() -> {
            boolean saved = trim(path, out, from, to);
            runOnUiThread(() -> {
                findViewById(R.id.trimSave).setEnabled(true);
                if (saved) {
                    MediaScannerConnection.scanFile(this, new String[]{out.getPath()}, null, null);
                    Toast.makeText(this, "Video saved to Download/TrimVideo", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(this, "Can't trim this video!", Toast.LENGTH_SHORT).show();
                }
            });
        }).start();
    }

    /**
     * Copies the samples between start and end seconds of every track into out. The start moves back
     * to the video's key frame before it, so the new file begins with a picture that decodes; a start
     * at or after the video's end saves nothing.
     */
    static boolean trim(String path, File out, double start, double end) {
        try (FileDataSourceImpl source = new FileDataSourceImpl(path)) {
            Movie movie = MovieCreator.build(source);
            List<Track> tracks = movie.getTracks();
            for (Track track : tracks) {
                // Only tracks with a non-empty sync sample table move start, and each such track
                // moves it again from the value left by the one before.
                if (track.getSyncSamples() != null && track.getSyncSamples().length > 0) {
                    if (units(track, start) >= track.getDuration()) {
                        return false;
                    }
                    start = keyFrameTime(track, start);
                }
            }
            List<Track> cropped = new ArrayList<>();
            for (Track track : tracks) {
                // Every track is cut with the same adjusted start, so all tracks begin at the same
                // time. Example: timescale 1000, 40-unit samples, start 1.0 s gives units 1000 and
                // first 25, the sample that begins at 1000.
                long first = sampleAt(track, start), last = sampleAt(track, end);
                // A track with no samples in range is dropped; if none remain, nothing is written.
                if (last > first) {
                    cropped.add(new CroppedTrack(track, first, last));
                }
            }
            if (cropped.isEmpty()) {
                return false;
            }
            movie.setTracks(cropped);
            Container container = new DefaultMp4Builder().build(movie);
            // The folder is created on first save; if it cannot be created, the write fails and
            // the catch below handles it.
            out.getParentFile().mkdirs();
            try (FileOutputStream stream = new FileOutputStream(out)) {
                container.writeContainer(stream.getChannel());
            }
            return true;
        } catch (Exception e) {
            // Removes any partly written output so a failed trim leaves no broken file.
            out.delete();
            return false;
        }
    }

    /** time (seconds) in the track's timescale units. */
    static long units(Track track, double time) {
        // Example: 2.5 s at timescale 90000 gives 225000 units.
        return Math.round(time * track.getTrackMetaData().getTimescale());
    }

    /** The number of samples of track that start before time (seconds). */
    static long sampleAt(Track track, double time) {
        long[] durations = track.getSampleDurations();
        long units = units(track, time), t = 0;
        int i = 0;
        // Stops at the first sample whose start time is not below units; a time past the track's
        // end returns the full sample count.
        while (i < durations.length && t < units) {
            t += durations[i++];
        }
        return i;
    }

    /** The start time of the last key frame (1-based sync sample numbers) at or before time. */
    static double keyFrameTime(Track track, double time) {
        long[] durations = track.getSampleDurations(), sync = track.getSyncSamples();
        long units = units(track, time), t = 0, keyTime = 0;
        int s = 0;
        // The condition t <= units lets a key frame starting exactly at time count. Example: sync
        // {1, 31}, 40-unit samples, timescale 1000, time 1.5 s: sample 31 starts at 1200, so the
        // result is 1.2 s.
        for (int i = 0; i < durations.length && t <= units; i++) {
            // Compares only the next sync entry, so this relies on the sync sample numbers being
            // ascending.
            if (s < sync.length && sync[s] == i + 1) {
                keyTime = t;
                s++;
            }
            t += durations[i];
        }
        return (double) keyTime / track.getTrackMetaData().getTimescale();
    }
}
