/*
 * Handles the vault home screen's buttons. Actions 0, 1 and 2 each ask AdManager to show an ad
 * first, and any other action behaves like Back. openScreen maps the same action numbers to
 * screens: 0 to the folder list, 1 to settings and anything else to the video list. It only starts
 * the new activity and does not finish this one, so Back returns to the vault home.
 */
package app.vault.ui;

import android.content.Intent;
import android.view.View;

import ads.AdManager;
import app.support.TaggedCallback;
import callbacks.AdActionListener;
import com.galrito.audiovideoplayer.Vault.VaultActivity;
import com.galrito.audiovideoplayer.Vault.VaultFolderActivity;
import com.galrito.audiovideoplayer.Vault.VaultSettingActivity;
import com.galrito.audiovideoplayer.Vault.VaultVideoActivity;

public final class VaultClickListener implements View.OnClickListener {
    public final int action;
    public final VaultActivity activity;

    public VaultClickListener(VaultActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // Actions 0 and 1 wrap this listener in TaggedCallbacks tagged 28 and 29. This
                // class itself never calls openScreen.
                AdManager.getInstance().showAd(activity, new TaggedCallback(28, this));
                break;
            case 1:
                AdManager.getInstance().showAd(activity, new TaggedCallback(29, this));
                break;
            case 2:
                // Action 2 uses an AdActionListener tagged 0 instead. The default branch of
                // openScreen is the one that serves it.
                AdManager.getInstance().showAd(activity, new AdActionListener(0, this));
                break;
            default:
                activity.onBackPressed();
                break;
        }
    }

    public final void openScreen() {
        switch (action) {
            case 0:
                activity.startActivity(new Intent(activity, VaultFolderActivity.class));
                break;
            case 1:
                activity.startActivity(new Intent(activity, VaultSettingActivity.class));
                break;
            default:
                activity.startActivity(new Intent(activity, VaultVideoActivity.class));
                break;
        }
    }
}
