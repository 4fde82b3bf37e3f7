package dispatch;

import android.content.Intent;

import com.galrito.audiovideoplayer.Vault.VaultVideoActivity;

import app.vault.ui.MediaScanCompletedListener;
import app.vault.ui.VaultCopyTask;

/**
 * Posted on the main looper once a video restored out of the vault has been scanned (kind 15):
 * the other lists reload through "refreshaction" and the vault list is rebuilt from its folder.
 */
public final class DelayedRunnable implements Runnable {
    public final int kind;
    public final MediaScanCompletedListener listener;

    public DelayedRunnable(int kind, MediaScanCompletedListener listener) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void run() {
        VaultVideoActivity activity = (VaultVideoActivity) ((VaultCopyTask) listener.task).activity;
        try {
            Intent intent = new Intent();
            intent.setAction("refreshaction");
            activity.sendBroadcast(intent);
        } catch (Exception ignored) {
        }
        activity.loadVaultVideos();
    }
}
