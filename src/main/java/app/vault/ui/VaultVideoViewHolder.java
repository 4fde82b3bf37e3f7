package app.vault.ui;

import android.view.View;
import android.widget.ImageView;

/**
 * A vault video row with the two selection ticks of the video picker (HomeListAdapter's default
 * type). HomeListAdapter assigns every view field right after construction.
 */
public final class VaultVideoViewHolder extends VideoViewHolder {

    public ImageView selectIcon;
    public ImageView selectIcon1;

    public VaultVideoViewHolder(View view) {
        super(view);
    }
}
