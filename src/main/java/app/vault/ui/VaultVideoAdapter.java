/*
 * Recycler adapter that lists vault videos from the activity's filePaths. Each row shows a Glide
 * thumbnail, the file name and the formatted size, with the duration and folder-name views hidden.
 * Taps on the row and on its more button go to VaultVideoItemClickListener with actions 0 and 1.
 * Those listeners reach back through this adapter to the activity's lists and to the shared
 * lastClickTime.
 */
package app.vault.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.Vault.VaultVideoActivity;
import com.galrito.audiovideoplayer.utils.Utils;

import java.io.File;

public final class VaultVideoAdapter extends RecyclerView.Adapter {
    public final VaultVideoActivity activity;
    /**
     * Milliseconds of the last accepted more-button tap. One value serves all rows, so the
     * debounce covers the whole list.
     */
    public long lastClickTime;

    public VaultVideoAdapter(VaultVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        // The row count follows filePaths alone, so every listener that removes entries also
        // removes the matching entry in videoModels.
        return this.activity.filePaths.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
        try {
            // The thumbnail is decoded at 200 by 200 pixels and centre-cropped.
            Glide.with(activity).load(activity.filePaths.get(position)).centerCrop().override(200, 200).into(videoViewHolder.thumbnail);
            File file = new File(activity.filePaths.get(position));
            String absolutePath = file.getAbsolutePath();
            String separator = "/";
            // The name is the text after the last slash; for example, "/a/b/clip.mp4" gives
            // "clip.mp4".
            int lastIndexOf = absolutePath.lastIndexOf(separator);
            String name = absolutePath.substring(lastIndexOf + 1);
            videoViewHolder.nameText.setText(name);
            videoViewHolder.folderNameText.setVisibility(View.GONE);
            videoViewHolder.durationText.setVisibility(View.GONE);
            TextView sizeText = videoViewHolder.sizeText;
            try {
                // The byte length is formatted by Utils.size. If that fails, the size view is
                // hidden for this row.
                String bytes = String.valueOf(new File(activity.filePaths.get(position)).length());
                String size = Utils.size(bytes);
                sizeText.setText(size);
            } catch (Exception e) {
                sizeText.setVisibility(View.GONE);
                e.printStackTrace();
            }
            // New listeners are made on every bind, so each one holds the position this row has
            // now.
            videoViewHolder.itemView.setOnClickListener(new VaultVideoItemClickListener(this, position, 0));
            videoViewHolder.moreButton.setOnClickListener(new VaultVideoItemClickListener(this, position, 1));
        } catch (Exception ignored) {
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(this.activity);
        View inflate = layoutInflater.inflate(R.layout.item_linear_video_list, viewGroup, false);
        VideoViewHolder videoViewHolder = new VideoViewHolder(inflate);
        // Child views are looked up once per holder, not on every bind.
        videoViewHolder.moreButton = inflate.findViewById(R.id.moreBtn);
        videoViewHolder.thumbnail = inflate.findViewById(R.id.imgFile);
        videoViewHolder.sizeText = inflate.findViewById(R.id.fileSize);
        videoViewHolder.folderNameText = inflate.findViewById(R.id.folderName);
        videoViewHolder.nameText = inflate.findViewById(R.id.nameFile);
        videoViewHolder.durationText = inflate.findViewById(R.id.durationTV);
        return videoViewHolder;
    }
}
