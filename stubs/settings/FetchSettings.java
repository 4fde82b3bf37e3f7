/* Stand-in for Firebase Remote Config (firebase-config), under the names the app uses; no registry serves it and there is no server: a fetch reads the JSON file that the system property "remote.config" names (see config.RemoteConfig). */
package settings;

/** The fetch settings (FirebaseRemoteConfigSettings): timeout and minimum interval in seconds. */
public class FetchSettings {
    public long fetchTimeoutInSeconds = 60L;
    public long minimumFetchIntervalInSeconds = 12L * 60L * 60L;
}
