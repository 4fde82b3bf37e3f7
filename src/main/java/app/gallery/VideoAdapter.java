/*
 * Binds the home video list. Rows and native-ad slots are told apart by fragment.adPositions:
 * video rows show a thumbnail, details and resume progress, while ad slots load a native ad once
 * per position. The constructor stores both lists on the fragment, so the adapter and the fragment
 * read the same state. Row and menu clicks go through VideoItemClickListener with the video's
 * index, and closeMenu dismisses a row's menu dialog.
 */
package app.gallery;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.castvideo.PlayerVideoApp;
import com.galrito.audiovideoplayer.fragment.VideoListFragment;
import com.galrito.audiovideoplayer.modal.DatabaseModal;
import com.galrito.audiovideoplayer.modal.VideoListModal;
import com.galrito.audiovideoplayer.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import ads.NativeAdHelper;
import app.callback.AdCallbackHolder;

/**
 * The home video list's adapter. Like FolderAdapter, video rows (88) and native-ad slots (99) share
 * one position space, so a video's index in fragment.displayedItems is its position minus the ad
 * slots before it; that index is what the row and menu listeners get.
 */
public final class VideoAdapter extends RecyclerView.Adapter {
    public final VideoListFragment fragment;
    public long lastClickTime = 0;

    public VideoAdapter(VideoListFragment fragment, ArrayList filtered, ArrayList displayed) {
        this.fragment = fragment;
        fragment.filteredItems = filtered;
        fragment.displayedItems = displayed;
        // The ad positions are copied into a new list, so later changes to getAdPositions' result
        // do not reach the adapter's list.
        fragment.adPositions = new ArrayList<>(fragment.getAdPositions());
    }

    /** Closes a menu dialog that is still showing on a live screen. */
    public static void closeMenu(VideoAdapter adapter, Dialog dialog) {
        try {
            // isFinishing prevents dismissing a dialog on a closing activity; requireActivity
            // throws when the fragment is detached, and the catch absorbs that.
            if (!adapter.fragment.requireActivity().isFinishing() && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Each ad position adds one slot to the count, so 20 videos with ad positions [2, 9] give
        // 22 items.
        return fragment.displayedItems.size() + fragment.adPositions.size();
    }

    @Override
    public int getItemViewType(int position) {
        return fragment.adPositions.contains(position) ? 99 : 88;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(fragment.requireContext());
        if (viewType != 88) {
            View view = inflater.inflate(R.layout.item_list_edview, parent, false);
            AdViewHolder adViewHolder = new AdViewHolder(view);
            adViewHolder.littleBarLayout = view.findViewById(R.id.layoutLittleBar);
            adViewHolder.masterBannerLayout = view.findViewById(R.id.layoutMasterBanner);
            return adViewHolder;
        }
        // The IsGridView preference picks the grid or linear row layout only when the holder is
        // created; rows that already exist keep their layout.
        View view = inflater.inflate(fragment.prefs.getBoolean("IsGridView", false) ? R.layout.item_gride_video_list : R.layout.item_linear_video_list, parent, false);
        VideoViewHolder holder = new VideoViewHolder(view);
        holder.icon = view.findViewById(R.id.moreBtn);
        holder.thumbnail = view.findViewById(R.id.imgFile);
        holder.nameText = view.findViewById(R.id.nameFile);
        holder.sizeText = view.findViewById(R.id.fileSize);
        holder.durationText = view.findViewById(R.id.durationTV);
        holder.dateText = view.findViewById(R.id.folderName);
        holder.progressBar = view.findViewById(R.id.Progressbar);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof VideoViewHolder) {
            VideoViewHolder holder = (VideoViewHolder) viewHolder;
            // The index subtracts the ad slots above this position: with ads at 2 and 9, position
            // 10 gives 10 - 2 = 8, and position 5 gives 5 - 1 = 4.
            int index = position - ((List<Integer>) fragment.adPositions).stream().mapToInt(ad -> ad < position ? 1 : 0).sum();
            VideoListModal video = fragment.displayedItems.get(index);
            // The resume progress is the last played time as a share of the duration, from the
            // newest recent-play row of this path.
            holder.progressBar.setVisibility(View.GONE);
            // Every matching entry overwrites the progress, so the last match in recentItems
            // decides the value shown.
            for (DatabaseModal recent : fragment.recentItems) {
                if (recent.getPath().equals(video.getPath())) {
                    try {
                        holder.progressBar.setMax(100);
                        // The progress is lastPlayedTime as a percentage of duration, so 30000 of
                        // 120000 ms gives 25; a non-numeric value or a zero duration throws and
                        // that entry is skipped.
                        holder.progressBar.setProgress((int) (Long.parseLong(recent.getLastPlayedTime()) * 100 / Long.parseLong(recent.getDuartion())));
                        holder.progressBar.setProgressTintList(ColorStateList.valueOf(fragment.getResources().getColor(R.color.Growth)));
                        holder.progressBar.setVisibility(View.VISIBLE);
                    } catch (Exception ignored) {
                    }
                }
            }
            // Glide loads the image from the video path, center-cropped and sized to 200 by 200
            // pixels.
            Glide.with(fragment).load(video.getPath()).centerCrop().override(200, 200).into(holder.thumbnail);
            holder.nameText.setText(video.getDISPLAY_NAME());
            holder.sizeText.setText(Utils.size(video.getSIZE()) + "  ◆  " + video.getResolutionQuality());
            holder.durationText.setText(video.getDURATION());
            holder.dateText.setText(Utils.getFolderName(video.getPath()));
            // Both listeners get the list index rather than the adapter position; the last
            // argument is 0 for the row and 1 for its more button.
            holder.itemView.setOnClickListener(new VideoItemClickListener(this, index, 0));
            holder.icon.setOnClickListener(new VideoItemClickListener(this, index, 1));
            return;
        }
        // An ad slot loads once per position until the layout changes (which clears loadedAdSlots).
        if (fragment.loadedAdSlots.containsKey(position)) {
            return;
        }
        // The position is recorded before the ad is requested, so a load that fails or throws is
        // still not retried when the row is bound again.
        fragment.loadedAdSlots.put(position, position);
        AdViewHolder holder = (AdViewHolder) viewHolder;
        try {
            // Positions 2 and 9 use the native ads PlayerVideoApp already holds, if any. Any other
            // position, or a missing ad, loads a new one with a holder of type 6, which
            // AdCallbackHolder treats as the video list.
            if (position == 2 && PlayerVideoApp.videoListED_1 != null) {
                NativeAdHelper.showNativeAd(fragment.requireActivity(), holder.littleBarLayout, holder.masterBannerLayout, PlayerVideoApp.videoListED_1);
            } else if (position == 9 && PlayerVideoApp.videoListED_2 != null) {
                NativeAdHelper.showNativeAd(fragment.requireActivity(), holder.littleBarLayout, holder.masterBannerLayout, PlayerVideoApp.videoListED_2);
            } else {
                NativeAdHelper.loadNativeAdWithCallback(fragment.requireActivity(), holder.littleBarLayout, holder.masterBannerLayout, new AdCallbackHolder(position, 6, this));
            }
        } catch (Exception ignored) {
        }
    }
}
