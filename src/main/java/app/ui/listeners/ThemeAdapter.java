/*
 * Shows one preview card per theme in a RecyclerView on the theme picker screen.
 * onCreateViewHolder inflates item_theme into a ThemeViewHolder. onBindViewHolder reads the
 * ThemeModel at that position and tints the card: the header background, folder and video icons
 * and labels use the theme's main color, while the title, search and back icons use its icon
 * color.
 */
package app.ui.listeners;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.Screens.NewThemeActivity;
import com.galrito.audiovideoplayer.modal.ThemeModel;

import java.util.List;

public final class ThemeAdapter extends RecyclerView.Adapter {
    /**
     * A raw list whose elements are cast to ThemeModel on bind, where any other element type
     * throws ClassCastException. Its size is the item count.
     */
    public final List themeList;
    public final NewThemeActivity activity;

    public ThemeAdapter(NewThemeActivity activity, List list) {
        super();
        this.activity = activity;
        this.themeList = list;
    }

    @Override
    public final int getItemCount() {
        return this.themeList.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ThemeViewHolder holder = (ThemeViewHolder) viewHolder;
        ThemeModel themeModel = (ThemeModel) this.themeList.get(position);

        //set item color
        ThemeAdapter owner = holder.adapter;
        // The model supplies color resource ids, not color values, so each id is resolved through
        // the activity's Resources before use.
        ColorStateList colorStateList = ColorStateList.valueOf(owner.activity.getResources().getColor(themeModel.getMainThemeColor()));
        // A tint list colors the header's existing background drawable rather than replacing it.
        holder.headerBg.setBackgroundTintList(colorStateList);

        //set item folder icon
        holder.folderIcon.setColorFilter(owner.activity.getResources().getColor(themeModel.getMainThemeColor()));

        //set item video icon
        holder.videoIcon.setColorFilter(owner.activity.getResources().getColor(themeModel.getMainThemeColor()));

        //set item folder text
        holder.folderText.setTextColor(owner.activity.getResources().getColor(themeModel.getMainThemeColor()));

        //set item Video
        holder.videoText.setTextColor(owner.activity.getResources().getColor(themeModel.getMainThemeColor()));

        //set item title
        // The title, search and back views use the icon color, not the main color.
        holder.title.setTextColor(owner.activity.getResources().getColor(themeModel.getIconColor()));

        //set search
        holder.headerSearch.setColorFilter(owner.activity.getResources().getColor(themeModel.getIconColor()));

        //set item back
        holder.headerBack.setColorFilter(owner.activity.getResources().getColor(themeModel.getIconColor()));

    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with the parent and attachToRoot false applies the parent's layout params
        // without adding the view; RecyclerView attaches the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_theme, viewGroup, false);
        return new ThemeViewHolder(this, view);
    }
}
