/* Stand-in for Firebase Remote Config (firebase-config), under the names the app uses; no registry serves it and there is no server: every fetch fails, so the app keeps its defaults. */
package config;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import settings.FetchSettings;

/** One remote-config instance (FirebaseRemoteConfig). */
public class RemoteConfig {
    private final Executor executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "remote-config");
        thread.setDaemon(true);
        return thread;
    });
    private volatile FetchSettings settings = new FetchSettings();
    // The activated config JSON: empty, since nothing was ever fetched.
    private volatile String activatedJson = "";

    public Task<Void> setConfigSettingsAsync(FetchSettings settings) {
        return Tasks.call(executor, () -> {
            this.settings = settings;
            return null;
        });
    }

    /** Fails at once, as a fetch does with no server to reach. */
    public Task<Boolean> fetchAndActivate() {
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        source.setException(new IOException("No remote config server (fetch timeout " + settings.fetchTimeoutInSeconds + " s)"));
        return source.getTask();
    }

    public String getConfigJson() {
        return activatedJson;
    }
}
