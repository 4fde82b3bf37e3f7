/*
 * Caches a video row's thumbnail, more button, text fields and progress bar; the constructor sets
 * none of them, so VideoListAdapter.onCreateViewHolder fills them in.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class VideoViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnail;
    public ImageView moreButton;
    public TextView nameText, sizeText, folderText, durationText;
    public ProgressBar progressBar;

    public VideoViewHolder(View itemView) {
        super(itemView);
    }
}
