/*
 * Handles clicks on a video row in the folder list adapter, using the adapter's activity and the
 * row position. Code 0 copies the activity's selectedVideos into the player's static playlist,
 * hides the keyboard and shows an interstitial. An OpenAfterAdCallback built with the position and
 * code 1 continues after the ad. Any other code opens the row's popup menu. Its share, rename,
 * details and delete items get VideoItemActionListener codes 0 to 3, and its vault item uses the
 * constructor without a code.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.Screens.FolderInsideVideoListActivity;
import com.galrito.audiovideoplayer.Screens.PlayVideoActivity;
import com.galrito.audiovideoplayer.utils.Utils;

import ads.AdManager;

import java.util.ArrayList;

public final class VideoItemMenuClickListener implements View.OnClickListener {
    public final int action;
    public final VideoListAdapter adapter;
    public final int position;

    public VideoItemMenuClickListener(VideoListAdapter adapter, final int position, final int action) {
        this.action = action;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {

        switch (action) {
            case 0: {
                // A new ArrayList is made, so later changes to selectedVideos do not alter the
                // playlist being opened.
                PlayVideoActivity.playlist = new ArrayList<>(adapter.activity.selectedVideos);
                FolderInsideVideoListActivity activityRef = adapter.activity;
                activityRef.hideKeyBoard();
                AdManager.getInstance().showInterstitial(activityRef, new OpenAfterAdCallback(position, 1, this));
                return;
            }
            default: {
                // pop up
                FolderInsideVideoListActivity activityRef = adapter.activity;
                // A tap within 1200 ms of lastClickTime is dropped, and only an accepted tap moves
                // lastClickTime.
                if ((System.currentTimeMillis() - activityRef.lastClickTime) >= 1200L) {
                    adapter.activity.lastClickTime = System.currentTimeMillis();
                } else {
                    return;
                }
                activityRef.hideKeyBoard();

                final Dialog dialog = new Dialog(activityRef);
                final View sheetView = activityRef.getLayoutInflater()
                        .inflate(R.layout.dialog_video_menu, null);
                dialog.setContentView(sheetView);
                dialog.getWindow().setBackgroundDrawable(null);
                // Offsets are given in dp and converted to pixels. At a density of 2.0 the call
                // receives -300 and 40.
                float scale = activityRef.getResources().getDisplayMetrics().density;
                Utils.moveDialogToPosition(dialog, view, -((int) (150 * scale)), (int) (20 * scale));
                sheetView.findViewById(R.id.shareMenu).setOnClickListener(new VideoItemActionListener(this, dialog, position, 0));
                sheetView.findViewById(R.id.renameMenu).setOnClickListener(new VideoItemActionListener(this, dialog, position, 1));
                sheetView.findViewById(R.id.detailsMenu).setOnClickListener(new VideoItemActionListener(this, dialog, position, 2));
                sheetView.findViewById(R.id.deleteMenu).setOnClickListener(new VideoItemActionListener(this, dialog, position, 3));
                // The vault item uses a different constructor order, position first, with no
                // action code.
                sheetView.findViewById(R.id.addVaultMenu).setOnClickListener(new VideoItemActionListener(position, dialog, this));
                dialog.show();
            }
        }
    }
}
