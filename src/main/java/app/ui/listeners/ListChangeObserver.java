/*
 * Receives a changed list of VideoListModal items from LiveData and pushes it into one of the home
 * activity's two fragments. Mode 0 hands the list to the video list fragment by replacing allItems
 * and calling updateAdapter. Any other mode hands it to the folder list fragment by replacing
 * items and calling refreshList. The fragment fields are filled in by HomeFragmentAdapter.getItem
 * as pages are built, so an update that arrives before its fragment exists is dropped.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;

import com.galrito.audiovideoplayer.Screens.HomeVideoActivity;
import com.galrito.audiovideoplayer.fragment.FolderListFragment;
import com.galrito.audiovideoplayer.fragment.VideoListFragment;
import com.galrito.audiovideoplayer.modal.VideoListModal;

import java.util.ArrayList;

public final class ListChangeObserver implements Observer {
    public final int mode;
    public final HomeVideoActivity activity;

    public ListChangeObserver(HomeVideoActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        // This cast is unchecked, so a value of another type only fails when the fragment uses the
        // list. A null value passes the cast and is stored as is.
        ArrayList<VideoListModal> list = (ArrayList<VideoListModal>) value;
        // The outer and inner switches test the same mode, so the outer branch taken does not
        // change the result; only the inner switch decides the target.
        switch (mode) {
            case 0:
                switch (mode) {
                    case 0:
                        VideoListFragment videoFragment = activity.videoListFragment;
                        // The field stays null until HomeFragmentAdapter.getItem(0) creates the
                        // fragment. Until then this list is not delivered, and this observer does
                        // not keep it for later.
                        if (videoFragment != null) {
                            videoFragment.allItems = list;
                            videoFragment.updateAdapter();
                            break;
                        }
                        break;
                    default:
                        FolderListFragment folderFragment = activity.folderListFragment;
                        // The field stays null until HomeFragmentAdapter.getItem(1) creates the
                        // folder fragment. A list that arrives earlier is dropped.
                        if (folderFragment != null) {
                            folderFragment.items = list;
                            folderFragment.refreshList();
                            break;
                        }
                        break;
                }
                break;
            default:
                switch (mode) {
                    case 0:
                        VideoListFragment videoFragment = activity.videoListFragment;
                        if (videoFragment != null) {
                            videoFragment.allItems = list;
                            videoFragment.updateAdapter();
                            break;
                        }
                        break;
                    default:
                        FolderListFragment folderFragment = activity.folderListFragment;
                        if (folderFragment != null) {
                            folderFragment.items = list;
                            folderFragment.refreshList();
                            break;
                        }
                        break;
                }
                break;
        }
    }
}
