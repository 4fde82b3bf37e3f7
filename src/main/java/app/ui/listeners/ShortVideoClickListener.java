/*
 * Handles taps on the one-minute short video screen. Mode 1 shares the current video through a
 * FileProvider URI. Mode 0 switches to ShortVideoListActivity and finishes this screen. Any other
 * mode acts as the back button.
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

public final class ShortVideoClickListener implements View.OnClickListener {
    public final int mode;
    public final ShortVideoList1MinActivity activity;

    public ShortVideoClickListener(ShortVideoList1MinActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 1:
                // An empty list is skipped. A non-empty list still needs position to be inside its
                // range, or get throws IndexOutOfBoundsException.
                if (activity.itemList.size() != 0) {
                    // The authority is the package name plus ".provider", and it must match a
                    // FileProvider declared for the app, or getUriForFile throws.
                    String authority = activity.getPackageName() + ".provider";
                    File file = new File(activity.itemList.get(activity.position).getPath());
                    Uri shareUri = FileProvider.getUriForFile(activity, authority, file);

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                    shareIntent.setType("video/*");

                    activity.playerHelper.pauseVideo();
                    activity.startActivity(shareIntent);
                }
                break;
            case 0:
                // Taps that come less than 1000 ms after the last accepted one are ignored. For
                // example, with lastTime at 5000, a tap at 5600 does nothing and a tap at 6000
                // proceeds. elapsedRealtime is monotonic, so changes to the wall clock do not
                // affect this check.
                if (SystemClock.elapsedRealtime() - activity.lastTime >= 1000L) {
                    activity.lastTime = SystemClock.elapsedRealtime();
                    Intent intent = new Intent(activity, ShortVideoListActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
                break;
            default:
                activity.onBackPressed();
                break;
        }
    }
}
