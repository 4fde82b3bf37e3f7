/*
 * Lists the video files found in the TrimVideo folder under the external Downloads directory,
 * reads each file's duration and resolution, and shows them in a RecyclerView with play, share and
 * delete actions. onResume calls loadTrimmedVideos, which rebuilds two parallel fields: list holds
 * file paths and videoItems holds the matching models. The inner adapter reads both fields
 * directly. On the Utils.isAbove10() path a delete goes through a system confirmation, and
 * selectedPosition carries the row index from the click into the intentSenderLauncher callback; on
 * the other path the file is deleted through the ContentResolver at once. Tapping a row hands a
 * copy of videoItems to PlayVideoActivity as a static playlist after an interstitial.
 */
package com.galrito.audiovideoplayer.trimvid;

import ads.AdManager;
import ads.NativeAdHelper;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.Screens.BaseThemeActivity;
import com.galrito.audiovideoplayer.Screens.PlayVideoActivity;
import com.galrito.audiovideoplayer.modal.VideoListModal;
import com.galrito.audiovideoplayer.utils.GetDataVideo;
import com.galrito.audiovideoplayer.utils.ThemePrefManager;
import com.galrito.audiovideoplayer.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TrimVideoActivity extends AppCompatActivity {
    ImageView trimBtn;
    GetDataVideo mediaQuery;
    /**
     * Time of the last accepted tap on any row's menu button; one field is shared by all rows, so
     * a quick tap on a different row is also ignored.
     */
    private long mLastClickTime;
    RecyclerView recyclerView;
    TextView folderName;

    LinearLayout noData;
    /**
     * Absolute file paths of the shown videos; index i matches videoItems index i, and
     * getItemCount returns this list's size.
     */
    List<String> list;
    TextView noVidTxt;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * Models built in the same order as list; a copy becomes PlayVideoActivity's playlist, so
     * POSITION indexes it correctly.
     */
    List<VideoListModal> videoItems;
    /**
     * Keeps the banner request to one per activity instance, even though loadTrimmedVideos runs on
     * every resume; onCreate resets it.
     */
    boolean isbanner = false;
    LinearLayout header_bg;
    SavedAdapter adapter;
    String selectedItem;
    /**
     * Row index chosen for deletion; the launcher callback gets no position of its own, so it
     * reads this field after the system dialog returns.
     */
    int selectedPosition = 0;

    // Handles the result of the system delete-confirmation request
    public final ActivityResultLauncher<IntentSenderRequest> intentSenderLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), result -> {
        // A cancelled system dialog returns a non-OK code, so both lists and the rows stay
        // unchanged.
        if (result.getResultCode() == RESULT_OK) {
            if (Utils.isAbove10()) {
                Toast.makeText(this, "Deleted Successfully", Toast.LENGTH_SHORT).show();
                try {
                    // list.get throws for an index outside the list, and the empty catch then
                    // skips both removals.
                    if (list.contains(list.get(selectedPosition))) {
                        list.remove(list.indexOf(list.get(selectedPosition)));
                    }
                    videoItems.remove(selectedPosition);
                } catch (Exception e) {
                }
                // The removal is announced at the old index, then later rows are rebound so the
                // position captured by each row's click listeners matches the shifted lists.
                adapter.notifyItemRemoved(selectedPosition);
                adapter.notifyItemRangeChanged(selectedPosition, list.size());
                if (list.isEmpty()) {
                    noData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    noData.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        }
    });

    /**
     * Replaces list and videoItems with new instances on every call, keeping the order listFiles
     * returns. Any exception in the body is swallowed, so a failure partway leaves whatever was
     * built so far.
     */
    private void loadTrimmedVideos() {
        try {
            File file = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/TrimVideo");
            // listFiles returns null when the folder is missing or unreadable, which leaves list
            // empty and shows the no-data view.
            File[] files = file.listFiles();

            list = new ArrayList<>();
            videoItems = new ArrayList<>();

            // Collect file paths
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    list.add(files[i].getPath());
                }
            }

            for (int pos = 0; pos < list.size(); pos++) {
                String path = list.get(pos);
                // The name is the text after the last slash, e.g. ".../TrimVideo/clip_1.mp4" gives
                // "clip_1.mp4".
                String name = path.substring(path.lastIndexOf("/") + 1);

                // These defaults are what the model gets when metadata can't be read: duration 0
                // and the text "not found.".
                long duration = 0;
                String resolutionStr = "not found.";

                MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
                try {
                    String authority = getPackageName() + ".provider";
                    // The file is opened through a content URI under the authority package name
                    // plus ".provider"; getUriForFile throws for paths outside the provider's
                    // configured roots, and the catch below then keeps the defaults.
                    Uri videoUri = FileProvider.getUriForFile(this, authority, new File(path));

                    metaRetriever.setDataSource(this, videoUri);

                    // extractMetadata returns null for a missing key, parseLong then throws, and
                    // the width and height reads are skipped too.
                    duration = Long.parseLong(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    String width = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    String height = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

                    // For example, width "1920" and height "1080" give "1920x1080".
                    if (width != null && height != null) {
                        resolutionStr = width + "x" + height;
                    }

                } catch (Exception e) {
                } finally {
                    try {
                        // Released in finally so each file's retriever is freed, including ones
                        // that failed to parse.
                        metaRetriever.release();
                    } catch (Exception e) {
                    }
                }

                // Add to list
                videoItems.add(new VideoListModal(
                        "",
                        "",
                        "",
                        list.get(pos),     // path
                        name,
                        "",
                        "",
                        duration,          // duration in ms
                        resolutionStr      // resolution formatted as "WxH"
                ));
            }

            // With no files, the white card used as the ad fallback is hidden along with the list.
            if (list.isEmpty()) {
                noData.setVisibility(View.VISIBLE);
                findViewById(R.id.relativeWhiteCard).setVisibility(View.GONE);
            } else {
                noData.setVisibility(View.GONE);
                // A new adapter is made because list and videoItems were replaced with new
                // instances rather than changed in place.
                adapter = new SavedAdapter();
                recyclerView.setAdapter(adapter);
                recyclerView.setVisibility(View.VISIBLE);
                if (isbanner == false) {
                    FrameLayout adContainer = findViewById(R.id.frameviewSmallDp);
                    RelativeLayout fallback = findViewById(R.id.relativeWhiteCard);
                    NativeAdHelper.getInstance().loadBannerAd(this, adContainer, fallback);
                }
                isbanner = true;
            }


        } catch (Exception e) {

        }
    }

    /**
     * Holds no data of its own: binding, counting and deletion all use the activity's list and
     * videoItems, so those two must stay the same length and order.
     */
    public class SavedAdapter extends RecyclerView.Adapter<SavedAdapter.MyView> {
        @Override
        public MyView onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(TrimVideoActivity.this).inflate(R.layout.item_linear_video_list, parent, false);
            return new MyView(v);
        }

        @SuppressLint("NewApi")
        @Override
        public void onBindViewHolder(MyView holder, int position) {
            try {

                // Glide decodes a thumbnail from the file path, cropped to 200 by 200 pixels.
                Glide.with(TrimVideoActivity.this)
                        .load(list.get(position)).centerCrop()
                        .override(200, 200).into(holder.imgFile);

                String path = new File(list.get(position)).getAbsolutePath();
                String name = path.substring(path.lastIndexOf("/") + 1);
                holder.nameFile.setText(name);

                holder.durationTV.setVisibility(View.GONE);
                try {
                    // The byte length is passed as a string to Utils.size for display; if that
                    // throws, the size view is hidden instead.
                    holder.fileSize.setText(Utils.size(String.valueOf(new File(list.get(position)).length())));
                } catch (Exception e) {
                    holder.fileSize.setVisibility(View.GONE);
                    e.printStackTrace();
                }
                holder.folderName.setText(Utils.getFolderName(list.get(position)));

            } catch (Exception e) {
            }
            // Listeners are replaced on each bind, so the captured position is the one from the
            // latest bind of this holder.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copied so later removals from videoItems don't change the list the player
                    // was given.
                    PlayVideoActivity.playlist = new ArrayList<>(videoItems);
                    AdManager.getInstance().showInterstitial(TrimVideoActivity.this, s -> {
                        startActivity(new Intent(TrimVideoActivity.this, PlayVideoActivity.class)
                                .putExtra("POSITION", position)
                                .putExtra("vaultVideoOpen", "no"));
                    });
                }
            });


            holder.moreBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (System.currentTimeMillis() - mLastClickTime < 1200) {
                        return; // ignore repeated taps within 1200 ms
                    }
                    // The stamp is taken only after the check passes, so the 1200 ms window counts
                    // from the last accepted tap.
                    mLastClickTime = System.currentTimeMillis();
                    Dialog dialog = new Dialog(TrimVideoActivity.this);
                    dialog.setContentView(getLayoutInflater().inflate(R.layout.dialog_video_trim_menu, null));
                    dialog.getWindow().setBackgroundDrawable(null);

                    float scale = TrimVideoActivity.this.getResources().getDisplayMetrics().density;
                    // Offsets are in dp and scaled by density; at density 3.0 the dialog moves by
                    // -390 and 60 pixels.
                    Utils.moveDialogToPosition(dialog, v, (int) (-130 * scale), (int) (20 * scale));

                    // This screen has no details action, so that menu entry is hidden.
                    dialog.findViewById(R.id.detailsMenu).setVisibility(View.GONE);
                    dialog.findViewById(R.id.shareMenu).setOnClickListener(view -> {
                        dismissDialog(dialog);
                        try {
                            // Installs a VM policy built with no detections, replacing the
                            // process's current StrictMode VM policy.
                            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                            StrictMode.setVmPolicy(builder.build());
                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.setType("video/*");
                            File file = new File(list.get(position));
                            // Shares a content URI from the same provider authority used when
                            // reading metadata.
                            share.putExtra(Intent.EXTRA_STREAM,
                                    FileProvider.getUriForFile(TrimVideoActivity.this,
                                            getPackageName() + ".provider", file));

                            startActivity(Intent.createChooser(share, "Send to..."));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });


                    dialog.findViewById(R.id.deleteMenu).setOnClickListener(view -> {
                        dismissDialog(dialog);
                        Dialog deleteDialog = new Dialog(TrimVideoActivity.this);
                        deleteDialog.setContentView(R.layout.dialog_delete_video);
                        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        deleteDialog.show();
                        ((CardView) deleteDialog.findViewById(R.id.okBtn)).setCardBackgroundColor(getResources().getColor(BaseThemeActivity.currentTheme.getMainThemeColor()));
                        deleteDialog.findViewById(R.id.okBtn).setOnClickListener(okView -> {
                            deleteDialog.dismiss();
                            // Saved in selectedPosition because on the confirmation path the
                            // removal happens later, in intentSenderLauncher.
                            int pos = selectedPosition = position;
                            selectedItem = list.get(pos);
                            File file = new File(list.get(position));
                            // With Utils.isAbove10(), deletion waits for the user in a system
                            // dialog; otherwise it runs here and the lists are updated right away.
                            if (Utils.isAbove10()) {
                                Uri uri = null;
                                ArrayList<Uri> urls = new ArrayList<>();
                                try {
                                    // Looks up the MediaStore entry for the file; if none is found
                                    // or the lookup throws, urls stays empty and neither a request
                                    // nor a list change follows.
                                    uri = GetDataVideo.getVideoContentUri(new File(file.getAbsolutePath()), TrimVideoActivity.this);
                                } catch (Throwable th) {
                                    th.printStackTrace();
                                }
                                if (uri != null) {
                                    urls.add(uri);
                                }
                                if (!urls.isEmpty()) {
                                    // The returned PendingIntent's IntentSender shows the system
                                    // delete confirmation, and its result arrives in
                                    // intentSenderLauncher.
                                    PendingIntent createDeleteRequest = MediaStore.createDeleteRequest(getContentResolver(), urls);
                                    {

                                        IntentSender intentSender = createDeleteRequest.getIntentSender();
                                        intentSenderLauncher.launch(new IntentSenderRequest.Builder(intentSender).build());
                                    }
                                }
                            } else {
                                // Matches MediaStore rows whose DATA column equals the file's
                                // absolute path.
                                String selection = MediaStore.Files.FileColumns.DATA + "=?";
                                String[] selectionArgs = new String[]{
                                        file.getAbsolutePath()
                                };
                                ContentResolver contentResolver = getContentResolver();
                                Uri filesUri = MediaStore.Files.getContentUri("external");
                                contentResolver.delete(filesUri, selection, selectionArgs);
                                // If the file still exists, run the delete again
                                if (file.exists()) {
                                    contentResolver.delete(filesUri, selection, selectionArgs);
                                }
                                // Both lists drop the row at position right after the delete calls
                                // return, without reading their results.
                                try {
                                    if (list.contains(list.get(position))) {
                                        list.remove(list.indexOf(list.get(position)));
                                    }
                                    videoItems.remove(position);
                                } catch (Exception e) {
                                }
                                // Same notification order as in the launcher callback: remove
                                // first, then rebind later rows so their captured positions shift
                                // down.
                                SavedAdapter.this.notifyItemRemoved(position);
                                adapter.notifyItemRangeChanged(position, list.size());
                                if (list.isEmpty()) {
                                    noData.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                } else {
                                    noData.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                        deleteDialog.findViewById(R.id.okCancel).setOnClickListener(cancelView -> deleteDialog.dismiss());
                    });

                    dialog.show();
                }
            });


        }

        /**
         * Dismisses only while the activity isn't finishing and the dialog is showing; any
         * exception is printed rather than thrown.
         */
        private void dismissDialog(Dialog dialog) {
            try {
                if (!isFinishing()) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // Counts list, so videoItems must be kept the same length for the row's POSITION to be
            // valid in the player.
            return list.size();
        }

        /**
         * Caches the views of item_linear_video_list so binding doesn't search the layout each
         * time.
         */
        public class MyView extends RecyclerView.ViewHolder {
            ImageView imgFile, moreBtn;
            TextView fileSize;
            TextView nameFile;
            TextView folderName;
            TextView durationTV;

            public MyView(View v) {
                super(v);
                moreBtn = v.findViewById(R.id.moreBtn);
                imgFile = v.findViewById(R.id.imgFile);
                fileSize = v.findViewById(R.id.fileSize);
                nameFile = v.findViewById(R.id.nameFile);
                folderName = v.findViewById(R.id.folderName);
                durationTV = v.findViewById(R.id.durationTV);
            }
        }
    }

    /**
     * Uses BaseThemeActivity.currentTheme: the light color for the status bar and header, the main
     * color for the trim button tint.
     */
    private void changeToThemeColor() {
        new ThemePrefManager(this).setStatusBarColor(BaseThemeActivity.currentTheme.getMainLightThemeColor());
        header_bg.setBackgroundColor(getResources().getColor(BaseThemeActivity.currentTheme.getMainLightThemeColor()));
        trimBtn.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(BaseThemeActivity.currentTheme.getMainThemeColor())));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trim_video);
        trimBtn = findViewById(R.id.trimBtn);
        folderName = findViewById(R.id.folderName);
        noData = findViewById(R.id.noData);
        recyclerView = findViewById(R.id.recycleViewList);
        header_bg = findViewById(R.id.header_bg);
        noVidTxt = findViewById(R.id.noVidTxt);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        isbanner = false;
        preferences = getSharedPreferences("MyListView", Context.MODE_PRIVATE);
        editor = preferences.edit();
        changeToThemeColor();
        mediaQuery = new GetDataVideo(this);
        list = new ArrayList<>();
        videoItems = new ArrayList<>();

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Opens TrimFolderVideoActivity after the interstitial callback fires.
        trimBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.getInstance().showInterstitial(TrimVideoActivity.this, s -> {
                    startActivity(new Intent(TrimVideoActivity.this, TrimFolderVideoActivity.class));
                });
            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        loadTrimmedVideos();
        try {
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", "Trimmed Videos Activity");
            bundle.putString("screen_class", "Trimmed Videos Activity");
            FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        } catch (Exception ignored) {
        }
    }
}
