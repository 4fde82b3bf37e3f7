package app.vault.ui;

import android.view.View;
import android.widget.ImageView;

/**
 * A vault video row with the two selection ticks of the video picker (HomeListAdapter's default
 * type). HomeListAdapter assigns every view field right after construction.
 */
public final class VaultVideoViewHolder extends VideoViewHolder {

    public ImageView uncheckedIcon;
    public ImageView checkedIcon;

    public VaultVideoViewHolder(View view) {
        super(view);
    }
}
