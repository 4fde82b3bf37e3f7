/*
 * Holds the thumbnail, name and size views for a folder row. The fields start null, because the
 * constructor only passes the row view to the superclass and whoever creates the holder must
 * assign them.
 */
package app.vault.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class FolderViewHolder extends RecyclerView.ViewHolder {

    public ImageView thumbnail;
    public TextView nameText;
    public TextView sizeText;

    public FolderViewHolder(View view) {
        super(view);
    }

}
