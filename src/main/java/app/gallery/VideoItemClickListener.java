/*
 * Handles taps on a video row: mode 0 copies the fragment's displayed list into
 * PlayVideoActivity.playlist and opens the video through an ad shown by AdManager, and any other
 * mode pops up a row menu. The menu's five entries each get a VideoMenuClickListener carrying this
 * listener, the dialog and the row position, so they can reach back to the adapter and fragment.
 */
package app.gallery;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;

import ads.AdManager;

import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.Screens.HomeVideoActivity;
import com.galrito.audiovideoplayer.Screens.PlayVideoActivity;
import com.galrito.audiovideoplayer.utils.Utils;

import java.util.ArrayList;

import app.ui.listeners.OpenAfterAdCallback;

public final class VideoItemClickListener implements View.OnClickListener {
    public final int mode;
    public final VideoAdapter parent;
    public final int position;

    public VideoItemClickListener(VideoAdapter videoAdapter, int position, int mode) {
        this.mode = mode;
        this.parent = videoAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // The copy fixes the playlist as it was at tap time, so later changes to
                // displayedItems do not alter it.
                PlayVideoActivity.playlist = new ArrayList(parent.fragment.displayedItems);
                AdManager.getInstance().showAd(parent.fragment.getActivity(), new OpenAfterAdCallback(position, 5, this));
                return;
            default:
                // Taps closer than 1.2 s to the previous one are ignored.
                if (System.currentTimeMillis() - parent.lastClickTime >= 1200) {
                    parent.lastClickTime = System.currentTimeMillis();
                    HomeVideoActivity.instance.hideKeyBoard();
                    Fragment fragment = parent.fragment;
                    Dialog dialog = new Dialog(fragment.requireActivity());
                    View menuView = fragment.getLayoutInflater().inflate(R.layout.dialog_video_menu, null);
                    dialog.setContentView(menuView);
                    dialog.getWindow().setBackgroundDrawable(null);
                    float density = fragment.getResources().getDisplayMetrics().density;

                    // Offsets are given in dp and scaled to pixels; at density 2.0, xOffset is
                    // -260 and yOffset is 40.
                    int xOffset = (int) (-130 * density);
                    int yOffset = (int) (20 * density);

                    Utils.moveDialogToPosition(dialog, view, xOffset, yOffset);

                    // The three-argument constructor fixes action 0 (share); the other entries
                    // pass actions 1 to 4.
                    menuView.findViewById(R.id.shareMenu).setOnClickListener(new VideoMenuClickListener(position, dialog, this));
                    menuView.findViewById(R.id.renameMenu).setOnClickListener(new VideoMenuClickListener(this, dialog, position, 1));
                    menuView.findViewById(R.id.detailsMenu).setOnClickListener(new VideoMenuClickListener(this, dialog, position, 2));
                    menuView.findViewById(R.id.deleteMenu).setOnClickListener(new VideoMenuClickListener(this, dialog, position, 3));
                    menuView.findViewById(R.id.addVaultMenu).setOnClickListener(new VideoMenuClickListener(this, dialog, position, 4));
                    dialog.show();
                    return;
                }
                return;
        }
    }
}
