/*
 * Click handler for the vault settings screen, where action picks the behaviour. Action 0 goes
 * through AdManager.showAd with an AdActionListener, action 1 opens ForgetPinActivity directly,
 * and any other value behaves like a back press.
 */
package app.vault.ui;

import android.content.Intent;
import android.view.View;

import com.galrito.audiovideoplayer.Vault.ForgetPinActivity;
import com.galrito.audiovideoplayer.Vault.VaultSettingActivity;

import ads.AdManager;
import callbacks.AdActionListener;

public final class VaultSettingClickListener implements View.OnClickListener {
    public final int action;
    public final VaultSettingActivity activity;

    public VaultSettingClickListener(VaultSettingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // Nothing is started here; what follows is left to the AdActionListener built from
                // this listener.
                AdManager.getInstance().showAd(activity, new AdActionListener(1, this));
                break;
            case 1:
                activity.startActivity(new Intent(activity, ForgetPinActivity.class));
                break;
            default:
                activity.onBackPressed();
                break;
        }
    }
}
