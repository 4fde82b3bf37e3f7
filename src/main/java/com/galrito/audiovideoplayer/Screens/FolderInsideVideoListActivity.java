/*
 * Lists the videos of one folder, whose path and name arrive as intent extras, in a RecyclerView.
 * The grid or list layout and the sort order come from the MyListView preferences. onCreate
 * applies the theme and the preferences, sets the layout manager and starts VideoLoaderTask to
 * fill videoList. Header clicks, search typing and activity results go to small listener classes
 * chosen by an integer tag. A receiver registered in onCreate and removed in onDestroy either
 * re-sorts the list or reloads it.
 */
package com.galrito.audiovideoplayer.Screens;

import ads.NativeAdHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.support.VideoLoaderTask;
import app.ui.listeners.DelayedUiTask;
import app.ui.listeners.FolderMenuClickListener;
import app.ui.listeners.FolderResultCallback;
import app.ui.listeners.SearchAndPinTextWatcher;
import app.ui.listeners.SortComparator;
import app.ui.listeners.VideoListAdapter;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.dataBase.DatabaseRecentHelper;
import com.galrito.audiovideoplayer.modal.DatabaseModal;
import com.galrito.audiovideoplayer.modal.VideoListModal;
import com.galrito.audiovideoplayer.utils.RenameUtils;
import com.galrito.audiovideoplayer.utils.ThemePrefManager;

import java.util.ArrayList;
import java.util.Collections;

public class FolderInsideVideoListActivity extends AppCompatActivity {

    public ArrayList<VideoListModal> filteredVideos;
    public SharedPreferences prefs;
    public SharedPreferences mainPrefs;
    public LinearLayout noDataLayout;
    public SharedPreferences.Editor prefsEditor;
    public TextView folderNameText;

    public String folderPath = "";
    public EditText searchEditText;
    public View headerOptions;


    /**
     * Set in onCreate and reset to null in onDestroy.
     */
    public static FolderInsideVideoListActivity instance;
    public DatabaseRecentHelper recentDbHelper;
    public LinearLayout headerBg;
    public ArrayList<DatabaseModal> recentVideos;
    /**
     * Registered in onCreate for the "action" and "refreshaction" broadcasts; RefreshReceiver
     * handles each one differently.
     */
    public final RefreshReceiver receiver = new RefreshReceiver();
    public VideoListModal selectedVideo;
    public ArrayList<VideoListModal> videoList;

    public RecyclerView recyclerView;
    public VideoListAdapter adapter;
    public ArrayList<VideoListModal> selectedVideos;
    public int selectedPosition = 0;
    public long lastClickTime;
    public RenameUtils renameUtils;
    /**
     * Field initializers run before the activity starts, which is when registerForActivityResult
     * must be called. Both launchers share FolderResultCallback and are told apart by tag 0 for
     * delete and 1 for rename.
     */
    public final ActivityResultLauncher deleteLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new FolderResultCallback(this, 0));
    public final ActivityResultLauncher renameLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new FolderResultCallback(this, 1));


    // Applies the saved grid/list layout and the saved sort order to the video list.
    public static void applyViewSettings(FolderInsideVideoListActivity activity) {
        if (activity.prefs.getBoolean("IsGridView", false)) {
            activity.recyclerView.setLayoutManager(new GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false));
        } else if (!activity.prefs.getBoolean("IsGridView", false)) {
            activity.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        }
        // Each sortlist value picks a SortComparator mode: DUARTION 3, SIZE 4, DATE 0, Z_A 1, A_Z
        // 2. A missing key defaults to A_Z, so mode 2, and an unknown string leaves videoList
        // unsorted. The sort happens in place, and RefreshReceiver reattaches the adapter
        // afterwards.
        if (activity.prefs.getString("sortlist", "A_Z").equals("DUARTION")) {
            Collections.sort(activity.videoList, new SortComparator(3));
        } else if (activity.prefs.getString("sortlist", "A_Z").equals("SIZE")) {
            Collections.sort(activity.videoList, new SortComparator(4));
        } else if (activity.prefs.getString("sortlist", "A_Z").equals("DATE")) {
            Collections.sort(activity.videoList, new SortComparator(0));
        } else if (activity.prefs.getString("sortlist", "A_Z").equals("Z_A")) {
            Collections.sort(activity.videoList, new SortComparator(1));
        } else if (activity.prefs.getString("sortlist", "A_Z").equals("A_Z")) {
            Collections.sort(activity.videoList, new SortComparator(2));
        }
    }

    /**
     * Clears focus from the search field, hides the keyboard using that field's window token and
     * keeps the window's keyboard hidden; any failure is printed, not rethrown.
     */
    public final void hideKeyBoard() {
        try {
            findViewById(R.id.searchVideoTxt).clearFocus();
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(findViewById(R.id.searchVideoTxt).getWindowToken(), 0);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The rate prompt is posted one second later only while ratePromptShown is false and
        // israteComplete is unset or false. The flag is then set true either way, so later results
        // skip the prompt while it stays true.
        if (requestCode == 909) {
            try {
                if (!HomeVideoActivity.ratePromptShown && !this.mainPrefs.getBoolean("israteComplete", false)) {
                    new Handler().postDelayed(new DelayedUiTask(17, this), 1000);
                }
                HomeVideoActivity.ratePromptShown = true;
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // While the search field is visible, back only leaves search mode and restores the search,
        // sort, layout and folder-name views; a second press finishes the activity.
        if (findViewById(R.id.searchVideoTxt).getVisibility() == View.VISIBLE) {
            hideKeyBoard();
            findViewById(R.id.searchVideo).setVisibility(View.VISIBLE);
            ((EditText) findViewById(R.id.searchVideoTxt)).setText("");
            findViewById(R.id.searchVideoTxt).setVisibility(View.GONE);
            findViewById(R.id.sortVideo).setVisibility(View.VISIBLE);
            findViewById(R.id.layoutGridLiner).setVisibility(View.VISIBLE);
            this.folderNameText.setVisibility(View.VISIBLE);
            return;
        }
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_folder_video_list);
        instance = this;

        this.searchEditText = findViewById(R.id.searchVideoTxt);

        this.headerOptions = findViewById(R.id.headerOptions);
        // Both actions go to the same receiver, which tells them apart by the action string.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action");
        intentFilter.addAction("refreshaction");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(this.receiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(this.receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        }
        // keysharedmain holds the rate flag read in onActivityResult; MyListView holds IsGridView
        // and sortlist.
        mainPrefs = getSharedPreferences("keysharedmain", MODE_PRIVATE);
        prefs = getSharedPreferences("MyListView", MODE_PRIVATE);
        this.prefsEditor = this.prefs.edit();
        // Replaces the empty default and is null if the extra is missing.
        folderPath = getIntent().getStringExtra("idVideoFolderPath");
        this.noDataLayout = findViewById(R.id.noData);
        this.folderNameText = findViewById(R.id.folderName);
        this.headerBg = findViewById(R.id.header_bg);
        recentDbHelper = new DatabaseRecentHelper(this);
        recentVideos = new ArrayList();
        // Reads the static theme loaded by BaseThemeActivity.onCreate; if that has not run yet,
        // currentTheme is null and these calls throw.
        new ThemePrefManager(this).setStatusBarColor(BaseThemeActivity.currentTheme.getMainLightThemeColor());
        this.headerBg.setBackgroundColor(getResources().getColor(BaseThemeActivity.currentTheme.getMainLightThemeColor()));
        this.searchEditText.setTextColor(getResources().getColor(BaseThemeActivity.currentTheme.getIconColor()));
        this.searchEditText.setHintTextColor(getResources().getColor(BaseThemeActivity.currentTheme.getIconColor_light()));

        FrameLayout adLittleBarLayout = findViewById(R.id.frameviewSmallDp);
        RelativeLayout adMasterBannerLayout = findViewById(R.id.relativeWhiteCard);

        NativeAdHelper.loadBannerAd(this, adLittleBarLayout, adMasterBannerLayout);



        if (prefs.getBoolean("IsGridView", false)) {
            Glide.with(this).load(R.drawable.box_view_dark).into((ImageView) findViewById(R.id.layoutGridLiner));
        } else if (!prefs.getBoolean("IsGridView", false)) {
            Glide.with(this).load(R.drawable.listview_dark).into((ImageView) findViewById(R.id.layoutGridLiner));
        }



        this.recyclerView = findViewById(R.id.recycleViewList);
        folderNameText = findViewById(R.id.folderName);
        folderNameText.setText(getIntent().getStringExtra("idVideoFolderName"));


        // Uses two columns in grid mode and a single vertical list otherwise; applyViewSettings
        // makes the same choice again when a non-refresh broadcast arrives.
        if (prefs.getBoolean("IsGridView", false)) {
            this.recyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        } else if (!prefs.getBoolean("IsGridView", false)) {
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
        this.videoList = new ArrayList();

        loadVideos();
        // FolderMenuClickListener tags: 0 sort button, 1 layout toggle, 2 open search, 3 close
        // search, 4 back.
        findViewById(R.id.sortVideo).setOnClickListener(new FolderMenuClickListener(this, 0));
        findViewById(R.id.layoutGridLiner).setOnClickListener(new FolderMenuClickListener(this, 1));


        findViewById(R.id.searchVideo).setOnClickListener(new FolderMenuClickListener(this, 2));

        findViewById(R.id.searchVideoClose).setOnClickListener(new FolderMenuClickListener(this, 3));


        ((EditText) findViewById(R.id.searchVideoTxt)).addTextChangedListener(new SearchAndPinTextWatcher(1, this));


        findViewById(R.id.back).setOnClickListener(new FolderMenuClickListener(this, 4));
    }





    @Override
    public final void onDestroy() {
        super.onDestroy();
        instance = null;
        try {
            unregisterReceiver(this.receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", "Folder Inside Activity");
            bundle.putString("screen_class", "Folder Inside Activity");
            FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        } catch (Exception ignored) {
        }
    }

    /**
     * Each call starts a new VideoLoaderTask. If starting it throws, the error is printed and
     * videoList is left as it was.
     */
    public final void loadVideos() {
        try {
            new VideoLoaderTask(this, 1).execute(new String[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * As an inner class it works on the fields of the activity that registered it.
     */
    public class RefreshReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            try {
                // Any intent other than exactly refreshaction, including the "action" broadcast or
                // one with a null action, only re-applies the layout and sort to the loaded
                // videoList and reattaches the adapter. For example, after sortlist becomes SIZE,
                // an "action" broadcast re-sorts with mode 4 without reloading.
                if (intent == null || intent.getAction() == null || TextUtils.isEmpty(intent.getAction()) || !intent.getAction().equals("refreshaction")) {
                    FolderInsideVideoListActivity.applyViewSettings(FolderInsideVideoListActivity.this);
                    recyclerView.setAdapter(adapter);
                    return;
                }
                try {
                    // On refreshaction the search field is emptied and the videos are loaded
                    // again; errors from either step are swallowed.
                    if (!((EditText) findViewById(R.id.searchVideoTxt)).getText().equals("")) {
                        ((EditText) findViewById(R.id.searchVideoTxt)).setText("");
                    }
                } catch (Exception ignored) {
                }
                loadVideos();
            } catch (Exception e) {
            }
        }
    }


}
