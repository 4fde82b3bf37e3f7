/*
 * Shows a grid filled by DataLoadTask and reloads it when a "refreshaction" broadcast arrives.
 * onCreate stores itself in the static instance field, registers RefreshReceiver and applies the
 * theme. It then sets the grid layout manager, replaces the static videoList with an empty list
 * and starts the load. onDestroy clears instance and unregisters the same receiver object, so
 * registration and removal stay tied to one lifetime.
 */
package com.galrito.audiovideoplayer.Vault;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.listeners.HomeListAdapter;
import app.vault.ui.DataLoadTask;
import app.vault.ui.NoPredictiveGridLayoutManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.Screens.BaseThemeActivity;
import com.galrito.audiovideoplayer.modal.FolderModel;
import com.galrito.audiovideoplayer.utils.GetDataVideo;
import com.galrito.audiovideoplayer.utils.ThemePrefManager;

import java.util.ArrayList;

public class VaultFolderActivity extends AppCompatActivity {


    /**
     * Static, so the list outlives this activity and is shared with other code; onCreate swaps in
     * a fresh empty list before every first load, so results from an earlier screen are not
     * carried over.
     */
    public static ArrayList<FolderModel> videoList = null;
    /**
     * Points at the live screen between onCreate and onDestroy and is null otherwise, so code
     * reading it must check for null.
     */
    public static VaultFolderActivity instance;
    public boolean loading = false;
    public LinearLayout headerBg;
    /**
     * Final, so the object passed to unregisterReceiver in onDestroy is the same one registered in
     * onCreate.
     */
    public final RefreshReceiver receiver = new RefreshReceiver();
    public Dialog progressDialog;
    public HomeListAdapter folderAdapter;
    public RecyclerView recyclerView;
    public LinearLayout noDataLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vault_folder);
        instance = this;
        getSharedPreferences("MyListView", Context.MODE_PRIVATE).edit();
        loading = false;
        noDataLayout = findViewById(R.id.noData);
        TextView name = findViewById(R.id.name);
        LinearLayout bg_main = findViewById(R.id.bg_main);
        headerBg = findViewById(R.id.header_bg);

        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action");
            intentFilter.addAction("refreshaction");
            // From Android 13 (TIRAMISU) registration takes an export flag; earlier versions use
            // the two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                registerReceiver(receiver, intentFilter, RECEIVER_EXPORTED);

            } else {
                registerReceiver(receiver, intentFilter);
            }
        } catch (Exception unused) {
        }

        ThemePrefManager themePrefManager = new ThemePrefManager(this);
        themePrefManager.setStatusBarColor(BaseThemeActivity.currentTheme.getMainLightThemeColor());
        headerBg.setBackgroundColor(getResources().getColor(BaseThemeActivity.currentTheme.getMainLightThemeColor()));
        recyclerView = findViewById(R.id.recycleViewList);
        recyclerView.setLayoutManager(new NoPredictiveGridLayoutManager(this, 0));
        GetDataVideo getDataVideo = new GetDataVideo(this);
        videoList = new ArrayList();
        DataLoadTask task = new DataLoadTask(0, this, true);
        task.execute();

        findViewById(R.id.back).setOnClickListener(v -> finish());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        instance = null;
        unregisterReceiver(receiver);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Analytics errors are ignored so resuming never fails on them.
        try {
            Bundle params = new Bundle();

            params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Vault Video Select Activity");
            params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "Vault Video Select Activity");

            FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
        } catch (Exception e) {
        }
    }

    public class RefreshReceiver extends BroadcastReceiver {


        @Override
        public final void onReceive(Context context, Intent intent) {

            try {
                // Null, missing or empty actions fall through silently, and errors raised while
                // starting the reload are also swallowed.
                if (intent != null && intent.getAction() != null && !TextUtils.isEmpty(intent.getAction())) {
                    // "action" is also registered, but only "refreshaction" reloads; any other
                    // action does nothing here.
                    if (intent.getAction().equals("refreshaction")) {
                        // The receiver is an inner class, so VaultFolderActivity.this gives the
                        // task the activity it lives in, with the same arguments as the first load
                        // in onCreate.
                        DataLoadTask task = new DataLoadTask(0, VaultFolderActivity.this, true);
                        task.execute();
                    }
                }
            } catch (Exception e) {
            }

        }

    }


}
