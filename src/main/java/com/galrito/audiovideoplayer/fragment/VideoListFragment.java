/*
 * Shows a list of videos in a RecyclerView inside HomeVideoActivity, as a two-column grid or a
 * single column depending on the "IsGridView" preference. onCreateView sets up preferences, the
 * recent-play database helper, a broadcast receiver and a search watcher, then starts a
 * DataLoadTask of type 2 for allItems. updateAdapter sorts that list by "sortlist", shares it as
 * filteredItems and displayedItems, and shows either the list or the empty view. On each resume,
 * if the file at pendingPath has gone, that video is dropped from the lists and its rows are
 * deleted from the recent-play table. Rename and delete requests return through two launchers
 * handled by VideoResultHandler.
 */
package com.galrito.audiovideoplayer.fragment;

import ads.AdManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.Screens.HomeVideoActivity;
import com.galrito.audiovideoplayer.castvideo.PlayerVideoApp;
import com.galrito.audiovideoplayer.dataBase.DatabaseRecentHelper;
import com.galrito.audiovideoplayer.modal.AllMenuModel;
import com.galrito.audiovideoplayer.modal.DatabaseModal;
import com.galrito.audiovideoplayer.modal.VideoListModal;
import com.galrito.audiovideoplayer.utils.RenameUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.ui.listeners.DelayedUiTask;
import app.ui.listeners.ScrollFailureListener;

import app.gallery.VideoAdapter;
import app.gallery.VideoComparator;
import app.gallery.VideoResultHandler;
import app.gallery.VideoSpanLookup;
import app.ui.listeners.SearchAndPinTextWatcher;
import app.vault.ui.DataLoadTask;

public class VideoListFragment extends Fragment {
    /**
     * updateAdapter sets filteredItems and displayedItems to the same object as allItems. A
     * removal through one then shows in the others until something assigns a different list.
     */
    public ArrayList<VideoListModal> filteredItems;
    public View rootView;
    public ArrayList<VideoListModal> displayedItems;
    /**
     * Copy of the recent-play rows, refreshed in onResume only when the table is not empty;
     * otherwise it keeps its earlier contents.
     */
    public ArrayList<DatabaseModal> recentItems;
    public ArrayList<VideoListModal> allItems;
    public VideoAdapter adapter;
    public RecyclerView recyclerView;
    public LinearLayout noDataView;
    public SharedPreferences prefs, mainPrefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Path whose file onResume checks when the fragment returns; the empty string means nothing is
     * pending. onResume resets it, and pendingIndex to -1, after each check.
     */
    public String pendingPath = "";
    public int pendingIndex = -1;
    public DatabaseRecentHelper recentHelper;
    public VideoListModal selectedVideo;
    /**
     * Final, so the instance that onDestroyView unregisters is the one onCreateView registered.
     */
    public final RefreshReceiver receiver = new RefreshReceiver();
    public final SearchAndPinTextWatcher searchWatcher = new SearchAndPinTextWatcher(5, this);
    public int selectedPosition = 0;

    public RenameUtils renameUtils;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Registered as field initializers because registerForActivityResult must be called before the
     * fragment is created. The two handlers differ only in their second argument, 0 for rename and
     * 1 for delete.
     */
    public final ActivityResultLauncher<IntentSenderRequest> renameLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new VideoResultHandler(this, 0));
    public final ActivityResultLauncher<IntentSenderRequest> deleteLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new VideoResultHandler(this, 1));

    public final HashMap loadedAdSlots = new HashMap<>();
    public List adPositions = new ArrayList<>();

    public VideoListFragment() {
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            // Nothing is checked until a load has filled allItems.
            if (!allItems.isEmpty()) {
                if (recentHelper.getDataCount() != 0) {
                    recentItems = new ArrayList<>();
                    recentItems.addAll(recentHelper.getAllData());
                }

                if (!pendingPath.isEmpty()) {
                    // Only a vanished file triggers cleanup. If the file still exists, the pending
                    // state is simply cleared below.
                    if (!new File(pendingPath).exists()) {
                        // Found by path, because a "refreshaction" reload may have replaced
                        // displayedItems since pendingIndex was recorded.
                        VideoListModal pendingVideo = null;
                        // The loop has no break, so when several entries share the path the last
                        // one is taken. With no match, pendingVideo stays null and the removals
                        // further down find nothing.
                        for (VideoListModal item : displayedItems) {
                            if (item.getPath().equals(pendingPath)) {
                                pendingVideo = item;
                            }
                        }

                        if (recentHelper.getDataCount() != 0) {
                            // Deletes every recent row with this path. The i-- after each removal
                            // keeps the next row, now shifted into slot i, from being skipped.
                            for (int i = 0; i < recentItems.size(); i++) {
                                if (recentItems.get(i).getPath().equals(pendingPath)) {
                                    recentHelper.deleteData(recentItems.get(i));
                                    recentItems.remove(i);
                                    i--;
                                }
                            }
                            // Marks the row at the last index of getAllData() as last played; with
                            // 4 rows left, that is index 3.
                            if (recentHelper.getDataCount() != 0) {
                                int position = recentHelper.getDataCount() - 1;
                                recentHelper.updateLastPlay(recentHelper.getAllData().get(position).getId(), "true");
                            }
                        }

                        try {
                            // When displayedItems and filteredItems are the same list, as
                            // updateAdapter leaves them, the first removal takes the video out of
                            // both. The second contains check is then false, so nothing is removed
                            // twice.
                            if (displayedItems.contains(pendingVideo)) {
                                displayedItems.remove(displayedItems.indexOf(pendingVideo));
                            }
                            if (filteredItems.contains(pendingVideo)) {
                                filteredItems.remove(filteredItems.indexOf(pendingVideo));
                            }
                        } catch (Exception ignored) {
                        }
                    }

                    pendingPath = "";
                    pendingIndex = -1;
                }

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Sorting first means both the new-adapter path and the existing-adapter path show the sorted
     * list. The first call creates and attaches the adapter. Later calls repoint the adapter's
     * fragment lists to allItems and recompute ad positions before redrawing.
     */
    public void updateAdapter() {
        sortList();
        if (adapter == null) {
            adapter = new VideoAdapter(this, allItems, allItems);
            recyclerView.setAdapter(adapter);
        } else {
            VideoListFragment fragment = adapter.fragment;
            fragment.filteredItems = allItems;
            fragment.displayedItems = allItems;
            // Recomputed after filteredItems is repointed, because getAdPositions counts
            // filteredItems.
            fragment.adPositions = new ArrayList<>(fragment.getAdPositions());
            adapter.notifyDataSetChanged();
        }
        try {
            HomeVideoActivity instance = HomeVideoActivity.instance;
            if (instance != null) {
                instance.progressLayout.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }
        // The activity's header options are shown only when there are items to act on.
        if (allItems.isEmpty()) {
            noDataView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            HomeVideoActivity.instance.headerOptions.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            HomeVideoActivity.instance.headerOptions.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the same slots as the folder list but without the pager-page check, sized by
     * filteredItems: 10 items give [2, 9], 4 give [2], and 2 give an empty list. When an ad
     * condition fails, the earlier positions come back unchanged.
     */
    public List getAdPositions() {
        AllMenuModel allMenuModel = PlayerVideoApp.getVideoApp().getAllMenuModel();
        if (AdManager.isNetworkConnected(requireContext()) && allMenuModel != null && allMenuModel.getAdmobnative() != null && !TextUtils.isEmpty(allMenuModel.getAdmobnative()) && allMenuModel.getAdstatus() != null && !TextUtils.isEmpty(allMenuModel.getAdstatus()) && allMenuModel.getAdstatus().equalsIgnoreCase("1")) {
            // Native ad slots at positions 2 and 9, depending on the list size
            adPositions.clear();
            if (filteredItems.size() >= 9) {
                adPositions.add(2);
                adPositions.add(9);
            } else if (filteredItems.size() >= 3) {
                adPositions.add(2);
            }
        }
        return adPositions;
    }

    public void loadData() {
        try {
            if (!HomeVideoActivity.instance.searchEditText.getText().toString().isEmpty()) {
                HomeVideoActivity.instance.searchEditText.setText("");
            }
            // Passes false as the third argument, where the first load from onCreateView passes
            // true.
            new DataLoadTask(2, this, false).execute();
        } catch (Exception ignored) {

        }
    }

    /**
     * Sorts allItems in place by "sortlist", defaulting to "A_Z": "DUARTION" uses
     * VideoComparator(1), "SIZE" uses 2, "DATE" uses 3, "Z_A" uses 4 and "A_Z" uses 0. Any other
     * value leaves the order unchanged. A comparator exception is swallowed, and the list keeps
     * whatever order the sort reached.
     */
    public void sortList() {
        if (prefs.getString("sortlist", "A_Z").equals("DUARTION")) {
            try {
                Collections.sort(allItems, new VideoComparator(1));
            } catch (Exception ignored) {
            }
        } else if (prefs.getString("sortlist", "A_Z").equals("SIZE")) {
            try {
                Collections.sort(allItems, new VideoComparator(2));
            } catch (Exception ignored) {
            }
        } else if (prefs.getString("sortlist", "A_Z").equals("DATE")) {
            try {
                Collections.sort(allItems, new VideoComparator(3));
            } catch (Exception ignored) {
            }
        } else if (prefs.getString("sortlist", "A_Z").equals("Z_A")) {
            try {
                Collections.sort(allItems, new VideoComparator(4));
            } catch (Exception ignored) {
            }
        } else if (prefs.getString("sortlist", "A_Z").equals("A_Z")) {
            try {
                Collections.sort(allItems, new VideoComparator(0));
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * List mode here uses a one-span grid, while onCreateView uses a linear manager. Both give a
     * single column. loadedAdSlots is cleared so rebound ad rows load their ads again.
     */
    public void setupLayoutManager() {
        try {
            if (prefs.getBoolean("IsGridView", false)) {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 2);
                gridLayoutManager.setSpanSizeLookup(new VideoSpanLookup(this, 1));
                recyclerView.setLayoutManager(gridLayoutManager);
            } else if (!prefs.getBoolean("IsGridView", false)) {
                // Always true when reached, so this branch acts as the list-mode else.
                recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 1));
            }
        } catch (Exception ignored) {
        }
        adapter.fragment.loadedAdSlots.clear();
        recyclerView.setAdapter(adapter);
    }

    /**
     * There are three outcomes. No items at all shows the empty view and hides the header. Items
     * loaded but none displayed shows the empty view and leaves the header as it was. Otherwise
     * the list and the header are shown.
     */
    public void updateEmptyState() {
        if (!allItems.isEmpty()) {
            if (displayedItems.isEmpty()) {
                noDataView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                noDataView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                HomeVideoActivity.instance.headerOptions.setVisibility(View.VISIBLE);
            }
        } else {
            noDataView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            HomeVideoActivity.instance.headerOptions.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Posts after 1000 ms only while the activity's ratePromptShown flag is false and
        // "israteComplete" is unset. Setting the flag afterwards stops later results from posting
        // again.
        if (requestCode == 909) {
            try {
                // The flag is read and written on the activity class, so it applies across the
                // whole process, not just this fragment.
                if (!HomeVideoActivity.ratePromptShown && !mainPrefs.getBoolean("israteComplete", false)) {
                    new Handler().postDelayed(new DelayedUiTask(25, this), 1000);
                }
                HomeVideoActivity.ratePromptShown = true;
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_video_list, container, false);

        prefs = getActivity().getSharedPreferences("MyListView", Context.MODE_PRIVATE);
        // Editor kept for later writes to "MyListView"; both sortList and the layout setup read
        // that file.
        prefsEditor = prefs.edit();
        // A separate "keysharedmain" file, read for "israteComplete" in onActivityResult.
        mainPrefs = HomeVideoActivity.instance.getSharedPreferences("keysharedmain", Context.MODE_PRIVATE);

        swipeRefresh = rootView.findViewById(R.id.swipeReferece);
        swipeRefresh.setRefreshing(false);
        swipeRefresh.setEnabled(false);
        swipeRefresh.setNestedScrollingEnabled(false);
        // Pull-to-refresh starts disabled, so this listener only runs if something enables it.
        swipeRefresh.setOnRefreshListener(new ScrollFailureListener(this));

        recentHelper = new DatabaseRecentHelper(getActivity());
        recentItems = new ArrayList<>();

        IntentFilter filter = new IntentFilter();
        filter.addAction("action");
        filter.addAction("refreshaction");
        // Both branches pass an export flag: from API 33 the receiver is exported, and below it
        // the receiver is not.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }

        recyclerView = rootView.findViewById(R.id.recycleViewList);
        noDataView = rootView.findViewById(R.id.noData);

        try {
            // Grid mode passes 0 to VideoSpanLookup, where setupLayoutManager passes 1.
            if (prefs.getBoolean("IsGridView", false)) {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 2);
                gridLayoutManager.setSpanSizeLookup(new VideoSpanLookup(this, 0));
                recyclerView.setLayoutManager(gridLayoutManager);
            } else {
                recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
            }
        } catch (Exception ignored) {
        }

        // Created empty before the load starts, so onResume's isEmpty check never meets null.
        allItems = new ArrayList<>();
        new DataLoadTask(2, this, true).execute();

        // The watcher goes on the activity's shared search box, so onDestroyView must remove it.
        HomeVideoActivity.instance.searchEditText.addTextChangedListener(searchWatcher);
        return rootView;
    }

    /** Undoes what onCreateView added to the host activity, so a new view does not add it twice. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(receiver);
        ((HomeVideoActivity) getActivity()).searchEditText.removeTextChangedListener(searchWatcher);
    }

    public class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Only "refreshaction" reloads. Any other action, including "action", re-sorts
                // allItems and redraws. If the adapter does not exist yet, the exception is
                // swallowed.
                if (intent != null && intent.getAction() != null && !TextUtils.isEmpty(intent.getAction()) && intent.getAction().equals("refreshaction")) {
                    loadData();
                } else {
                    sortList();
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
