/*
 * Hosts the video player's home screen. It binds the header, drawer, search field and a two-page
 * ViewPager of video and folder lists, asks VideoViewModel to load media through the content
 * resolver, and observes its video and folder LiveData. Storage or media permissions are checked
 * in onCreate and again in onResume. onPause records whether READ_MEDIA_VIDEO was granted, so
 * onResume can reload the data if the user granted it while away. Theme colors are applied once
 * the views are bound and again through onFinished, and a static field exposes the live activity.
 */
package com.galrito.audiovideoplayer.Screens;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.castvideo.PlayerVideoApp;
import com.galrito.audiovideoplayer.fragment.FolderListFragment;
import com.galrito.audiovideoplayer.fragment.VideoListFragment;
import com.galrito.audiovideoplayer.modal.VideoViewModel;
import com.galrito.audiovideoplayer.utils.ThemePrefManager;

import app.support.PermissionHelper;

import java.util.ArrayList;

import app.ui.listeners.BackClickListener;
import app.ui.listeners.HomeClickListener;
import app.ui.listeners.HomePageChangeListener;
import app.ui.listeners.ListChangeObserver;
import app.ui.listeners.ResetFlagRunnable;
import app.ui.listeners.HomeFragmentAdapter;

public class HomeVideoActivity extends BaseThemeActivity {
    /**
     * Assigned in onCreate and cleared in onDestroy, so it never refers to a destroyed activity.
     */
    public static HomeVideoActivity instance = null;
    /**
     * Static, so the flag is shared by every instance and lives as long as the process.
     */
    public static boolean ratePromptShown = false;
    public LinearLayout videoList;
    public LinearLayout folderList;
    public ViewPager viewPager;
    public DrawerLayout drawerLayout;
    public LinearLayout headerBg;
    public TextView folderNameView;
    public EditText searchEditText;
    public View backButton;
    public VideoViewModel videoViewModel;
    public ConstraintLayout permissionLayout;
    public TextView manageButton;
    public TextView folderTab;
    public TextView videoTab;
    public View headerOptions;
    public VideoListFragment videoListFragment;
    public FolderListFragment folderListFragment;
    public LinearLayout progressLayout;
    public LinearLayout loader;
    public ImageView gridToggleIcon;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Starts false on each new instance.
     */
    public boolean folderListLoaded = false;
    /**
     * Captured when the activity object is constructed, before onCreate runs.
     */
    public long startTime = System.currentTimeMillis();
    /**
     * Set by the first back press in either exit branch of onBackPressed. While it is true, the
     * next back press calls finishAffinity.
     */
    public boolean isBackPressed = false;

    /**
     * Reapplies the current theme's colors to views that are already bound.
     */
    @Override
    public final void onFinished() {
        changeToThemeColor();
    }

    /**
     * Reads colors from currentTheme, so every field used here must already be bound. onCreate
     * calls this only after headerBg, manageButton, the tabs and searchEditText are assigned; an
     * earlier call would throw on a null field. The status bar and header get the light main
     * color, the manage button, eight icons and both tabs get the main color, and the search text
     * and hint get the icon colors.
     */
    public final void changeToThemeColor() {
        new ThemePrefManager(this).setStatusBarColor(currentTheme.getMainLightThemeColor());
        headerBg.setBackgroundColor(getResources().getColor(currentTheme.getMainLightThemeColor()));
        manageButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(currentTheme.getMainThemeColor())));
        ((ImageView) findViewById(R.id.new_img1)).setImageTintList(ColorStateList.valueOf(getResources().getColor(currentTheme.getMainThemeColor())));
        ((ImageView) findViewById(R.id.new_img2)).setImageTintList(ColorStateList.valueOf(getResources().getColor(currentTheme.getMainThemeColor())));
        ((ImageView) findViewById(R.id.i1)).setImageTintList(ColorStateList.valueOf(getResources().getColor(currentTheme.getMainThemeColor())));
        ((ImageView) findViewById(R.id.i2)).setImageTintList(ColorStateList.valueOf(getResources().getColor(currentTheme.getMainThemeColor())));
        ((ImageView) findViewById(R.id.i3)).setImageTintList(ColorStateList.valueOf(getResources().getColor(currentTheme.getMainThemeColor())));
        ((ImageView) findViewById(R.id.i4)).setImageTintList(ColorStateList.valueOf(getResources().getColor(currentTheme.getMainThemeColor())));
        ((ImageView) findViewById(R.id.i5)).setImageTintList(ColorStateList.valueOf(getResources().getColor(currentTheme.getMainThemeColor())));
        ((ImageView) findViewById(R.id.i6)).setImageTintList(ColorStateList.valueOf(getResources().getColor(currentTheme.getMainThemeColor())));
        ((ImageView) findViewById(R.id.i7)).setImageTintList(ColorStateList.valueOf(getResources().getColor(currentTheme.getMainThemeColor())));
        ((ImageView) findViewById(R.id.i8)).setImageTintList(ColorStateList.valueOf(getResources().getColor(currentTheme.getMainThemeColor())));
        videoTab.setTextColor(getResources().getColor(currentTheme.getMainThemeColor()));
        folderTab.setTextColor(getResources().getColor(currentTheme.getMainThemeColor()));
        searchEditText.setTextColor(getResources().getColor(currentTheme.getIconColor()));
        searchEditText.setHintTextColor(getResources().getColor(currentTheme.getIconColor_light()));

    }

    @Override
    public final void initViews() {
        // Adds this activity to the inherited themeListeners collection.
        themeListeners.add(this);
    }

    @Override
    public final void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        } else {

            // The search field is visible only while a search is open; closeSearch sets it GONE.
            if (searchEditText.getVisibility() == View.VISIBLE) {
                hideKeyBoard();
                closeSearch();
            } else {

                PlayerVideoApp appLevelData = PlayerVideoApp.getVideoApp();
                // A null menu model, or a screen number that is null or empty, falls into the
                // double-press-to-exit rule. TextUtils.isEmpty covers both the null and the empty
                // string.
                if (appLevelData.getAllMenuModel() == null ||
                        appLevelData.getAllMenuModel().getAppscreennumber() == null ||
                        TextUtils.isEmpty(appLevelData.getAllMenuModel().getAppscreennumber())) {

                    // No screen number configured → double tap to exit
                    if (isBackPressed) {
                        finishAffinity();  // close all activities
                        return;
                    }

                    isBackPressed = true;
                    Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
                    // Nothing in this method clears isBackPressed. The only follow-up scheduled
                    // here is this runnable, run 2000 ms later on the main thread.
                    new Handler(Looper.getMainLooper()).postDelayed(new ResetFlagRunnable(this, 1), 2000L);

                    return;
                }

                // The comparison ignores case, so only the text "0" selects the double press. Any
                // other value, for example "2", finishes just this activity on a single press.
                if (appLevelData.getAllMenuModel().getAppscreennumber().equalsIgnoreCase("0")) {
                    // screen number = 0 → double tap to exit
                    if (isBackPressed) {
                        finishAffinity();  // exit all activities
                        return;
                    }

                    isBackPressed = true;
                    Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
                    new Handler(Looper.getMainLooper()).postDelayed(new ResetFlagRunnable(this, 0), 2000L);

                } else {
                    // screen number != 0 → single tap to close current activity
                    finish();
                }
            }
        }
    }

    /**
     * Clears focus from the search field, hides the soft keyboard using that field's window token,
     * and marks the window's soft input as always hidden, so it stays hidden after later focus
     * changes. Any exception is printed and swallowed, so callers never see a failure.
     */
    public final void hideKeyBoard() {
        try {
            findViewById(R.id.searchVideoTxt).clearFocus();

            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(findViewById(R.id.searchVideoTxt).getWindowToken(), 0);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onPause sets it true when READ_MEDIA_VIDEO was not granted, and it is only written on API
     * 34+. Default false.
     */
    public boolean mediaPermissionMissing;

    @Override
    public final void onResume() {
        super.onResume();
        // Analytics logging is best effort, and any exception from it is ignored, so the rest of
        // onResume still runs.
        try {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Home Activity");
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "Home Activity");
            FirebaseAnalytics.getInstance(HomeVideoActivity.this).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        } catch (Exception ignored) {

        }

        // "IsGridView" in the "MyListView" preferences picks the icon, and it defaults to list.
        // The else-if always holds when the first test fails, so exactly one icon is set.
        if (prefs.getBoolean("IsGridView", false)) {
            gridToggleIcon.setImageResource(R.drawable.box_view_dark);
        } else if (!prefs.getBoolean("IsGridView", false)) {
            gridToggleIcon.setImageResource(R.drawable.listview_dark);
        }

        // Dims the inactive tab to 0.4 alpha, based on the pager page: 0 is videos and 1 is
        // folders.
        if (viewPager.getCurrentItem() == 0) {
            videoList.setAlpha(1.0f);
            folderList.setAlpha(0.4f);
        } else if (viewPager.getCurrentItem() == 1) {
            videoList.setAlpha(0.4f);
            folderList.setAlpha(1.0f);
        }

        // Update UI based on permissions and media access
        if (checkPermissions(false)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // Check granular media permissions for Android UPSIDE_DOWN_CAKE+
                boolean hasMediaAccess = ContextCompat.checkSelfPermission(this,
                        android.Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED;

                if (hasMediaAccess) {
                    // Video permission granted, reload data if it was missing at pause
                    permissionLayout.setVisibility(View.GONE);
                    // Reloads only when READ_MEDIA_VIDEO was missing at the last pause and is
                    // granted now, which avoids a second fetch on ordinary resumes.
                    if (mediaPermissionMissing) {
                        videoViewModel.fetchVideosAndFolders(getContentResolver());
                    }
                } else {
                    // Permissions not granted, show permission layout
                    permissionLayout.setVisibility(View.VISIBLE);
                    manageButton.setOnClickListener(new HomeClickListener(this, 9));
                }
            } else {
                permissionLayout.setVisibility(View.GONE);
            }
        } else {
            // Permissions missing, redirect to permission activity
            startActivity(new Intent(this, PermissionActivity.class));
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home_video);
        videoViewModel = new ViewModelProvider(this).get(VideoViewModel.class);
        // The fetch starts before the observers are attached. LiveData still delivers the latest
        // value when observe is called.
        videoViewModel.fetchVideosAndFolders(getContentResolver());

        videoViewModel.getVideoListLiveData().observe(this, new ListChangeObserver(this, 0));
        videoViewModel.getFolderListLiveData().observe(this, new ListChangeObserver(this, 1));
        progressLayout = findViewById(R.id.layoutProgress);
        headerOptions = findViewById(R.id.headerOptions);
        loader = findViewById(R.id.centerLoader);
        progressLayout.setOnClickListener(new HomeClickListener(this, 10));
        try {
            progressLayout.setVisibility(View.GONE);
        } catch (Exception ignored) {
        }

        // Assigned only after setContentView, so anyone reading instance finds the layout already
        // inflated.
        instance = this;
        folderList = findViewById(R.id.folderList);
        videoList = findViewById(R.id.videoList);

        viewPager = findViewById(R.id.viewPager);
        drawerLayout = findViewById(R.id.drawer_layout);
        headerBg = findViewById(R.id.header_bg);
        folderNameView = findViewById(R.id.folderName);
        searchEditText = findViewById(R.id.searchVideoTxt);
        backButton = findViewById(R.id.back);
        permissionLayout = findViewById(R.id.layout14permission);
        manageButton = findViewById(R.id.buttonmanage);
        folderTab = findViewById(R.id.tv_folder);
        videoTab = findViewById(R.id.tv_video);
        // prefsEditor comes from the same "MyListView" store that the grid-view flag is read from.
        prefs = getSharedPreferences("MyListView", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        gridToggleIcon = findViewById(R.id.layoutGridLiner);

        if (prefs.getBoolean("IsGridView", false)) {
            gridToggleIcon.setImageResource(R.drawable.box_view_dark);
        } else if (!prefs.getBoolean("IsGridView", false)) {
            gridToggleIcon.setImageResource(R.drawable.listview_dark);
        }

        // Must follow the findViewById assignments above, because changeToThemeColor dereferences
        // those fields.
        changeToThemeColor();

        backButton.setOnClickListener(new BackClickListener(this, 1));
        findViewById(R.id.searchVideo).setOnClickListener(new HomeClickListener(this, 11));
        findViewById(R.id.searchVideoClose).setOnClickListener(new HomeClickListener(this, 12));
        findViewById(R.id.menu).setOnClickListener(new HomeClickListener(this, 13));
        findViewById(R.id.shortVideoMenu).setOnClickListener(new HomeClickListener(this, 14));
        findViewById(R.id.themesMenu).setOnClickListener(new HomeClickListener(this, 15));
        findViewById(R.id.vaultMenu).setOnClickListener(new HomeClickListener(this, 16));
        findViewById(R.id.shareMenu).setOnClickListener(new HomeClickListener(this, 0));
        findViewById(R.id.rateusMenu).setOnClickListener(new HomeClickListener(this, 1));
        findViewById(R.id.mustReadMenu).setOnClickListener(new HomeClickListener(this, 2));
        findViewById(R.id.trimVideoMenu).setOnClickListener(new HomeClickListener(this, 3));
        findViewById(R.id.policyMenu).setOnClickListener(new HomeClickListener(this, 4));

        // Without permission, no adapter is set here. onResume then redirects to
        // PermissionActivity and finishes.
        if (checkPermissions(false)) {

            HomeFragmentAdapter pagerAdapter = new HomeFragmentAdapter(this, getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(0);
            // A limit of 2 keeps both the video page and the folder page alive while the user
            // swipes between them.
            viewPager.setOffscreenPageLimit(2);

            HomePageChangeListener listener = new HomePageChangeListener(this);


            viewPager.addOnPageChangeListener(listener);


        }

        // These listeners are attached whether or not the pager received an adapter.
        videoList.setOnClickListener(new HomeClickListener(this, 5));
        folderList.setOnClickListener(new HomeClickListener(this, 6));
        findViewById(R.id.sortVideo).setOnClickListener(new HomeClickListener(this, 7));
        gridToggleIcon.setOnClickListener(new HomeClickListener(this, 8));

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears the static field only if it still points at this instance. A newer instance that
        // has already replaced it keeps its reference when an older one is destroyed afterwards.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Below API 34 the flag is never written here and keeps its previous value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED) {
                mediaPermissionMissing = false;
            } else {
                mediaPermissionMissing = true;
            }

        try {
            // hideKeyBoard already catches its own exceptions, so this outer catch only guards the
            // call itself.
            hideKeyBoard();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns whether the needed media permissions are granted. When reqPer is true and they are
     * not, it also starts a request with code 121, whose answer arrives later in
     * onRequestPermissionsResult; the return value is false in that case. API 34 and above: a
     * request needs both video and user-selected access, while a plain check accepts either one.
     * API 33: READ_MEDIA_VIDEO alone. Lower levels: both read and write external storage. For
     * example, on API 34 with only user-selected access, checkPermissions(false) returns true, but
     * checkPermissions(true) asks again and returns false.
     */
    public final boolean checkPermissions(boolean reqPer) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (reqPer) {
                String[] permissions = {
                        Manifest.permission.READ_MEDIA_VIDEO,
                        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                };

                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED)
                    return true;

                PermissionHelper.requestPermissions(this, permissions, 121);
            } else {
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
            }
        } else {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
                String[] permissions = {
                        Manifest.permission.READ_MEDIA_VIDEO
                };
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
                if (reqPer) {
                    PermissionHelper.requestPermissions(this, permissions, 121);
                }
            } else {
                String[] permissions = {
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                };

                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
                if (reqPer) {
                    PermissionHelper.requestPermissions(this, permissions, 121);
                }
            }
        }

        return false;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Acts only on request code 121, the one checkPermissions uses, and only while the
        // permission layout is showing.
        if (requestCode == 121) {
            try {


                if (permissionLayout.getVisibility() == View.VISIBLE) {


                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO);
                        }
                    } catch (Exception ex) {

                    }

                    // Each fragment reloads when it is non-null, whatever grantResults contain.
                    // The video reload has its own try, so a failure there still lets the folder
                    // reload run.
                    try {
                        if (videoListFragment != null) {
                            videoListFragment.loadData();
                        }
                    } catch (Exception ignored) {

                    }
                    if (folderListFragment != null)
                        folderListFragment.loadData();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Undoes an open search: it restores the toolbar actions, hides the search field and back
     * button, and shows the folder name again.
     */
    public final void closeSearch() {
        findViewById(R.id.menu).setVisibility(View.VISIBLE);
        findViewById(R.id.searchVideo).setVisibility(View.VISIBLE);
        findViewById(R.id.sortVideo).setVisibility(View.VISIBLE);
        findViewById(R.id.layoutGridLiner).setVisibility(View.VISIBLE);

        // The text is cleared only when it holds non-blank text. For example, "  " trims to empty
        // and is left as it is.
        if (!searchEditText.getText().toString().trim().isEmpty()) searchEditText.setText("");

        searchEditText.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        folderNameView.setVisibility(View.VISIBLE);
    }

    /**
     * Always makes progressLayout visible; status only decides whether the center loader shows.
     * This method never hides progressLayout, while onCreate starts it out as GONE.
     */
    public final void showLoader(boolean status){
        try{
            progressLayout.setVisibility(View.VISIBLE);
        }catch(Exception e){

        }
        try{
            if(status){
                loader.setVisibility(View.VISIBLE);
            }else{
                loader.setVisibility(View.GONE);
            }
        }catch(Exception e){

        }

    }
}
