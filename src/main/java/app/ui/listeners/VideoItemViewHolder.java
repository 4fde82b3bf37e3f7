/*
 * RecyclerView holder with three image fields. The constructor only passes the view to the
 * superclass, so the fields stay null until some other code assigns them.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class VideoItemViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnail;
    public ImageView playButton;
    public ImageView pauseButton;

    public VideoItemViewHolder(View view) {
        super(view);
    }
}
