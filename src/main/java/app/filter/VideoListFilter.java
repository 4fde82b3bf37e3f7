/*
 * Runs Android's Filter in two steps: performFiltering builds the matching list off the main
 * thread, and publishResults stores it in activity.selectedVideos and refreshes the adapter.
 */
package app.filter;

import android.widget.Filter;

import com.galrito.audiovideoplayer.modal.VideoListModal;

import java.util.ArrayList;

import app.ui.listeners.VideoListAdapter;

/**
 * Filters a folder's videos (activity.filteredVideos) by name into the shown list
 * (activity.selectedVideos); an empty query shows them all.
 */
public final class VideoListFilter extends Filter {
    public final VideoListAdapter adapter;

    public VideoListFilter(VideoListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // A null query counts as empty; trimming and lower-casing make the match case-insensitive,
        // so " Vid" matches "MyVideo.mp4".
        String query = constraint == null ? "" : constraint.toString().trim().toLowerCase();
        ArrayList<VideoListModal> shown = new ArrayList<>();
        for (VideoListModal video : adapter.activity.filteredVideos) {
            if (video.getDISPLAY_NAME().toLowerCase().contains(query)) shown.add(video);
        }
        FilterResults results = new FilterResults();
        // An empty query returns the source list itself rather than the collected copy, so
        // selectedVideos then refers to the same list as filteredVideos.
        results.values = query.isEmpty() ? adapter.activity.filteredVideos : shown;
        results.count = ((ArrayList<?>) results.values).size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.activity.selectedVideos = (ArrayList<VideoListModal>) results.values;
        adapter.notifyDataSetChanged();
    }
}
