/*
 * Video row holder with seven public views; the constructor only stores the row view, so whoever
 * creates it must look up and assign each field before binding.
 */
package app.gallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class VideoViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView nameText;
    public TextView durationText;
    public TextView sizeText;
    public TextView dateText;
    public ImageView thumbnail;
    public ProgressBar progressBar;

    public VideoViewHolder(View view) {
        super(view);
    }
}
