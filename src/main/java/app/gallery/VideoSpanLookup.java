/*
 * Tells a two-column GridLayoutManager how wide each video list row is, checking the fragment's
 * allItems list and adPositions; the type value leaves the result unchanged.
 */
package app.gallery;

import androidx.recyclerview.widget.GridLayoutManager;

import com.galrito.audiovideoplayer.fragment.VideoListFragment;

public final class VideoSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final int type;
    public final VideoListFragment fragment;

    public VideoSpanLookup(VideoListFragment videoListFragment, int type) {
        this.type = type;
        this.fragment = videoListFragment;
    }

    // Ad slots at positions 2 and 9 take the whole row of two spans.
    @Override
    public final int getSpanSize(int position) {
        int fullSpan = 2;
        Integer firstAdPosition = 2;
        Integer secondAdPosition = 9;
        switch (type) {
            case 0:
                // Returns 2 only for position 2 with at least 3 items and 2 listed, or position 9
                // with at least 9 items and 9 listed; with 5 items, position 9 stays 1.
                return (fragment.allItems.size() < 3 || position != 2 || !fragment.adPositions.contains(firstAdPosition)) && (fragment.allItems.size() < 9 || position != 9 || !fragment.adPositions.contains(secondAdPosition)) ? 1 : fullSpan;
            default:
                return (fragment.allItems.size() < 3 || position != 2 || !fragment.adPositions.contains(firstAdPosition)) && (fragment.allItems.size() < 9 || position != 9 || !fragment.adPositions.contains(secondAdPosition)) ? 1 : fullSpan;
        }
    }
}
