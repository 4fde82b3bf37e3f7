/* Stand-in for Firebase Remote Config (firebase-config), under the names the app uses; no registry serves it and there is no server: every fetch fails, so the app keeps its defaults. */
package settings;

/** The fetch settings (FirebaseRemoteConfigSettings): timeout and minimum interval in seconds. */
public class FetchSettings {
    public long fetchTimeoutInSeconds = 60L;
    public long minimumFetchIntervalInSeconds = 12L * 60L * 60L;
}
