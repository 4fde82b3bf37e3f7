/*
 * Shows a list of folders in a RecyclerView inside HomeVideoActivity, as a two-column grid or a
 * single column depending on the "IsGridView" preference in "MyListView". onCreateView registers a
 * broadcast receiver and a search watcher on the activity, then starts a DataLoadTask of type 1,
 * and onDestroyView removes both. Later reloads and re-sorts come through loadData, refreshList
 * and RefreshReceiver. They all sort, by the "sortlist" preference, the one list object that items
 * and adapter.folders share. Native ad slots are reserved at fixed positions only while ads are
 * enabled, the network is up and the activity's pager shows the page at index 1.
 */
package com.galrito.audiovideoplayer.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.Screens.HomeVideoActivity;
import com.galrito.audiovideoplayer.castvideo.PlayerVideoApp;
import com.galrito.audiovideoplayer.modal.AllMenuModel;
import com.galrito.audiovideoplayer.utils.GetDataVideo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import ads.AdManager;
import app.gallery.FolderAdapter;
import app.gallery.FolderComparator;
import app.gallery.FolderSpanLookup;
import app.ui.listeners.RefreshAndCastStateListener;
import app.ui.listeners.SearchAndPinTextWatcher;
import app.vault.ui.DataLoadTask;

public class FolderListFragment extends Fragment {
    /**
     * Raw list of folder entries. refreshList hands this same object to the adapter as folders, so
     * sorting either one sorts both. onCreateView creates it empty before the first load starts,
     * so onResume and refreshList never see null.
     */
    public ArrayList items;
    public FolderAdapter adapter;
    public RecyclerView recyclerView;
    public View rootView;
    public LinearLayout noDataView;
    public SharedPreferences prefs;
    /**
     * Final, so the instance that onDestroyView unregisters is the one onCreateView registered.
     */
    public final RefreshReceiver receiver = new RefreshReceiver();
    public final SearchAndPinTextWatcher searchWatcher = new SearchAndPinTextWatcher(4, this);
    /**
     * Adapter positions reserved for native ads. getAdPositions refills it in place, and
     * refreshList replaces it with a copy.
     */
    public List adPositions = new ArrayList<>();
    public SwipeRefreshLayout swipeRefresh;

    /**
     * Cleared through adapter.fragment each time setupLayoutManager re-attaches the adapter.
     */
    public final HashMap cache = new HashMap<>();

    /**
     * The result depends on items.size(): 12 folders give [2, 9], 5 give [2], and 2 give an empty
     * list. When any ad condition fails the list is not cleared, so positions from an earlier call
     * come back unchanged.
     */
    public List getAdPositions() {
        AllMenuModel allMenuModel = PlayerVideoApp.getVideoApp().getAllMenuModel();
        if (HomeVideoActivity.instance.viewPager.getCurrentItem() == 1 && AdManager.isNetworkConnected(requireContext()) && allMenuModel != null && allMenuModel.getAdmobnative() != null && !TextUtils.isEmpty(allMenuModel.getAdmobnative()) && allMenuModel.getAdstatus() != null && !TextUtils.isEmpty(allMenuModel.getAdstatus()) && allMenuModel.getAdstatus().equalsIgnoreCase("1")) {
            // Native ad slots at positions 2 and 9, depending on the list size
            adPositions.clear();
            if (items.size() >= 9) {
                adPositions.add(2);
                adPositions.add(9);
            } else if (items.size() >= 3) {
                adPositions.add(2);
            }
        }
        return adPositions;
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            // Skips the redraw when nothing was loaded. If the adapter has not been created yet,
            // the resulting exception is swallowed.
            if (!items.isEmpty()) {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception ignored) {
        }
    }


    public void loadData() {
        try {
            // Clearing the box fires its text watchers, searchWatcher among them, before the
            // reload starts.
            if (!HomeVideoActivity.instance.searchEditText.getText().toString().isEmpty()) {
                HomeVideoActivity.instance.searchEditText.setText("");
            }
            // Passes false as the third argument, where the first load from onCreateView passes
            // true.
            new DataLoadTask(1, this, false).execute();
        } catch (Exception ignored) {

        }
    }

    public void refreshList() {
        try {
            // Points the adapter at the current items before sorting, so the sort and the redraw
            // both act on the latest list.
            adapter.folders = items;
            try {
                sortList(adapter.fragment, adapter.folders);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even if the sort failed, because that failure is caught inside. It stores a
            // fresh copy rather than the list that getAdPositions keeps filling in place.
            adPositions = new ArrayList<>(getAdPositions());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when the steps above threw, so the empty view still follows items.
        updateEmptyState(items);
    }

    /**
     * Rebuilds the layout manager after the view mode changes and re-attaches the adapter so that
     * every row binds again. Grid mode passes 1 to FolderSpanLookup, where onCreateView passes 0.
     */
    public void setupLayoutManager() {
        try {
            if (prefs.getBoolean("IsGridView", false)) {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 2);
                gridLayoutManager.setSpanSizeLookup(new FolderSpanLookup(this, 1));
                recyclerView.setLayoutManager(gridLayoutManager);
            } else if (!prefs.getBoolean("IsGridView", false)) {
                recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 1));
            }
        } catch (Exception ignored) {
        }
        adapter.fragment.cache.clear();
        recyclerView.setAdapter(adapter);
    }

    /**
     * With an empty list only noDataView is visible; otherwise only the list is.
     */
    public void updateEmptyState(ArrayList list) {
        if (list.isEmpty()) {
            noDataView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_folder_list, container, false);

        // "MyListView" holds both "IsGridView" and "sortlist", which the layout setup and sortList
        // read.
        prefs = getActivity().getSharedPreferences("MyListView", Context.MODE_PRIVATE);
        prefs.edit();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action");
        filter.addAction("refreshaction");
        // On API 33 and up the overload that takes an export flag is used, since apps targeting
        // Android 14 must state one for receivers registered at runtime.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            getActivity().registerReceiver(receiver, filter);
        }
        recyclerView = rootView.findViewById(R.id.recycleViewList);
        noDataView = rootView.findViewById(R.id.noData);

        swipeRefresh = rootView.findViewById(R.id.swipeReferece);
        swipeRefresh.setRefreshing(false);
        // Pull-to-refresh starts disabled, so the listener set below only runs if something
        // enables it.
        swipeRefresh.setEnabled(false);
        swipeRefresh.setNestedScrollingEnabled(false);
        swipeRefresh.setOnRefreshListener(new RefreshAndCastStateListener(this));

        try {
            if (prefs.getBoolean("IsGridView", false)) {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 2);
                gridLayoutManager.setSpanSizeLookup(new FolderSpanLookup(this, 0));
                recyclerView.setLayoutManager(gridLayoutManager);
            } else if (!prefs.getBoolean("IsGridView", false)) {
                recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 1));
            }
        } catch (Exception ignored) {
        }

        new GetDataVideo(getActivity());
        items = new ArrayList<>();
        new DataLoadTask(1, this, true).execute();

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

    /**
     * Reads "sortlist", defaulting to "A_Z": "SIZE" uses FolderComparator(0), "Z_A" uses 1 and
     * "A_Z" uses 2. Any other stored value leaves the order as it is. Sorting happens in place on
     * the list passed in.
     */
    public static void sortList(FolderListFragment fragment, ArrayList folders) {
        if (fragment.prefs.getString("sortlist", "A_Z").equals("SIZE")) {
            Collections.sort(folders, new FolderComparator(0));
        } else if (fragment.prefs.getString("sortlist", "A_Z").equals("Z_A")) {
            Collections.sort(folders, new FolderComparator(1));
        } else if (fragment.prefs.getString("sortlist", "A_Z").equals("A_Z")) {
            Collections.sort(folders, new FolderComparator(2));
        }
    }

    public class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Any broadcast other than "refreshaction", including "action" or a null intent,
                // only re-sorts the current folders and redraws. "refreshaction" reloads the list
                // from scratch.
                if (intent == null || intent.getAction() == null || TextUtils.isEmpty(intent.getAction()) || !intent.getAction().equals("refreshaction")) {
                    try {
                        sortList(adapter.fragment, adapter.folders);
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    loadData();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
