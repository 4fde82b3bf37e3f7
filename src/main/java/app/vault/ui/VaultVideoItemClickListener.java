/*
 * Handles taps on a vault video row (action 0) and on its more button (any other action). A row
 * tap copies the activity's videoModels into PlayVideoActivity.playlist, then asks AdManager to
 * show an ad, passing a callback that carries the position. A more-button tap is debounced through
 * the adapter's shared lastClickTime. If accepted, it opens a popup dialog near the tapped view
 * whose four entries go to VaultVideoMenuListener.
 */
package app.vault.ui;

import android.app.Dialog;
import android.view.View;

import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.Screens.PlayVideoActivity;
import com.galrito.audiovideoplayer.Vault.VaultVideoActivity;
import com.galrito.audiovideoplayer.utils.Utils;

import java.util.ArrayList;

import ads.AdManager;

import app.ui.listeners.OpenAfterAdCallback;

public final class VaultVideoItemClickListener implements View.OnClickListener {
    public final int action;
    public final VaultVideoAdapter adapter;
    public final int position;

    public VaultVideoItemClickListener(VaultVideoAdapter adapter, int position, int action) {
        this.action = action;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // The playlist is a new list, so later removals from videoModels do not shrink it.
                PlayVideoActivity.playlist = new ArrayList(adapter.activity.videoModels);
                AdManager adManager = AdManager.getInstance();
                OpenAfterAdCallback callback = new OpenAfterAdCallback(position, 3, this);
                adManager.showAd(adapter.activity, callback);
                break;
            default:
                // Taps less than 1200 ms after the last accepted one are ignored. For example, a
                // tap 800 ms later does nothing, while one 1200 ms or more later opens the menu.
                if (System.currentTimeMillis() - adapter.lastClickTime >= 1200) {
                    adapter.lastClickTime = System.currentTimeMillis();
                    VaultVideoActivity vaultVideoActivity = adapter.activity;
                    Dialog dialog = new Dialog(vaultVideoActivity);
                    View menuView = vaultVideoActivity.getLayoutInflater().inflate(R.layout.dialog_video_menu_vault, null);
                    dialog.setContentView(menuView);
                    dialog.getWindow().setBackgroundDrawable(null);
                    // The offsets of -200 and 20 density-independent units are converted to
                    // pixels; at density 2.0 they become -400 and 40.
                    float density = vaultVideoActivity.getResources().getDisplayMetrics().density;
                    Utils.moveDialogToPosition(dialog, view, (int) (density * (-200.0f)), (int) (20.0f * density));
                    // Menu codes 0 to 3 are remove from vault, share, rename and delete, matching
                    // cases 0, 1, 2 and the default in VaultVideoMenuListener.
                    menuView.findViewById(R.id.removeFromVaultMenu).setOnClickListener(new VaultVideoMenuListener(this, dialog, position, 0));
                    menuView.findViewById(R.id.shareMenu).setOnClickListener(new VaultVideoMenuListener(this, dialog, position, 1));
                    menuView.findViewById(R.id.renameMenu).setOnClickListener(new VaultVideoMenuListener(this, dialog, position, 2));
                    menuView.findViewById(R.id.deleteMenu).setOnClickListener(new VaultVideoMenuListener(this, dialog, position, 3));
                    dialog.show();
                    break;
                }
                break;
        }
    }
}
