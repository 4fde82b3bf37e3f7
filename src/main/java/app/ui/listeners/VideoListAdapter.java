/*
 * Binds the folder screen's video list but keeps the data on FolderInsideVideoListActivity. The
 * constructor points filteredVideos and selectedVideos at the given list, and every row reads
 * selectedVideos. Each row uses the grid or linear layout according to the IsGridView preference.
 * It shows a watched-progress bar when a recent entry has the same path, and its tap and more
 * button go to VideoItemMenuClickListener. Filtering is done by a VideoListFilter built on this
 * adapter.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.Screens.FolderInsideVideoListActivity;
import com.galrito.audiovideoplayer.modal.VideoListModal;
import com.galrito.audiovideoplayer.utils.Utils;

import app.filter.VideoListFilter;

import java.util.ArrayList;

public final class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    public final FolderInsideVideoListActivity activity;

    public VideoListAdapter(FolderInsideVideoListActivity activity, ArrayList<VideoListModal> videos) {
        this.activity = activity;
        // Both fields share one list object, so a change through one shows in the other until
        // either is reassigned.
        activity.filteredVideos = videos;
        activity.selectedVideos = videos;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // The layout is chosen when a holder is created, so a change to IsGridView affects only
        // holders created after it.
        if (activity.prefs.getBoolean("IsGridView", false)) {
            v = LayoutInflater.from(activity).inflate(R.layout.item_gride_video_list, parent, false);
        } else {
            v = LayoutInflater.from(activity).inflate(R.layout.item_linear_video_list, parent, false);
        }

        // Views are looked up once here and cached on the holder for onBindViewHolder.
        VideoViewHolder viewHolder = new VideoViewHolder(v);
        viewHolder.moreButton = v.findViewById(R.id.moreBtn);
        viewHolder.thumbnail = v.findViewById(R.id.imgFile);
        viewHolder.sizeText = v.findViewById(R.id.fileSize);
        viewHolder.nameText = v.findViewById(R.id.nameFile);
        viewHolder.progressBar = v.findViewById(R.id.Progressbar);
        viewHolder.durationText = v.findViewById(R.id.durationTV);
        viewHolder.folderText = v.findViewById(R.id.folderName);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder viewHolder = (VideoViewHolder) holder;
        // Any exception while binding is swallowed, and the steps that had not run yet leave their
        // views unset.
        try {
            int matchedPosition = -1;
            int recentIndex = -1;
            // recentIndex ends as the last recent entry with the same path. matchedPosition is set
            // to position only on a match, so position == matchedPosition means saved progress exists.
            if (activity.recentDbHelper.getDataCount() != 0) {
                for (int j = 0; j < activity.recentVideos.size(); j++) {
                    if (activity.recentVideos.get(j).getPath().equals(activity.selectedVideos.get(position).getPath())) {
                        recentIndex = j;
                        matchedPosition = position;
                    }
                }
            }
            if (position == matchedPosition) {

                viewHolder.progressBar.setVisibility(View.VISIBLE);
                try {
                    int total = Integer.parseInt(activity.recentVideos.get(recentIndex).getDuartion());
                    // Progress is the last played time as a percentage of the duration; for
                    // example, 30000 of 120000 gives 25. A zero or non-numeric duration throws
                    // here, and the bar is hidden again so no earlier row's progress shows.
                    int percentage = (int) (Long.parseLong(activity.recentVideos.get(recentIndex).getLastPlayedTime()) * 100 / total);
                    viewHolder.progressBar.setMax(100);
                    viewHolder.progressBar.setProgress(percentage);
                    viewHolder.progressBar.setProgressTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.Growth)));
                } catch (Exception e) {
                    viewHolder.progressBar.setVisibility(View.GONE);
                }
            } else {
                viewHolder.progressBar.setVisibility(View.GONE);
            }
            // Glide loads the thumbnail from the file path, scaled to 200 by 200 with center crop.
            com.bumptech.glide.Glide.with(activity).load(activity.selectedVideos.get(position).getPath()).centerCrop().override(200, 200).into(viewHolder.thumbnail);
            viewHolder.nameText.setText(activity.selectedVideos.get(position).getDISPLAY_NAME());
            // The size line joins the formatted size and the resolution quality with a diamond
            // separator.
            viewHolder.sizeText.setText(Utils.size(activity.selectedVideos.get(position).getSIZE()) + "  ◆  " + activity.selectedVideos.get(position).getResolutionQuality());
            viewHolder.durationText.setText(activity.selectedVideos.get(position).getDURATION());
            viewHolder.folderText.setText(Utils.getFolderName(activity.selectedVideos.get(position).getPath()));

            // Kind 0 is the row tap and kind 1 the more button. Both capture the bound position,
            // so new listeners are made on each bind.
            viewHolder.itemView.setOnClickListener(new VideoItemMenuClickListener(this, position, 0));

            viewHolder.moreButton.setOnClickListener(new VideoItemMenuClickListener(this, position, 1));
        } catch (Exception e) {
        }
    }


    @Override
    public int getItemCount() {
        // Counts selectedVideos on the activity, the same list the rows read.
        return activity.selectedVideos.size();
    }

    /**
     * Closes the dialog only when the activity is not finishing and the dialog is showing, which
     * is what the negated OR expresses. Errors while closing are logged, not rethrown.
     */
    public static void dismissDialog(VideoListAdapter videoAdapter, Dialog dialog) {
        try {
            if (!(videoAdapter.activity.isFinishing() || !dialog.isShowing())) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Filter getFilter() {
        // Each call creates a new VideoListFilter tied to this adapter.
        return new VideoListFilter(this);
    }
}
