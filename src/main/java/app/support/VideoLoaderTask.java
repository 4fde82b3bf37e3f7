/*
 * Splits a screen's video load over AsyncTask's three phases. onPreExecute reads the view model on
 * the main thread and fills videos; doInBackground reads the recent-play database, for mode 1
 * only; onPostExecute hands the lists to the activity and builds its adapter. The videos and
 * recents fields carry data between the phases, and activity is cast to the screen type that mode
 * selects, so mode and activity must match.
 */
package app.support;

import android.os.AsyncTask;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.Screens.FolderInsideVideoListActivity;
import com.galrito.audiovideoplayer.Screens.ShortVideoList1MinActivity;
import com.galrito.audiovideoplayer.Screens.ShortVideoListActivity;
import com.galrito.audiovideoplayer.modal.DatabaseModal;
import com.galrito.audiovideoplayer.modal.VideoListModal;
import com.galrito.audiovideoplayer.modal.VideoViewModel;

import java.util.ArrayList;

import app.ui.listeners.HomeListAdapter;
import app.ui.listeners.VideoListAdapter;

/**
 * Loads a screen's video list from the media store; mode picks the screen. Mode 1 is
 * FolderInsideVideoListActivity: the videos of its folderPath, with the recent-play rows that give
 * their resume progress. Modes 2 and 3 are the 1-minute and 30-second short-video pagers.
 */
public final class VideoLoaderTask extends AsyncTask<String, Void, String> {
    public final Object activity;
    public final int mode;
    /**
     * Starts empty so that modes 2 and 3 can add to it; mode 1 replaces it.
     */
    public ArrayList<VideoListModal> videos = new ArrayList<>();
    public ArrayList<DatabaseModal> recents = new ArrayList<>();

    /**
     * The activity is stored as Object and cast in each phase according to mode; a mode other than
     * 1, 2 or 3 does nothing in any phase.
     */
    public VideoLoaderTask(Object activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    /** Runs on the main thread, where the view model's LiveData may be set. */
    @Override
    protected void onPreExecute() {
        switch (mode) {
            case 1: {
                FolderInsideVideoListActivity folderActivity = (FolderInsideVideoListActivity) activity;
                // These progress views stay visible until onPostExecute hides them.
                folderActivity.findViewById(R.id.layoutProgress).setVisibility(View.VISIBLE);
                folderActivity.findViewById(R.id.centerLoader).setVisibility(View.VISIBLE);
                VideoViewModel model = new ViewModelProvider(folderActivity).get(VideoViewModel.class);
                model.fetchVideosAndFolders(folderActivity.getContentResolver());
                model.fetchVideosByFolderPath(folderActivity.folderPath);
                // The folder's list is copied as it stands when read, so later LiveData updates do
                // not reach videos.
                videos = new ArrayList<>(model.getCurrentfolderListLiveData().getValue());
                break;
            }
            case 2:
            case 3: {
                // Short videos: 2 keeps those of a minute or less, 3 those of 30 seconds or less.
                AppCompatActivity shortActivity = (AppCompatActivity) activity;
                VideoViewModel model = new ViewModelProvider(shortActivity).get(VideoViewModel.class);
                model.fetchVideosAndFolders(shortActivity.getContentResolver());
                for (VideoListModal video : model.getVideoListLiveData().getValue()) {
                    // Duration is compared in milliseconds, so a 45-second video (45000) passes
                    // the mode 2 limit of 60000 but not the mode 3 limit of 30000.
                    if (video.getDURATIONLong() <= (mode == 2 ? 60000 : 30000)) videos.add(video);
                }
                break;
            }
        }
    }

    @Override
    protected String doInBackground(String... params) {
        switch (mode) {
            case 1:
                // Only mode 1 does background work, reading all recent-play rows off the main
                // thread; modes 2 and 3 return at once.
                recents = new ArrayList<>(((FolderInsideVideoListActivity) activity).recentDbHelper.getAllData());
                break;
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        switch (mode) {
            case 1: {
                FolderInsideVideoListActivity folderActivity = (FolderInsideVideoListActivity) activity;
                folderActivity.videoList = videos;
                folderActivity.recentVideos = recents;
                FolderInsideVideoListActivity.applyViewSettings(folderActivity);
                // Each run builds a new adapter, which replaces any earlier one on the list.
                folderActivity.adapter = new VideoListAdapter(folderActivity, folderActivity.videoList);
                folderActivity.recyclerView.setAdapter(folderActivity.adapter);
                folderActivity.findViewById(R.id.layoutProgress).setVisibility(View.GONE);
                folderActivity.findViewById(R.id.centerLoader).setVisibility(View.GONE);
                // An empty folder shows the no-data layout and hides the list and header options;
                // a folder with videos does the reverse.
                boolean empty = folderActivity.videoList.isEmpty();
                folderActivity.noDataLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
                folderActivity.recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
                folderActivity.headerOptions.setVisibility(empty ? View.GONE : View.VISIBLE);
                break;
            }
            case 2: {
                ShortVideoList1MinActivity minActivity = (ShortVideoList1MinActivity) activity;
                // addAll appends to itemList, so it must be empty beforehand or the videos appear
                // twice.
                minActivity.itemList.addAll(videos);
                minActivity.recyclerView.setAdapter(new HomeListAdapter(minActivity, 1));
                minActivity.noDataLayout.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            }
            case 3: {
                ShortVideoListActivity shortActivity = (ShortVideoListActivity) activity;
                shortActivity.itemList.addAll(videos);
                shortActivity.recyclerView.setAdapter(new HomeListAdapter(shortActivity, 2));
                shortActivity.noDataLayout.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            }
        }
    }
}
