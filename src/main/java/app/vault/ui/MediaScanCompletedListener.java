/*
 * Receives the media scanner's completion callback on behalf of VaultCopyTask. With action 1 it
 * posts a DelayedRunnable tagged 15, wrapping this listener, to the main thread's Looper after 100
 * ms. Every other action returns at once. The scanned path and Uri are not used.
 */
package app.vault.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import dispatch.DelayedRunnable;

public final class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public final int action;
    public final AsyncTask task;

    public MediaScanCompletedListener(AsyncTask task, int action) {
        this.action = action;
        this.task = task;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        switch (action) {
            case 1:
                try {
                    new Handler(Looper.getMainLooper()).postDelayed(new DelayedRunnable(15, this), 100L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
                return;
        }
    }
}
