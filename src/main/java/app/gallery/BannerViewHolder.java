/*
 * Ad row holder that FolderAdapter creates for non-folder view types, filling both layouts by view
 * id and handing them to NativeAdHelper when binding.
 */
package app.gallery;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class BannerViewHolder extends RecyclerView.ViewHolder {
    public FrameLayout littleBarLayout;
    public RelativeLayout masterBannerLayout;

    public BannerViewHolder(View view) {
        super(view);
    }
}
