/*
 * Holds the views of one playlist row. The constructor only hands the row view to
 * RecyclerView.ViewHolder, and PlaylistAdapter.onCreateViewHolder looks up and fills the four
 * fields.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class PlaylistViewHolder extends RecyclerView.ViewHolder {

    public ImageView thumbnail;
    public TextView nameView, sizeView;
    public TextView durationView;

    public PlaylistViewHolder(View itemView) {

        super(itemView);
    }
}
