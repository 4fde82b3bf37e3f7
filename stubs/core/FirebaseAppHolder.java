/* Stand-in for Firebase Remote Config (firebase-config), under the names the app uses; no registry serves it and there is no server: a fetch reads the JSON file that the system property "remote.config" names (see config.RemoteConfig). */
package core;

import java.util.HashMap;
import java.util.Map;

import config.RemoteConfigComponent;

/** The default app (FirebaseApp) and its components by class. */
public class FirebaseAppHolder {
    private static FirebaseAppHolder instance;
    public final Map<Class<?>, Object> components = new HashMap<>();

    private FirebaseAppHolder() {
        components.put(RemoteConfigComponent.class, new RemoteConfigComponent());
    }

    public static synchronized FirebaseAppHolder getInstance() {
        if (instance == null) {
            instance = new FirebaseAppHolder();
        }
        return instance;
    }

    /** An app here is never deleted, so it is always active. */
    public void ensureActive() {
    }
}
