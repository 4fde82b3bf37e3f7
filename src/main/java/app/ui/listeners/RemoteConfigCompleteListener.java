/*
 * Runs when the splash screen's remote config task completes. After a successful task, Gson parses
 * the fetcher's JSON into an AllMenuModel, which is stored on the application object before the
 * ads start.
 */
package app.ui.listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.galrito.audiovideoplayer.Screens.SplashActivity;
import com.galrito.audiovideoplayer.castvideo.PlayerVideoApp;
import com.galrito.audiovideoplayer.modal.AllMenuModel;

import com.google.gson.GsonBuilder;

import config.RemoteConfig;

public final class RemoteConfigCompleteListener implements OnCompleteListener {

    public final SplashActivity activity;
    /**
     * Supplies the JSON that is read only after the task succeeds.
     */
    public final RemoteConfig configFetcher;

    public RemoteConfigCompleteListener(SplashActivity activity, RemoteConfig configFetcher) {
        this.activity = activity;
        this.configFetcher = configFetcher;
    }

    @Override
    public void onComplete(final Task task) {


        // Every outcome ends in initAds: success, a parse failure, or a failed fetch.
        // Only a successful parse replaces the menu model.
        if (task.isSuccessful()) {
            try {
                // Gson returns null for null input, so a null model can be stored here without an
                // exception.
                AllMenuModel allMenuModel = new GsonBuilder().create().fromJson(configFetcher.getConfigJson(), AllMenuModel.class);
                PlayerVideoApp.getVideoApp().setAllMenuModel(allMenuModel);
                SplashActivity.initAds(activity);
            } catch (Exception e) {
                SplashActivity.initAds(activity);
            }
        } else {
            SplashActivity.initAds(activity);
        }


    }


}
