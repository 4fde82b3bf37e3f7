package app.ui.listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.galrito.audiovideoplayer.Screens.SplashActivity;
import com.galrito.audiovideoplayer.castvideo.PlayerVideoApp;
import com.galrito.audiovideoplayer.modal.AllMenuModel;

import app.config.RemoteConfig;

public final class RemoteConfigCompleteListener implements OnCompleteListener {

    public final SplashActivity activity;
    public final RemoteConfig configFetcher;

    public RemoteConfigCompleteListener(SplashActivity activity, RemoteConfig configFetcher) {
        this.activity = activity;
        this.configFetcher = configFetcher;
    }

    @Override
    public void onComplete(final Task it) {


        // Every outcome ends in initAdsAndNavigate: success, a parse failure, or a failed fetch.
        // Only a successful parse replaces the menu model.
        if (it.s()) {
            try {
                AllMenuModel allMenumModal = (AllMenuModel) new com.google.gson.n_2().a().b(configFetcher.getConfigJson());
                PlayerVideoApp.getVideoApp().setAllMenuModel(allMenumModal);
                SplashActivity.initAdsAndNavigate(activity);
            } catch (Exception e) {
                SplashActivity.initAdsAndNavigate(activity);
            }
        } else {
            SplashActivity.initAdsAndNavigate(activity);
        }


    }


}
