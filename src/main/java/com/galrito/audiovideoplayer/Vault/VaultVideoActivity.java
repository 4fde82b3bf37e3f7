/*
 * Lists the files kept in the "VideoPlayer" folder under the app's external files directory.
 * onCreate applies the theme, creates the lists and the DatabaseRecentHelper, then calls
 * loadVaultVideos. That method reads the folder, sorts the paths with NewestFirstComparator and
 * builds one VideoListModal per path. It then either shows the empty view or hands the activity to
 * a VaultVideoAdapter. A result launcher for intent senders is registered at construction;
 * dismissDialogSafely closes a dialog only while the screen is alive, and copyFile copies one file
 * through NIO channels.
 */
package com.galrito.audiovideoplayer.Vault;

import ads.NativeAdHelper;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.vault.ui.VaultVideoAdapter;

import callbacks.AdActionListener;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.Screens.BaseThemeActivity;
import com.galrito.audiovideoplayer.dataBase.DatabaseRecentHelper;
import com.galrito.audiovideoplayer.modal.DatabaseModal;
import com.galrito.audiovideoplayer.modal.VideoListModal;
import com.galrito.audiovideoplayer.utils.RenameUtils;
import com.galrito.audiovideoplayer.utils.ThemePrefManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;

import sorting.NewestFirstComparator;

public class VaultVideoActivity extends AppCompatActivity {
    /**
     * Registered in a field initializer, which runs before the activity starts, as
     * registerForActivityResult requires.
     */
    public final ActivityResultLauncher<IntentSenderRequest> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new AdActionListener(2, this));
    public VaultVideoAdapter videoAdapter;
    public LinearLayout headerBg;
    public ArrayList<String> filePaths;
    public ArrayList<VideoListModal> videoModels;
    public RecyclerView recyclerView;
    public DatabaseRecentHelper recentDb;
    public ArrayList<DatabaseModal> recentVideos;
    public LinearLayout noDataLayout;
    public RenameUtils renameUtils;
    public Dialog dialog;

    /**
     * Dismisses only while the activity is not finishing and the dialog is showing; any exception,
     * including one from a null dialog, is printed instead of thrown.
     */
    public static void dismissDialogSafely(VaultVideoActivity activity, Dialog dialog) {

        try {
            if (!activity.isFinishing() && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadVaultVideos() {

        // The list is refilled only when the database has rows; otherwise it keeps what it held,
        // which on the first call is the empty list made in onCreate.
        if (recentDb.getDataCount() != 0) {

            recentVideos = new ArrayList();
            recentVideos.addAll(recentDb.getAllData());
        }
        File[] files = null;
        // listFiles returns null when the folder does not exist yet or cannot be read, which
        // leaves the screen empty; every entry is taken, subfolders included.
        files = (new File((new StringBuilder()).append(getExternalFilesDir("").getPath()).append("/VideoPlayer").toString())).listFiles();
        // Both lists are cleared before refilling, so calling this again does not duplicate
        // entries.
        filePaths.clear();
        videoModels.clear();
        if (files != null) {
            for (int i = 0; i < files.length; i++)
                filePaths.add(files[i].getPath());

        }
        // Models are built from the sorted list, so filePaths and videoModels share positions.
        Collections.sort(filePaths, new NewestFirstComparator(4, this));

        for (int j = 0; j < filePaths.size(); j++) {


            String vImage = "";

            // The name is the text after the last slash, e.g. ".../VideoPlayer/clip.mp4" gives
            // "clip.mp4".
            String vName = filePaths.get(j).substring(filePaths.get(j).lastIndexOf("/") + 1);
            String vAlbum = "";
            String vPath = "";
            String vArtist = "";
            long vDur = 0L;


            // Only the full path and file name carry real values; album, artist and image are
            // empty, duration is 0, and the last field is the text "not found.".
            videoModels.add(new VideoListModal(vPath, vImage, vAlbum, filePaths.get(j), vName, vArtist, "", vDur, "not found."));
        }

        if (filePaths.isEmpty()) {
            noDataLayout.setVisibility(View.VISIBLE);

        } else {
            noDataLayout.setVisibility(View.GONE);
            // The adapter is created on the first non-empty load and reused later, when it only
            // needs notifying; it receives the activity, not a list.
            if (videoAdapter == null) {
                videoAdapter = new VaultVideoAdapter(this);
                recyclerView.setAdapter(videoAdapter);
            } else videoAdapter.notifyDataSetChanged();

            // The ad is loaded only when at least one file exists.
            FrameLayout frameView = findViewById(R.id.layoutLittleBar);
            RelativeLayout relativeWhiteCard = findViewById(R.id.layoutMasterBanner);
            NativeAdHelper.loadNativeAd(this, frameView, relativeWhiteCard,1);
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vault_video);
        noDataLayout = findViewById(R.id.noData);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getSharedPreferences("MyListView", Context.MODE_PRIVATE).edit();
        TextView name = findViewById(R.id.name);
        LinearLayout bg_main = findViewById(R.id.bg_main);
        headerBg = findViewById(R.id.header_bg);
        // Apply theme
        ThemePrefManager themePrefManager = new ThemePrefManager(this);
        themePrefManager.setStatusBarColor(BaseThemeActivity.currentTheme.getMainLightThemeColor());
        headerBg.setBackgroundColor(getResources().getColor(BaseThemeActivity.currentTheme.getMainLightThemeColor()));
        // These lists must exist before loadVaultVideos runs, because it clears them.
        filePaths = new ArrayList();
        videoModels = new ArrayList();
        // The helper is made before loadVaultVideos, which queries it first.
        recentDb = new DatabaseRecentHelper(this);
        recentVideos = new ArrayList();
        loadVaultVideos();
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Analytics errors are ignored so resuming never fails on them.
        try {
            Bundle params = new Bundle();

            params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Vault Videos Activity");
            params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "Vault Videos Activity");

            FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
        } catch (Exception e) {
        }

    }

    // Copy one file to another
    public final void copyFile(File sourceFile, File destinationFile) throws IOException {
        FileChannel sourceChannel = null;
        FileChannel destinationChannel = null;
        try {
            // Creates any missing parent folders. A destination with no parent throws here, and
            // that reaches the caller like any other failure.
            if (!destinationFile.getParentFile().exists())
                destinationFile.getParentFile().mkdirs();
            if (!destinationFile.exists()) {
                destinationFile.createNewFile();
            }
            // FileOutputStream opens without append, so an existing destination is truncated
            // before the copy and no old bytes remain past the new end.
            sourceChannel = (new FileInputStream(sourceFile)).getChannel();
            destinationChannel = (new FileOutputStream(destinationFile)).getChannel();
            // Copies sourceChannel.size() bytes into the destination starting at offset 0. An
            // IOException from here or from the opens above reaches the caller after the finally
            // block closes whatever was opened.
            destinationChannel.transferFrom(sourceChannel, 0L, sourceChannel.size());
            sourceChannel.close();
            destinationChannel.close();
            return;
        } finally {
            // Closing an already closed channel has no effect, so the second close after a
            // successful copy is harmless.
            try {
                if (sourceChannel != null)
                    sourceChannel.close();
                if (destinationChannel != null)
                    destinationChannel.close();
            } catch (Exception ignored) {
            }
        }
    }

}
