/*
 * Orders VideoListModal items by a mode chosen at construction: name ascending, duration
 * descending, size ascending, last-modified newest first, or name descending by default; compare
 * casts both objects and every branch calls compareVideos.
 */
package app.gallery;

import com.galrito.audiovideoplayer.modal.VideoListModal;

import java.io.File;
import java.util.Comparator;

public final class VideoComparator implements Comparator {
    public final int order;

    public VideoComparator(int order) {
        this.order = order;
    }

    public final int compareVideos(VideoListModal v1, VideoListModal v2) {
        int result = 0;
        switch (order) {
            case 0:
                // Null names count as empty strings, so they sort before any non-empty name.
                String n1 = v1.getDISPLAY_NAME() != null ? v1.getDISPLAY_NAME() : "";
                String n2 = v2.getDISPLAY_NAME() != null ? v2.getDISPLAY_NAME() : "";
                return n1.toUpperCase().compareTo(n2.toUpperCase());
            case 1:
                // A null duration throws NullPointerException; a null size throws
                // NumberFormatException and a null path NullPointerException.
                return Long.compare(v2.getDURATIONLong(), v1.getDURATIONLong());
            case 2:
                // Sizes are parsed as decimal longs, so "900" sorts before "1000" unlike a string
                // compare; non-numeric text throws NumberFormatException.
                return Long.compare(Long.parseLong(v1.getSIZE()), Long.parseLong(v2.getSIZE()));
            case 3:
                // File.lastModified returns 0 for a missing file, so such entries end up last in
                // this newest-first order.
                return Long.compare(new File(v2.getPath()).lastModified(), new File(v1.getPath()).lastModified());
            default:
                String d1 = v1.getDISPLAY_NAME();
                String d2 = v2.getDISPLAY_NAME();
                if (d1 == null && d2 == null) {
                    result = 0;
                } else if (d1 == null) {
                    result = 1;
                } else if (d2 == null) {
                    result = -1;
                } else {
                    return d2.toUpperCase().compareTo(d1.toUpperCase());
                }
                return result;
        }
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (order) {
            case 0:
                return compareVideos((VideoListModal) o1, (VideoListModal) o2);
            case 1:
                return compareVideos((VideoListModal) o1, (VideoListModal) o2);
            case 2:
                return compareVideos((VideoListModal) o1, (VideoListModal) o2);
            case 3:
                return compareVideos((VideoListModal) o1, (VideoListModal) o2);
            default:
                return compareVideos((VideoListModal) o1, (VideoListModal) o2);
        }
    }
}
