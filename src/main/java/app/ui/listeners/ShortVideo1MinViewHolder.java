/*
 * Holds one row view of the one-minute short video list, with fields for play, pause and thumbnail
 * images that the constructor leaves null.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ShortVideo1MinViewHolder extends RecyclerView.ViewHolder {
    public ImageView playIcon;
    public ImageView pauseIcon;
    public ImageView thumbView;

    public ShortVideo1MinViewHolder(View itemView) {
        super(itemView);
    }
}
