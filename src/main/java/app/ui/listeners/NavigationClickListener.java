/*
 * Handles three kinds of click on ShortVideoListActivity, picked by the action code given at
 * construction: switching to the one-minute list, sharing the current video, or going back. The
 * first two are debounced through timestamps stored on the activity.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;

import androidx.core.content.FileProvider;

import com.galrito.audiovideoplayer.Screens.ShortVideoList1MinActivity;
import com.galrito.audiovideoplayer.Screens.ShortVideoListActivity;

import java.io.File;

public final class NavigationClickListener implements View.OnClickListener {
    public final int action;
    public final ShortVideoListActivity activity;

    public NavigationClickListener(ShortVideoListActivity shortVideoListActivity, int action) {
        this.action = action;
        this.activity = shortVideoListActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                ShortVideoListActivity host = this.activity;
                // A click at 5600 ms elapsed after one at 5000 ms gives 600, under 1000, so it is
                // ignored.
                if (SystemClock.elapsedRealtime() - host.lastPauseTime >= 1000) {
                    host.lastPauseTime = SystemClock.elapsedRealtime();
                    host.startActivity(new Intent(host, ShortVideoList1MinActivity.class));
                    // Finishing the host keeps it off the back stack behind the new list.
                    host.finish();
                    return;
                }
                return;
            }
            case 1: {
                ShortVideoListActivity host = this.activity;
                if (SystemClock.elapsedRealtime() - host.lastTime >= 1200) {
                    // The timestamp moves even when the list is empty, so that click still starts
                    // a new 1200 ms window.
                    host.lastTime = SystemClock.elapsedRealtime();
                    if (!host.itemList.isEmpty()) {
                        String authority = host.getPackageName() + ".provider";
                        File file = new File(host.itemList.get(host.position).getPath());
                        // The authority must match a FileProvider declared for this package, and
                        // the file must lie inside its configured paths, or getUriForFile throws.
                        Uri uri = FileProvider.getUriForFile(host, authority, file);
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.putExtra("android.intent.extra.STREAM", uri);
                        intent.setType("video/*");
                        host.playerHelper.pauseVideo();
                        host.startActivity(intent);
                        return;
                    }
                    return;
                }
                return;
            }
            default:
                this.activity.onBackPressed();
                return;
        }
    }
}
