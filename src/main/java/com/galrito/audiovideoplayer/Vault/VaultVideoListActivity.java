/*
 * Shows one vault folder's videos and copies video files into place for it. onCreate applies the
 * current theme colours, loads a banner ad, sets up a single-column list and starts a
 * VaultTransferTask with this activity. copyFile writes one file and appends to two shared lists:
 * movedFilePaths gets the destination path, and movedUris gets the source's media URI when
 * Utils.isAbove10() is true. The intent-sender launcher, the add-video click and the back click
 * are each handled by an outside helper that receives this activity and an index.
 */
package com.galrito.audiovideoplayer.Vault;

import ads.NativeAdHelper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.AdActionListener;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.Screens.BaseThemeActivity;
import com.galrito.audiovideoplayer.modal.VideoListModal;
import com.galrito.audiovideoplayer.utils.GetDataVideo;
import com.galrito.audiovideoplayer.utils.ThemePrefManager;
import com.galrito.audiovideoplayer.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import app.vault.ui.NoPredictiveGridLayoutManager;
import app.vault.ui.VaultVideoListClickListener;
import app.vault.ui.VaultTransferTask;

/**
 * Fields are public so the helper classes given this activity can read and fill them.
 */
public class VaultVideoListActivity extends AppCompatActivity {

   public ArrayList<VideoListModal> videoList;
   public RecyclerView recyclerView;

   public Dialog dialog;
   public LinearLayout headerLayout;
   public TextView folderNameView;
   public TextView addVideoText;
   public LinearLayout noDataLayout;

   /**
    * movedUris and movedFilePaths are raw lists; copyFile adds Uri objects to the first and path
    * strings to the second.
    */
   public final ArrayList<VideoListModal> pendingList = new ArrayList<>();
   public final ArrayList movedUris = new ArrayList();
   public final ArrayList movedFilePaths = new ArrayList();

   /**
    * Registered as a field initializer, so it exists before the activity is started, as the
    * Activity Result API requires; results go to AdActionListener with index 3.
    */
   public final ActivityResultLauncher<IntentSenderRequest> pickerLauncher =
        registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new AdActionListener(3, this));



    // Copies src to dest; below Android 10 the source is then deleted and rescanned.
    public final void copyFile(File src, File dest) throws IOException {
      // Nothing is recorded in the lists before the copy finishes, so a throw leaves both lists
      // unchanged for this file.
      try {

        // Missing parent folders are created first; the result of mkdirs is not checked, and a
        // failure shows up when the output stream opens.
        if (!dest.getParentFile().exists()) {
          dest.getParentFile().mkdirs();
        }

         // If dest already exists, the FileOutputStream below truncates it, so the copy overwrites
         // the file rather than appending to it.
         if (!dest.exists()) {
           dest.createNewFile();
         }

         java.nio.channels.FileChannel inChannel = null;
         java.nio.channels.FileChannel outChannel = null;

       // The finally closes both channels even if the transfer throws; the error then reaches the
       // outer catch, so a failed copy records nothing and throws to the caller.
       try {
           inChannel = new FileInputStream(src).getChannel();
           outChannel = new FileOutputStream(dest).getChannel();
           // One transferFrom call starting at position 0, asking for the source's full size as
           // measured when the copy starts.
           outChannel.transferFrom(inChannel, 0, inChannel.size());
        } finally {
           if (inChannel != null) {
             inChannel.close();
           }
           if (outChannel != null) {
             outChannel.close();
           }
        }

        // Only a destination that exists after the copy is added to movedFilePaths.
        if (dest.exists()) {
          movedFilePaths.add(dest.getAbsolutePath());
        }

        // On this branch the source file is kept; its content URI is looked up and queued. A
        // failed lookup is only printed, and a null URI is not added.
        if (Utils.isAbove10()) {
          Uri uri = null;
          try {
               uri = GetDataVideo.getVideoContentUri(new File(src.getAbsolutePath()), this);
          } catch (Throwable e) {
               e.printStackTrace();
          }
          if (uri != null) {
            movedUris.add(uri);
          }
        } else {
           // Below Android 10 the source is deleted only when the copy exists, and the scanner
           // broadcast for the old path lets the media index update.
           if (dest.exists()) {
             src.delete();
             sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(src)));
           }
         }

       } catch (Exception e) {
         // Rethrows the same exception unchanged, so callers see the original IOException or
         // runtime error.
         throw e;
      }

   }

   @Override
   public final void onBackPressed() {
       // Finishes directly instead of going through the default back handling.
       finish();
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_vault_video_list);
       getSharedPreferences("MyListView", Context.MODE_PRIVATE).edit();
       folderNameView = findViewById(R.id.name);
       addVideoText = findViewById(R.id.addVideo);
       noDataLayout = findViewById(R.id.noData);

        LinearLayout bg_main = findViewById(R.id.bg_main);

       headerLayout = findViewById(R.id.header_bg);

       ImageView img1 = findViewById(R.id.img1);
       ImageView img2 =  findViewById(R.id.img2);
       folderNameView.setText(getIntent().getStringExtra("idVideoFolderName"));
       FrameLayout frameviewSmallDp = findViewById(R.id.frameviewSmallDp);
       RelativeLayout relativeWhiteCard = findViewById(R.id.relativeWhiteCard);

       NativeAdHelper.getInstance().loadBannerAd(this, frameviewSmallDp, relativeWhiteCard);
       ThemePrefManager pref = new ThemePrefManager(this );

       // The colours come from the static BaseThemeActivity.currentTheme, which must be set before
       // this screen opens.
       pref.setStatusBarColor(BaseThemeActivity.currentTheme.getMainLightThemeColor());

       headerLayout.setBackgroundColor(getResources().getColor(BaseThemeActivity.currentTheme.getMainLightThemeColor()));

       addVideoText.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(BaseThemeActivity.currentTheme.getMainThemeColor())));


       recyclerView = findViewById(R.id.recycleViewList);
       // A span count of 1 makes the grid a single-column list.
       recyclerView.setLayoutManager(new NoPredictiveGridLayoutManager(this, 1));
       // The list is created before the task starts, since the task is given this activity.
       videoList = new ArrayList();
       new VaultTransferTask(this, 0).execute(new String[0]);

       // Index 0 handles the add-video button and index 1 handles the back button; both share one
       // listener class.
       findViewById(R.id.addVideo).setOnClickListener(new VaultVideoListClickListener(this, 0));
       findViewById(R.id.back).setOnClickListener(new VaultVideoListClickListener(this,  1));

    }

   @Override
   public final void onDestroy() {
      super.onDestroy();
   }

   @Override
   public final void onResume() {
      super.onResume();
       // A screen-view event is logged on every resume; any analytics failure is swallowed so the
       // screen still resumes.
       try {
           Bundle bundle = new Bundle();
           bundle.putString("screen_name", "Vault video Add Activity");
           bundle.putString("screen_class", "Vault video Add Activity");
           FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
       } catch (Exception unused) {
       }

    }


}
