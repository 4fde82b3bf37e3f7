package com.galrito.audiovideoplayer;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Looper;

import androidx.activity.ComponentActivity;
import androidx.core.content.FileProvider;

import com.android.providers.media.MediaProvider;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Map;
import java.util.function.Supplier;

import config.RemoteConfig;

/**
 * Test videos on external storage, the media-store stand-in and the system's answer to its requests; also the
 * screen helpers that the tests share (main looper, taps, starting screens).
 */
public final class TestMedia {
    private TestMedia() {
    }

    /** Copies videos/sample.mp4 (3 s) or videos/long.mp4 (45 s) to external storage as folder/name. */
    public static File addVideo(String folder, String name, boolean longVideo) throws Exception {
        File dest = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
        dest.getParentFile().mkdirs();
        try (InputStream in = TestMedia.class.getResourceAsStream(longVideo ? "/videos/long.mp4" : "/videos/sample.mp4")) {
            Files.copy(in, dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return dest;
    }

    /** Runs start while the remote config stand-in reads json, as -Dremote.config=FILE sets it on a machine. */
    public static <T> T withRemoteConfig(String json, Supplier<T> start) throws Exception {
        File config = File.createTempFile("remote-config", ".json");
        Files.write(config.toPath(), json.getBytes());
        System.setProperty(RemoteConfig.CONFIG_PROPERTY, config.getPath());
        try {
            return start.get();
        } finally {
            System.clearProperty(RemoteConfig.CONFIG_PROPERTY);
        }
    }

    /** A change to a test video's picture track. */
    public interface TrackEdit {
        Track apply(Track picture) throws Exception;
    }

    /** Writes the picture track of videos/sample.mp4 or videos/long.mp4, changed by edit, to external storage as folder/name. */
    public static File remux(String folder, String name, boolean longVideo, TrackEdit edit) throws Exception {
        File source = addVideo("tmp", name, longVideo);
        Movie movie = new Movie();
        movie.addTrack(edit.apply(MovieCreator.build(source.getPath()).getTracks().get(0)));
        File video = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
        video.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(video)) {
            new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
        }
        source.delete();
        source.getParentFile().delete();
        return video;
    }

    /** Registers the media-store stand-in for authority "media". */
    public static void registerMediaStore() {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    /**
     * Plays the user's answer to the last MediaStore write/delete request the activity launched (an allowed
     * delete request deletes the files) and hands the result to the activity's registered result callback.
     */
    public static void answerRequest(ComponentActivity activity, boolean allow) {
        MediaProvider.answer(allow);
        ShadowActivity.IntentSenderRequest request = Shadows.shadowOf((Activity) activity).getLastIntentSenderRequest();
        activity.getActivityResultRegistry().dispatchResult(request.requestCode,
                allow ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets ms pass on the main looper, running what falls due. */
    public static void idle(long ms) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the screen that from opened last, which must be a type. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Empties FileProvider's static cache of the storage roots it saw first. */
    public static void clearFileProviderRoots() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** Use with @Config(shadows = TestMedia.Scanner.class): the media scanner reports each scanned path done. */
    @Implements(MediaScannerConnection.class)
    public static class Scanner {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                       MediaScannerConnection.OnScanCompletedListener callback) {
            if (callback != null && paths != null) for (String path : paths) callback.onScanCompleted(path, null);
        }
    }
}
