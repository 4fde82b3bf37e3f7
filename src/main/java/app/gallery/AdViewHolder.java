/*
 * Row holder for two ad container layouts; the constructor only stores the view, so the creator
 * must assign both fields before use.
 */
package app.gallery;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class AdViewHolder extends RecyclerView.ViewHolder {
    public FrameLayout littleBarLayout;
    public RelativeLayout masterBannerLayout;

    public AdViewHolder(View view) {
        super(view);
    }
}
