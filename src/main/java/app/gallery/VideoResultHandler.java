/*
 * Receives activity results for the video list fragment: mode 0 finishes a rename through the
 * RenameUtils stored on the fragment, any other mode finishes a delete. On a delete result it
 * removes the fragment's selectedVideo from the recent-play store and from both displayed and
 * filtered lists, updates the adapter and empty state, and broadcasts a refresh. It relies on
 * selectedVideo and selectedPosition being set before the request was launched.
 */
package app.gallery;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.galrito.audiovideoplayer.fragment.VideoListFragment;
import com.galrito.audiovideoplayer.utils.Utils;

public final class VideoResultHandler implements ActivityResultCallback<ActivityResult> {
    public final int mode;
    public final VideoListFragment fragment;

    public VideoResultHandler(VideoListFragment videoListFragment, int mode) {
        this.mode = mode;
        this.fragment = videoListFragment;
    }

    // Mode 0 handles the rename request result, any other mode the delete request result.
    @Override
    public final void onActivityResult(ActivityResult activityResult) {
        switch (mode) {
            case 0:
                // Any result other than RESULT_OK leaves everything unchanged.
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    fragment.renameUtils.updateContentResolver();
                    return;
                }
                return;
            default:
                // Nothing happens unless the result is RESULT_OK and Utils.isAbove10() holds.
                if (activityResult.getResultCode() == Activity.RESULT_OK && Utils.isAbove10()) {
                    Toast.makeText(fragment.getActivity(), "Deleted Successfully", Toast.LENGTH_SHORT).show();
                    if (fragment.recentHelper.getDataCount() != 0) {
                        // Every recent entry with the selected path is removed; index-- keeps the
                        // next entry, shifted into this slot, from being skipped. Example: for A,
                        // B, B with B selected, removing at 1 rechecks index 1 and removes the
                        // second B.
                        for (int index = 0; index < fragment.recentItems.size(); index++) {
                            if (fragment.recentItems.get(index).getPath().equals(fragment.selectedVideo.getPath())) {
                                fragment.recentHelper.deleteData(fragment.recentItems.get(index));
                                fragment.recentItems.remove(index);
                                index--;
                            }
                        }
                        if (fragment.recentHelper.getDataCount() != 0) {
                            // If entries remain, the last one returned by getAllData is marked
                            // with updateLastPlay as "true".
                            fragment.recentHelper.updateLastPlay(fragment.recentHelper.getAllData().get(fragment.recentHelper.getDataCount() - 1).getId(), "true");
                        }
                    }
                    try {
                        if (fragment.displayedItems.contains(fragment.selectedVideo)) {
                            // Lookups use equals, so the same object or an equal one is removed,
                            // once per list.
                            fragment.displayedItems.remove(fragment.displayedItems.indexOf(fragment.selectedVideo));
                        }
                        if (fragment.filteredItems.contains(fragment.selectedVideo)) {
                            fragment.filteredItems.remove(fragment.filteredItems.indexOf(fragment.selectedVideo));
                        }
                    } catch (Exception e) {
                    }
                    // Notifies the removal, then refreshes every item from selectedPosition onward.
                    fragment.adapter.notifyItemRemoved(fragment.selectedPosition);
                    fragment.adapter.notifyItemRangeChanged(fragment.selectedPosition, fragment.displayedItems.size());
                    fragment.updateEmptyState();
                    try {
                        Intent intent = new Intent();
                        // requireActivity throws when the fragment is detached; that case is
                        // caught and the broadcast skipped.
                        intent.setAction("refreshaction");
                        fragment.requireActivity().sendBroadcast(intent);
                        return;
                    } catch (Exception e) {
                        return;
                    }
                }
                return;
        }
    }
}
