/*
 * Handles taps on the vault video list screen. For the move action it starts a VaultTransferTask
 * on the copy path, but only when at least one video is pending; the other action goes back.
 */
package app.vault.ui;

import android.view.View;
import android.widget.Toast;

import com.galrito.audiovideoplayer.Vault.VaultVideoListActivity;

public final class VaultVideoListClickListener implements View.OnClickListener {
    // 0 moves the selected videos into the vault, any other value goes back
    public final int action;
    public final VaultVideoListActivity activity;

    public VaultVideoListClickListener(VaultVideoListActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // An empty selection shows a toast and starts nothing. The value 1 passed to
                // VaultTransferTask selects its copy path.
                if (this.activity.pendingList.isEmpty()) {
                    Toast.makeText(this.activity, "Please Select Video...", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    new VaultTransferTask(this.activity, 1).execute(new String[0]);
                    return;
                }
            default:
                this.activity.onBackPressed();
                return;
        }
    }
}
