/*
 * Shows a searchable, name-sorted list of videos from which one is picked for trimming. onCreate
 * themes the header, wires the search toggle and text watcher, and starts LoadVideosTask, which
 * shows a progress dialog, takes the video list in the background, then sorts it, chooses the
 * empty state or the list plus a banner ad, and installs VideoListAdapter. The adapter and the
 * search code share the activity fields allVideos and filteredVideos: a query rebuilds
 * filteredVideos from allVideos, and the adapter draws rows from filteredVideos. Tapping a row
 * runs the ad flow and then opens TrimActivity with that video's path, while a row's more button
 * opens a small menu with a details dialog.
 */
package com.galrito.audiovideoplayer.trimvid;

import ads.AdManager;
import ads.NativeAdHelper;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.Screens.BaseThemeActivity;
import com.galrito.audiovideoplayer.Screens.HomeVideoActivity;
import com.galrito.audiovideoplayer.modal.VideoListModal;
import com.galrito.audiovideoplayer.utils.GetDataVideo;
import com.galrito.audiovideoplayer.utils.ThemePrefManager;
import com.galrito.audiovideoplayer.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Most state lives on the activity rather than the adapter, so the text watcher, the load task and
 * the adapter all read and replace the same list fields.
 */
public class TrimFolderVideoActivity extends AppCompatActivity {

    VideoListAdapter videoListAdapter;
    RecyclerView recycleViewList;
    Dialog progressDialog;
    GetDataVideo mediaQuery;
    /**
     * Null until onPostExecute builds the adapter, which sets it to the very instance held in
     * list; it then stays the full, sorted set.
     */
    ArrayList<VideoListModal> allVideos;
    /**
     * The rows on screen, so row positions index this list and not allVideos; it is replaced
     * wholesale on each query, never edited in place.
     */
    ArrayList<VideoListModal> filteredVideos;
    /**
     * Its emptiness after loading decides whether search results may toggle the empty view; when
     * nothing loaded, the empty state set in onPostExecute is left untouched.
     */
    ArrayList<VideoListModal> list = new ArrayList<>();
    /**
     * Shared by every row's more button, so the 1200 ms guard also blocks a quick tap on a
     * different row.
     */
    private long mLastClickTime = 0;
    TextView folderName;
    ImageView searchVideo;
    LinearLayout noData;
    EditText searchVideoTxt;
    LinearLayout header_bg;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * Set to the most recently created activity in onCreate; getInstance returns null before the
     * first onCreate.
     */
    private static TrimFolderVideoActivity instance;
    public static TrimFolderVideoActivity getInstance() {
        return instance;
    }
    /**
     * Reads colours from BaseThemeActivity.currentTheme, so it must run after header_bg and
     * searchVideoTxt are looked up, as onCreate does; called earlier, those fields are null and it
     * throws.
     */
    private void changeToThemeColor() {
        new ThemePrefManager(TrimFolderVideoActivity.this).setStatusBarColor(BaseThemeActivity.currentTheme.getMainLightThemeColor());
        header_bg.setBackgroundColor(TrimFolderVideoActivity.this.getResources().getColor(BaseThemeActivity.currentTheme.getMainLightThemeColor()));

        searchVideoTxt.setTextColor(getResources().getColor(BaseThemeActivity.currentTheme.getIconColor()));
        searchVideoTxt.setHintTextColor(getResources().getColor(BaseThemeActivity.currentTheme.getIconColor_light()));
    }

    /**
     * Clears focus first, then hides the keyboard via the search field's window token, and sets
     * the window's soft input mode so the keyboard does not come back when the window regains
     * focus. Failures are printed and swallowed.
     */
    public void hideKeyBoard() {
        try {
            findViewById(R.id.searchVideoTxt).clearFocus();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(findViewById(R.id.searchVideoTxt).getWindowToken(), 0);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open search before leaving: the first press restores the title and icon
        // and clears the text, which makes onTextChanged run with an empty query and restore the
        // full list; a second press finishes the activity.
        if (searchVideoTxt.getVisibility() == View.VISIBLE) {
            hideKeyBoard();
            findViewById(R.id.searchVideo).setVisibility(View.VISIBLE);
            searchVideoTxt.setText("");
            searchVideoTxt.setVisibility(View.GONE);
            folderName.setVisibility(View.VISIBLE);
        } else
            finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trim_folder_video);

        instance = this;

        recycleViewList = findViewById(R.id.recycleViewList);
        folderName = findViewById(R.id.folderName);
        searchVideo = findViewById(R.id.searchVideo);
        noData = findViewById(R.id.noData);
        searchVideoTxt = findViewById(R.id.searchVideoTxt);
        header_bg = findViewById(R.id.header_bg);

        // A grid with one vertical span, so it lays out as a single-column list.
        recycleViewList.setLayoutManager(new NpaGridLayoutManager(TrimFolderVideoActivity.this, 1, RecyclerView.VERTICAL, false));
        preferences = getSharedPreferences("MyListView", Context.MODE_PRIVATE);
        editor = preferences.edit();
        changeToThemeColor();

        findViewById(R.id.searchVideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The focus and keyboard request runs 100 ms later, after the field below has been
                // made visible; a view that is still GONE cannot take focus.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        searchVideoTxt.requestFocus();
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(searchVideoTxt, InputMethodManager.SHOW_FORCED);
                    }
                }, 100);
                findViewById(R.id.searchVideo).setVisibility(View.GONE);
                searchVideoTxt.setVisibility(View.VISIBLE);
                folderName.setVisibility(View.GONE);
            }
        });

        findViewById(R.id.searchVideoClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text goes through onTextChanged, which restores the full list and
                // hides this close button.
                searchVideoTxt.setText("");
            }
        });

        mediaQuery = new GetDataVideo(this);
        // Reset before the task starts, so list is never null when onPostExecute reads it.
        list = new ArrayList<>();
        new LoadVideosTask().execute();

        searchVideoTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Until onPostExecute has built the adapter, videoListAdapter and allVideos are
                // still null. This catch keeps typing before the load finishes from crashing the
                // watcher.
                try {
                    // The query is trimmed and both sides are lower-cased, so typing "  CAT "
                    // matches "cat_clip.mp4"; an all-space query counts as empty and shows
                    // everything.
                    if (charSequence.toString().trim().isEmpty()) {
                        // Points back at the full list rather than copying it, so filteredVideos,
                        // allVideos and list become one instance again.
                        filteredVideos = allVideos;
                        findViewById(R.id.searchVideoClose).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.searchVideoClose).setVisibility(View.VISIBLE);
                        ArrayList<VideoListModal> matches = new ArrayList<>();
                        for (VideoListModal video : allVideos) {
                            if (video.getDISPLAY_NAME().toLowerCase().contains(charSequence.toString().trim().toLowerCase())) matches.add(video);
                        }
                        filteredVideos = matches;
                    }
                    // A full refresh is used because the row list is a different object after each
                    // query.
                    videoListAdapter.notifyDataSetChanged();

                    if (!list.isEmpty()) {
                        // With videos loaded, a query with no matches swaps the list for the empty
                        // view and hides the search icon.
                        if (filteredVideos.isEmpty()) {
                            noData.setVisibility(View.VISIBLE);
                            recycleViewList.setVisibility(View.GONE);
                            searchVideo.setVisibility(View.GONE);
                        } else {
                            noData.setVisibility(View.GONE);
                            recycleViewList.setVisibility(View.VISIBLE);
                            // The search icon stays hidden while the search field is open.
                            if (searchVideoTxt.getVisibility() != View.VISIBLE) {
                                searchVideo.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Runs in AsyncTask order: onPreExecute on the main thread shows the dialog, doInBackground
     * fetches the list on a worker thread, and onPostExecute back on the main thread sorts it and
     * builds the adapter. Its parameter and result types are unused; doInBackground returns null.
     */
    public class LoadVideosTask extends AsyncTask<String, String, String> {

        @Override
        public String doInBackground(String... strings) {
            try {
                // The list is not queried here; it copies the value already held by
                // HomeVideoActivity's view model, so the sort below leaves the home list's order
                // alone. If this read throws, list keeps the empty list set in onCreate.
                list=new ArrayList<>(HomeVideoActivity.instance.videoViewModel.getVideoListLiveData().getValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // Comparing upper-cased names makes the order case-insensitive: "apple.mp4" sorts
                // before "Banana.mp4", whereas plain compareTo puts 'B' (66) before 'a' (97). If a
                // comparison throws, for example on a null name, the exception is swallowed and
                // list keeps whatever order it then has.
                Collections.sort(list, new Comparator<VideoListModal>() {
                    @Override
                    public int compare(VideoListModal o1, VideoListModal o2) {
                        return o1.getDISPLAY_NAME().toUpperCase().compareTo(o2.getDISPLAY_NAME().toUpperCase());
                    }
                });
            } catch (Exception ignored) {
            }
            try {
                // Wrapped because progressDialog stays null if creating it in onPreExecute failed.
                progressDialog.dismiss();
            } catch (Exception ignored) {
            }

            // An empty result hides the list, the search icon and the white card that would hold
            // the banner ad.
            if (list.isEmpty()) {
                noData.setVisibility(View.VISIBLE);
                recycleViewList.setVisibility(View.GONE);
                searchVideo.setVisibility(View.GONE);

                findViewById(R.id.relativeWhiteCard).setVisibility(View.GONE);
            } else {
                noData.setVisibility(View.GONE);
                recycleViewList.setVisibility(View.VISIBLE);
                searchVideo.setVisibility(View.VISIBLE);

                FrameLayout frameviewSmallDp = findViewById(R.id.frameviewSmallDp);
                RelativeLayout backgroundLayout = findViewById(R.id.relativeWhiteCard);
                // The banner ad is requested only when there are videos, into frameviewSmallDp
                // inside relativeWhiteCard.
                NativeAdHelper.getInstance().loadBannerAd(TrimFolderVideoActivity.this,frameviewSmallDp,backgroundLayout);

            }
            // Both arguments are list, so until the first non-empty query the adapter's full and
            // shown lists are the same object as list.
            videoListAdapter = new VideoListAdapter(list, list);
            recycleViewList.setAdapter(videoListAdapter);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            try {
                // Dismisses any dialog left from an earlier run before a new one replaces the
                // reference.
                if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
            } catch (Exception ignored) {
            }
            try {
                progressDialog = new Dialog(TrimFolderVideoActivity.this);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Not cancelable, so back cannot close it while loading; only onPostExecute
                // dismisses it.
                progressDialog.setCancelable(false);
                progressDialog.setContentView(R.layout.layout_progress);
                progressDialog.show();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * An inner class, so it reaches the activity's views and list fields directly; getItemCount
     * and onBindViewHolder both read filteredVideos.
     */
    public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.MyView> implements Filterable {

        /**
         * The adapter writes the activity's own fields, not fields of its own. Both start as the
         * same list instance. Filtering replaces filteredVideos with a new list and leaves
         * allVideos as the full set.
         */
        public VideoListAdapter(ArrayList<VideoListModal> all, ArrayList<VideoListModal> filtered) {
            allVideos = all;
            filteredVideos = filtered;
        }

        /**
         * Dismisses only while the activity is not finishing and the dialog is still showing; any
         * error is printed rather than thrown.
         */
        private void dismissDialog(Dialog dialog) {
            try {
                if (!isFinishing() && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @SuppressLint("NewApi")
        public void onBindViewHolder(final VideoListAdapter.MyView myView, final int position) {
            // If any step here throws, the remaining fields are not set, so a recycled row can
            // keep text from the video it showed before.
            try {
                // Loads the thumbnail from the file path, scaled to a fixed 200 by 200 pixels and
                // centre-cropped.
                Glide.with(TrimFolderVideoActivity.this).load(filteredVideos.get(position).getPath()).centerCrop().override(200, 200).into(myView.imgFile);
                myView.nameFile.setText(filteredVideos.get(position).getDISPLAY_NAME());
                // The row reads "<size>  ◆  <quality>".
                myView.fileSize.setText(Utils.size(filteredVideos.get(position).getSIZE()) + "  ◆  " + filteredVideos.get(position).getResolutionQuality());
                myView.durationTV.setText(filteredVideos.get(position).getDURATION());

                // The folder label is derived from the file path by Utils.getFolderName.
                myView.folderName.setText(Utils.getFolderName(filteredVideos.get(position).getPath()));
            } catch (Exception ignored) {
            }

            // The listener is set again on every bind, so a recycled row carries the position of
            // the video it now shows.
            myView.itemView.setOnClickListener(new View.OnClickListener() {

                // position is the index this row was bound at. The path is read from filteredVideos
                // when the ad callback runs, and is passed to TrimActivity as the "path" extra.
                private void dispatchItemClick(int position) {
                    // The adapter's own hideKeyBoard, which shadows the activity's method of the
                    // same name here.
                    hideKeyBoard();
                    Intent intent=new Intent(TrimFolderVideoActivity.this, TrimActivity.class);
                    intent.putExtra("path",filteredVideos.get(position).getPath());
                    startActivity(intent);
                }

                @Override
                public void onClick(View v) {
                    // open the trimmer once the ad flow has finished
                    AdManager.getInstance().showAd(TrimFolderVideoActivity.this, () -> dispatchItemClick(position));
                }
            });

            myView.moreBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // ignore repeated taps within 1200 ms
                    if (System.currentTimeMillis() - mLastClickTime < 1200L) return;
                    mLastClickTime = System.currentTimeMillis();
                    hideKeyBoard();
                    final Dialog dialog = new Dialog(TrimFolderVideoActivity.this);
                    View contentView = getLayoutInflater().inflate(R.layout.dialog_video_trim_menu, null);
                    dialog.setContentView(contentView);
                    dialog.getWindow().setBackgroundDrawable(null);

                    // Share and delete are hidden, leaving details as the only action on this
                    // screen.
                    contentView.findViewById(R.id.shareMenu).setVisibility(View.GONE);
                    contentView.findViewById(R.id.deleteMenu).setVisibility(View.GONE);

                    // Offsets the popup 130 dp left and 20 dp below the button, converted to
                    // pixels by screen density; at density 3.0 that is -390 and 60 pixels, and the
                    // int cast truncates fractions.
                    float btnPosX = -130 * getResources().getDisplayMetrics().density;
                    float btnPosY = 20 * getResources().getDisplayMetrics().density;
                    Utils.moveDialogToPosition(dialog, v, (int) btnPosX, (int) btnPosY);

                    contentView.findViewById(R.id.detailsMenu).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The menu is closed before the properties dialog opens, so the two do
                            // not stack.
                            dismissDialog(dialog);
                            final Dialog propertiesDialog = new Dialog(TrimFolderVideoActivity.this);
                            propertiesDialog.setContentView(R.layout.dialog_properties);
                            propertiesDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            propertiesDialog.show();
                            ((TextView) propertiesDialog.findViewById(R.id.name)).setText(filteredVideos.get(position).getDISPLAY_NAME());
                            ((TextView) propertiesDialog.findViewById(R.id.fsize)).setText(Utils.size(filteredVideos.get(position).getSIZE()));
                            ((TextView) propertiesDialog.findViewById(R.id.location)).setText(filteredVideos.get(position).getPath());
                            ((TextView) propertiesDialog.findViewById(R.id.date)).setText(filteredVideos.get(position).getDATE());
                            ((TextView) propertiesDialog.findViewById(R.id.fResolution)).setText(filteredVideos.get(position).getResolution());
                            ((TextView) propertiesDialog.findViewById(R.id.tvResolutionQuality)).setText(filteredVideos.get(position).getResolutionQuality());
                            // okBtn and okCancel both simply close the dialog.
                            propertiesDialog.findViewById(R.id.okBtn).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    propertiesDialog.dismiss();
                                }
                            });
                            propertiesDialog.findViewById(R.id.okCancel).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    propertiesDialog.dismiss();
                                }
                            });
                            propertiesDialog.show();
                        }
                    });
                    dialog.show();
                }
            });
        }

        /**
         * Uses the searchVideoTxt field directly instead of looking the view up, otherwise
         * matching the activity's hideKeyBoard.
         */
        public void hideKeyBoard() {
            try {
                searchVideoTxt.clearFocus();
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchVideoTxt.getWindowToken(), 0);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public MyView onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new MyView(LayoutInflater.from(TrimFolderVideoActivity.this).inflate(R.layout.item_linear_video_list, viewGroup, false));
        }

        /**
         * Matches the same way as the text watcher except the query is not trimmed, so " cat" with
         * a leading space needs that space in the name. Unlike the watcher, publishResults shows
         * the search icon whenever matches exist, even while the search field is open.
         */
        public Filter getFilter() {
            return new Filter() {
                public Filter.FilterResults performFiltering(CharSequence charSequence) {
                    String charString = charSequence.toString();
                    if (charString.isEmpty()) {
                        filteredVideos = allVideos;
                    } else {
                        ArrayList<VideoListModal> filteredList = new ArrayList<>();
                        for (VideoListModal item : allVideos) {
                            if (item.getDISPLAY_NAME().toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(item);
                            }
                        }
                        filteredVideos = filteredList;
                    }
                    Filter.FilterResults filterResults = new Filter.FilterResults();
                    filterResults.values = filteredVideos;
                    return filterResults;
                }

                public void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
                    // Replaces filteredVideos with the list built in performFiltering before the
                    // adapter is refreshed.
                    filteredVideos = (ArrayList<VideoListModal>) filterResults.values;
                    try {
                        notifyDataSetChanged();
                    } catch (Exception ignored) {
                    }
                    if (!list.isEmpty()) {
                        if (filteredVideos.isEmpty()) {
                            noData.setVisibility(View.VISIBLE);
                            recycleViewList.setVisibility(View.GONE);
                            searchVideo.setVisibility(View.GONE);
                        } else {
                            noData.setVisibility(View.GONE);
                            recycleViewList.setVisibility(View.VISIBLE);
                            searchVideo.setVisibility(View.VISIBLE);
                        }
                    }
                }
            };
        }

        /**
         * The row count follows the current filter; this is read only after onPostExecute has set
         * filteredVideos.
         */
        public int getItemCount() {
            return filteredVideos.size();
        }

        /**
         * Holds the views of one item_linear_video_list row so binding does not look them up
         * again.
         */
        public class MyView extends RecyclerView.ViewHolder {
            ImageView imgFile, moreBtn;
            TextView fileSize, nameFile, durationTV, folderName;
            ProgressBar mProgressBar;

            public MyView(View view) {
                super(view);
                moreBtn = view.findViewById(R.id.moreBtn);
                imgFile = view.findViewById(R.id.imgFile);
                fileSize = view.findViewById(R.id.fileSize);
                nameFile = view.findViewById(R.id.nameFile);
                mProgressBar = view.findViewById(R.id.Progressbar);
                durationTV = view.findViewById(R.id.durationTV);
                folderName = view.findViewById(R.id.folderName);
            }
        }
    }

    public static class NpaGridLayoutManager extends GridLayoutManager {
        public NpaGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        /**
         * The constructor onCreate uses, with span count 1.
         */
        public NpaGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
            super(context, spanCount, orientation, reverseLayout);
        }

        /**
         * The four-argument form GridLayoutManager takes when it is declared in a layout XML file.
         */
        public NpaGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        /**
         * Predictive item animations are turned off for this layout manager.
         */
        public boolean supportsPredictiveItemAnimations() {
            return false;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        try {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Trim Video Selection Activity");
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "Trim Video Selection Activity");
            FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        } catch (Exception e) {

        }
    }
}
