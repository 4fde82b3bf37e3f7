/*
 * Stand-in for Firebase Remote Config (firebase-config), under the names the app uses; no registry serves it and
 * there is no server: a fetch reads the JSON file that the system property "remote.config" names on this machine,
 * activates it and succeeds. With the property unset or the file unreadable the fetch fails, as it does offline,
 * and the app keeps its defaults.
 */
package config;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import settings.FetchSettings;

/** One remote-config instance (FirebaseRemoteConfig). */
public class RemoteConfig {
    public static final String CONFIG_PROPERTY = "remote.config";
    private final Executor executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "remote-config");
        thread.setDaemon(true);
        return thread;
    });
    private volatile FetchSettings settings = new FetchSettings();
    // The activated config JSON: empty until a fetch succeeds.
    private volatile String activatedJson = "";

    public Task<Void> setConfigSettingsAsync(FetchSettings settings) {
        return Tasks.call(executor, () -> {
            this.settings = settings;
            return null;
        });
    }

    /** Reads the file that "remote.config" names and activates it; fails when there is none to read. */
    public Task<Boolean> fetchAndActivate() {
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        String path = System.getProperty(CONFIG_PROPERTY);
        try {
            if (path == null) {
                throw new IOException("No remote config server (fetch timeout " + settings.fetchTimeoutInSeconds + " s)");
            }
            activatedJson = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
            source.setResult(true);
        } catch (Exception e) {
            source.setException(e);
        }
        return source.getTask();
    }

    public String getConfigJson() {
        return activatedJson;
    }
}
