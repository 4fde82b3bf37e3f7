/*
 * Orders VideoListModal entries by the criterion chosen in sortKey. compare casts its arguments
 * and hands them to compareByKey, where each key picks one field and one direction.
 */
package app.ui.listeners;

import com.galrito.audiovideoplayer.modal.VideoListModal;

import java.io.File;
import java.util.Comparator;

public final class SortComparator implements Comparator {
    public final int sortKey;

    public SortComparator(int sortKey) {
        this.sortKey = sortKey;
    }

    public final int compareByKey(VideoListModal first, VideoListModal second) {
        if (sortKey == 0) {
            // Key 0 sorts by file last-modified time, oldest first. A missing file reports 0 from
            // File.lastModified and so sorts first.
            return Long.compare(new File(first.getPath()).lastModified(), new File(second.getPath()).lastModified());
        }
        switch (sortKey) {
            case 1:
                // Key 1 sorts by upper-cased name in descending order (Z to A), because the
                // operands are swapped.
                return second.getDISPLAY_NAME().toUpperCase().compareTo(first.getDISPLAY_NAME().toUpperCase());
            case 2:
                // Key 2 sorts by upper-cased name in ascending order (A to Z).
                return first.getDISPLAY_NAME().toUpperCase().compareTo(second.getDISPLAY_NAME().toUpperCase());
            case 3:
                // Key 3 sorts by duration, longest first.
                return Long.compare(second.getDURATIONLong(), first.getDURATIONLong());
            default:
                // Any other key parses SIZE as a long, smallest first. A SIZE that is not numeric
                // throws NumberFormatException out of the sort.
                return Long.compare(Long.parseLong(first.getSIZE()), Long.parseLong(second.getSIZE()));
        }
    }

    @Override
    public final int compare(Object first, Object second) {
        // Every branch delegates in the same way, so sortKey only takes effect inside
        // compareByKey.
        switch (this.sortKey) {
            case 0:
                return compareByKey((VideoListModal) first, (VideoListModal) second);
            case 1:
                return compareByKey((VideoListModal) first, (VideoListModal) second);
            case 2:
                return compareByKey((VideoListModal) first, (VideoListModal) second);
            case 3:
                return compareByKey((VideoListModal) first, (VideoListModal) second);
            default:
                return compareByKey((VideoListModal) first, (VideoListModal) second);
        }
    }
}
