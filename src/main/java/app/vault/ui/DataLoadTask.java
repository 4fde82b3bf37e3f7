/*
 * Refreshes one of three list screens on an AsyncTask, chosen by type: 0 is the vault folder
 * activity, 1 is the folder list fragment, and any other value is the video list fragment.
 * onPreExecute runs on the main thread and shows a progress dialog or loader; for type 0, and for
 * the video list when showProgress is false, it also starts a view-model fetch. doInBackground
 * calls loadData, which copies the current LiveData values from HomeVideoActivity.instance's view
 * model into the target's fields or into the static VaultFolderActivity.videoList. onPostExecute
 * then hands over to onDataLoaded, which sets visibility and creates or refreshes the adapter.
 */
package app.vault.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.Screens.HomeVideoActivity;
import com.galrito.audiovideoplayer.Vault.VaultFolderActivity;
import com.galrito.audiovideoplayer.fragment.FolderListFragment;
import com.galrito.audiovideoplayer.fragment.VideoListFragment;

import java.util.ArrayList;
import java.util.Collection;

import ads.NativeAdHelper;
import app.gallery.FolderAdapter;
import app.ui.listeners.HomeListAdapter;

public final class DataLoadTask extends AsyncTask {
    public final int type;
    /**
     * The screen being refreshed. Every branch casts it to the class that matches type, and most
     * branches swallow any exception that follows.
     */
    public final Object target;
    /**
     * For type 0 this decides whether the modal progress dialog is shown. For the other types it
     * is passed to showLoader, and in the default branch a false value also starts a fetch.
     */
    public final boolean showProgress;

    public DataLoadTask(int type, Object target, boolean showProgress) {
        this.type = type;
        this.target = target;
        this.showProgress = showProgress;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        switch (type) {
            case 0:
                try {
                    // Any dialog left open by an earlier run is dismissed before the field is
                    // replaced, so a new dialog never hides one that is still showing.
                    VaultFolderActivity activity = (VaultFolderActivity) target;
                    Dialog dialog = activity.progressDialog;
                    if (dialog != null && dialog.isShowing()) {
                        ((VaultFolderActivity) target).progressDialog.dismiss();
                    }
                } catch (Exception e) {
                }
                if (showProgress) {
                    try {
                        VaultFolderActivity activity = (VaultFolderActivity) target;
                        // The dialog is kept on the activity field so that onDataLoaded can
                        // dismiss it later.
                        activity.progressDialog = new Dialog(activity);
                        ((VaultFolderActivity) target).progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        ((VaultFolderActivity) target).progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        ((VaultFolderActivity) target).progressDialog.setCancelable(false);
                        ((VaultFolderActivity) target).progressDialog.setContentView(R.layout.layout_progress);
                        // Showing a dialog on an activity that is finishing raises a window error,
                        // so it is only shown while the activity is alive.
                        boolean finishing = ((VaultFolderActivity) target).isFinishing();
                        if (!finishing) {
                            ((VaultFolderActivity) target).progressDialog.show();
                        }
                    } catch (Exception ex) {
                    }
                }
                // The list is reset to empty first. If loadData then throws, onDataLoaded sees an
                // empty list and shows the no-data layout.
                VaultFolderActivity.videoList = new ArrayList<>();
                // Starts the fetch with the activity's content resolver; loadData later reads
                // whatever the folder LiveData holds at that time.
                HomeVideoActivity.instance.videoViewModel.fetchVideosAndFolders(((VaultFolderActivity) target).getContentResolver());
                break;
            case 1:
                try {
                    // Type 1 only toggles the home loader and starts no fetch, so loadData reads
                    // the folder LiveData as it already is.
                    HomeVideoActivity instance = HomeVideoActivity.instance;
                    if (instance != null) {
                        instance.showLoader(showProgress);
                    }
                } catch (Exception e) {
                }
                break;
            default:
                try {
                    // A fetch starts only when showProgress is false. When it is true, loadData
                    // reads the video LiveData that already exists.
                    if (!showProgress) {
                        HomeVideoActivity.instance.videoViewModel.fetchVideosAndFolders(((VideoListFragment) target).requireActivity().getContentResolver());
                    }
                    HomeVideoActivity instance = HomeVideoActivity.instance;
                    if (instance != null) {
                        instance.showLoader(showProgress);
                    }
                } catch (Exception e) {
                }
                break;
        }
    }

    @Override
    public final Object doInBackground(Object[] params) {
        // Every branch does the same work and returns null, so onPostExecute always receives null.
        switch (type) {
            case 0:
                loadData();
                return null;
            case 1:
                loadData();
                return null;
            default:
                loadData();
                return null;
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        // Result is always null, and casting null to String succeeds, so the cast here cannot
        // fail.
        switch (type) {
            case 0:
                onDataLoaded((String) result);
                break;
            case 1:
                onDataLoaded((String) result);
                break;
            default:
                onDataLoaded((String) result);
                break;
        }
    }

    /**
     * Runs on the background thread. It copies view-model snapshots into the fields that
     * onDataLoaded reads, and any exception ends it with those fields unchanged.
     */
    public final void loadData() {
        switch (type) {
            case 0:
                try {
                    VaultFolderActivity.videoList = HomeVideoActivity.instance.videoViewModel.getFolderListLiveData().getValue();
                    return;
                } catch (Exception e) {
                    return;
                }
            case 1:
                try {
                    FolderListFragment folderListFragment = (FolderListFragment) target;
                    HomeVideoActivity activity = HomeVideoActivity.instance;
                    // getValue gives null if the LiveData has not received a value yet.
                    ArrayList value = activity.videoViewModel.getFolderListLiveData().getValue();
                    folderListFragment.items = value;
                    return;
                } catch (Exception e) {
                    return;
                }
            default:
                try {
                    VideoListFragment videoListFragment = (VideoListFragment) target;
                    // When the recent database has rows, recentItems is replaced by a new list
                    // that is then filled; for example, 3 rows give a fresh list of those 3
                    // entries. When there are no rows, getAllData is appended to the existing
                    // list.
                    if (videoListFragment.recentHelper.getDataCount() != 0) {
                        ((VideoListFragment) target).recentItems = new ArrayList();
                        videoListFragment.recentItems.addAll(((VideoListFragment) target).recentHelper.getAllData());
                    } else {
                        ((VideoListFragment) target).recentItems.addAll(((VideoListFragment) target).recentHelper.getAllData());
                    }
                    // allItems is assigned only if the recent-items step above did not throw.
                    videoListFragment.allItems = HomeVideoActivity.instance.videoViewModel.getVideoListLiveData().getValue();
                    return;
                } catch (Exception e) {
                    return;
                }
        }
    }

    public final void onDataLoaded(String result) {
        switch (type) {
            case 0:
                super.onPostExecute(result);
                // Closes the dialog opened in onPreExecute; if that dialog was never created, the
                // failure is ignored.
                try {
                    ((VaultFolderActivity) target).progressDialog.dismiss();
                } catch (Exception e) {
                }
                try {
                    // An empty folder list shows the no-data layout and hides both the list and
                    // the white ad card.
                    if (VaultFolderActivity.videoList.isEmpty()) {
                        ((VaultFolderActivity) target).noDataLayout.setVisibility(View.VISIBLE);
                        ((VaultFolderActivity) target).recyclerView.setVisibility(View.GONE);
                        ((VaultFolderActivity) target).findViewById(R.id.relativeWhiteCard).setVisibility(View.GONE);
                    } else {
                        ((VaultFolderActivity) target).noDataLayout.setVisibility(View.GONE);
                        ((VaultFolderActivity) target).recyclerView.setVisibility(View.VISIBLE);
                        // The banner ad is requested only on the first non-empty result. The flag
                        // is set afterwards, so later refreshes keep the ad that is already
                        // loaded.
                        if (!((VaultFolderActivity) target).loading) {
                            FrameLayout frameLayout = (FrameLayout) ((VaultFolderActivity) target).findViewById(R.id.frameviewSmallDp);
                            RelativeLayout relativeLayout = (RelativeLayout) ((VaultFolderActivity) target).findViewById(R.id.relativeWhiteCard);
                            NativeAdHelper.getInstance();
                            NativeAdHelper.loadBannerAd((VaultFolderActivity) target, frameLayout, relativeLayout);
                        }
                        ((VaultFolderActivity) target).loading = true;
                    }
                    // On the first run this creates the adapter and returns. Later runs reuse it
                    // while the list is non-empty.
                    if (((VaultFolderActivity) target).folderAdapter == null) {
                        ((VaultFolderActivity) target).folderAdapter = new HomeListAdapter((VaultFolderActivity) target, 3);
                        ((VaultFolderActivity) target).recyclerView.setAdapter(((VaultFolderActivity) target).folderAdapter);
                        return;
                    }
                    // A non-empty list redraws the existing adapter. An empty list gets a freshly
                    // built adapter attached instead.
                    if (VaultFolderActivity.videoList.size() >= 1) {
                        RecyclerView.Adapter folderAdapter = ((VaultFolderActivity) target).folderAdapter;
                        folderAdapter.notifyDataSetChanged();
                        return;
                    } else {
                        ((VaultFolderActivity) target).folderAdapter = new HomeListAdapter((VaultFolderActivity) target, 3);
                        ((VaultFolderActivity) target).recyclerView.setAdapter(((VaultFolderActivity) target).folderAdapter);
                        return;
                    }
                } catch (Exception e) {
                    return;
                }
            case 1:
                super.onPostExecute(result);
                try {
                    // Hides the home loader that onPreExecute showed for type 1.
                    HomeVideoActivity instance = HomeVideoActivity.instance;
                    if (instance != null) {
                        instance.loader.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
                // Stops the pull-to-refresh spinner whether or not loading succeeded.
                try {
                    ((FolderListFragment) target).swipeRefresh.setRefreshing(false);
                } catch (Exception e) {
                }
                FolderListFragment folderListFragment = (FolderListFragment) target;
                // items may be null here if loadData threw before assigning it.
                folderListFragment.updateEmptyState(folderListFragment.items);
                // On the first run a FolderAdapter is built over items and attached, and the
                // method returns before sorting and before ad positions are recorded.
                if (((FolderListFragment) target).adapter == null) {
                    FolderAdapter newAdapter = new FolderAdapter((FolderListFragment) target, folderListFragment.items);
                    folderListFragment.adapter = newAdapter;
                    ((FolderListFragment) target).recyclerView.setAdapter(((FolderListFragment) target).adapter);
                    return;
                }
                // The adapter's folders and the fragment's items become the same list object.
                // sortList then works on that shared list before the redraw.
                ArrayList folders = ((FolderListFragment) target).adapter.folders = ((FolderListFragment) target).items;
                FolderAdapter adapter = ((FolderListFragment) target).adapter;
                try {
                    // A failure while sorting or redrawing is printed, not rethrown, so the ad
                    // positions below are still stored.
                    FolderListFragment.sortList(adapter.fragment, folders);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // adPositions gets its own new ArrayList built from the returned collection.
                Collection positions = folderListFragment.getAdPositions();
                ArrayList positionsCopy = new ArrayList(positions);
                folderListFragment.adPositions = positionsCopy;
                return;
            default:
                // The video list stops refreshing and updateAdapter builds the list from allItems
                // and recentItems.
                super.onPostExecute(result);
                ((VideoListFragment) target).swipeRefresh.setRefreshing(false);
                ((VideoListFragment) target).updateAdapter();
                return;
        }
    }
}
