/* Stand-in for Firebase Remote Config (firebase-config), under the names the app uses; no registry serves it and there is no server: a fetch reads the JSON file that the system property "remote.config" names (see config.RemoteConfig). */
package config;

/** Hands out the default RemoteConfig instance. */
public class RemoteConfigComponent {
    private final RemoteConfig defaultConfig = new RemoteConfig();

    public RemoteConfig getDefault() {
        return defaultConfig;
    }
}
