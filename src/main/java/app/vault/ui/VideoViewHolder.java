/*
 * Holds the views of one video row. The fields stay null until the adapter that creates the holder
 * assigns them, as VaultVideoAdapter.onCreateViewHolder does.
 */
package app.vault.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class VideoViewHolder extends RecyclerView.ViewHolder {

    public ImageView thumbnail;
    public TextView nameText;
    public TextView sizeText;
    public ImageView moreButton;
    public TextView durationText;
    public TextView folderNameText;

    public VideoViewHolder(View view) {
        super(view);
    }
}
