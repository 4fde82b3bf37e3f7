/*
 * Folder row holder; FolderAdapter sets the name and size text views by id after construction.
 */
package app.gallery;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class FolderViewHolder extends RecyclerView.ViewHolder {
    public TextView nameText;
    public TextView sizeText;

    public FolderViewHolder(View view) {
        super(view);
    }
}
