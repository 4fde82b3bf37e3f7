/*
 * Keeps the views of one item_theme preview card so ThemeAdapter can recolor them on each bind
 * without looking them up again. The constructor finds each view once by id and casts it to its
 * type. It also keeps the owning adapter, which onBindViewHolder reads to reach the activity's
 * resources.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrito.audiovideoplayer.R;

public final class ThemeViewHolder extends RecyclerView.ViewHolder {
    /**
     * The adapter that created this holder; binding uses it to reach the activity.
     */
    public final ThemeAdapter adapter;
    public final TextView title;
    public final TextView folderText;
    public final TextView videoText;
    public final ImageView headerBack;
    public final ImageView headerSearch;
    public final ImageView folderIcon;
    public final ImageView videoIcon;

    /**
     * Kept as a plain View because only its background tint is changed.
     */
    public final View headerBg;

    public ThemeViewHolder(ThemeAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // Each lookup must find a view of the cast type in item_theme. A missing id gives null,
        // which only fails when the view is used on bind, and a wrong type throws
        // ClassCastException here.
        View t = view.findViewById(R.id.textView);
        this.title = (TextView) t;
        View ft = view.findViewById(R.id.themeFolderTv);
        this.folderText = (TextView) ft;
        View vt = view.findViewById(R.id.themeVideoTV);
        this.videoText = (TextView) vt;
        View hb = view.findViewById(R.id.headerBack);
        this.headerBack = (ImageView) hb;
        View hs = view.findViewById(R.id.headerSearch);
        this.headerSearch = (ImageView) hs;
        View fi = view.findViewById(R.id.themeFolderIcon);
        this.folderIcon = (ImageView) fi;
        View vi = view.findViewById(R.id.themeVideoIcon);
        this.videoIcon = (ImageView) vi;
        View hbg = view.findViewById(R.id.header_bg);
        this.headerBg = hbg;
    }
}
