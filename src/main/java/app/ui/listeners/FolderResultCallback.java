/*
 * Processes the result of a system request launched from FolderInsideVideoListActivity. Action 0
 * treats the result as a delete confirmation and any other action as a rename confirmation. On an
 * OK delete result, it removes matching entries from the recent-videos store and list, marks the
 * last remaining stored row as last played, drops the video from the selected and filtered lists,
 * and switches between the empty-state views and the list views. It then broadcasts a refresh and
 * reloads. On an OK rename result, it updates the content resolver through renameUtils and
 * reloads. A result code other than OK changes nothing.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.galrito.audiovideoplayer.Screens.FolderInsideVideoListActivity;
import com.galrito.audiovideoplayer.modal.VideoListModal;
import com.galrito.audiovideoplayer.utils.Utils;

import java.util.ArrayList;

public final class FolderResultCallback implements ActivityResultCallback {
    public final int action;
    public final FolderInsideVideoListActivity activity;

    public FolderResultCallback(FolderInsideVideoListActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        switch (action) {
            case 0:
                ActivityResult deleteResult = (ActivityResult) result;
                // Deletion cleanup runs only when Utils.isAbove10() is true. In this branch
                // selectedPosition is used as the position of the deleted video in selectedVideos.
                if (deleteResult.getResultCode() == Activity.RESULT_OK && Utils.isAbove10()) {
                    Toast.makeText(activity, "Deleted Successfully", Toast.LENGTH_SHORT).show();
                    // The recent store is only touched when it holds rows. Each stored path is
                    // compared with the path of the selected video.
                    if (activity.recentDbHelper.getDataCount() != 0) {
                        for (int i = 0; i < activity.recentVideos.size(); i++) {
                            if (activity.recentVideos.get(i).getPath().equals(activity.selectedVideos.get(activity.selectedPosition).getPath())) {
                                activity.recentDbHelper.deleteData(activity.recentVideos.get(i));
                                activity.recentVideos.remove(i);
                                // Stepping i back offsets the shift caused by remove(i), so
                                // adjacent matches are all caught. For example, with matches at 2
                                // and 3, removing 2 moves the old 3 into slot 2, which is then
                                // checked again.
                                i--;
                            }
                        }
                        // The count is read again after the deletions. If rows remain, the last
                        // row from getAllData is flagged "true"; with 4 rows left, that is index
                        // 3.
                        if (activity.recentDbHelper.getDataCount() != 0) {
                            int lastIndex = activity.recentDbHelper.getDataCount() - 1;
                            activity.recentDbHelper.updateLastPlay(activity.recentDbHelper.getAllData().get(lastIndex).getId(), "true");
                        }
                    }
                    try {
                        // An out-of-range selectedPosition throws here and is swallowed, which also skips
                        // the filteredVideos removal below.
                        if (activity.selectedVideos.contains(activity.selectedVideos.get(activity.selectedPosition))) {
                            ArrayList<VideoListModal> selectedVideos = activity.selectedVideos;
                            selectedVideos.remove(selectedVideos.indexOf(activity.selectedVideos.get(activity.selectedPosition)));
                        }
                        // Removal from filteredVideos uses the separate selectedVideo field, not
                        // selectedPosition. indexOf removes only the first equal element.
                        if (activity.filteredVideos.contains(activity.selectedVideo)) {
                            ArrayList<VideoListModal> filteredVideos = activity.filteredVideos;
                            filteredVideos.remove(filteredVideos.indexOf(activity.selectedVideo));
                        }
                    } catch (Exception ignored) {
                    }
                    // Rows from selectedPosition onward are refreshed, using the size after removal.
                    activity.adapter.notifyItemRangeChanged(activity.selectedPosition, activity.selectedVideos.size());
                    if (activity.selectedVideos.isEmpty()) {
                        activity.noDataLayout.setVisibility(View.VISIBLE);
                        activity.recyclerView.setVisibility(View.GONE);
                        activity.headerOptions.setVisibility(View.GONE);
                    } else {
                        activity.noDataLayout.setVisibility(View.GONE);
                        activity.recyclerView.setVisibility(View.VISIBLE);
                        activity.headerOptions.setVisibility(View.VISIBLE);
                    }
                    // Any exception while sending the "refreshaction" broadcast is swallowed, so
                    // loadVideos still runs.
                    try {
                        Intent intent = new Intent();
                        intent.setAction("refreshaction");
                        activity.sendBroadcast(intent);
                    } catch (Exception ignored) {
                    }
                    activity.loadVideos();
                    return;
                }
                return;
            default:
                // Any action other than 0 is handled as a rename result.
                ActivityResult renameResult = (ActivityResult) result;
                if (renameResult.getResultCode() == Activity.RESULT_OK) {
                    // The content resolver is updated before loadVideos is called.
                    activity.renameUtils.updateContentResolver();
                    activity.loadVideos();
                    return;
                }
                return;
        }
    }
}
