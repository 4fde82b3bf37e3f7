package app.ui.listeners;

import com.galrito.audiovideoplayer.modal.VideoListModal;

import java.io.File;
import java.util.Comparator;

/**
 * sortKey picks the order: 0 date ascending, 1 name Z to A, 2 name A to Z, 3 duration descending,
 * any other size ascending. Descending orders swap the arguments.
 */
public final class SortComparator implements Comparator {
    public final int sortKey;

    public SortComparator(int sortKey) {
        this.sortKey = sortKey;
    }

    public final int compareByKey(VideoListModal videoListModal, VideoListModal videoListModal2) {
        int i = this.sortKey;
        if (i == 0) {
            return Long.compare(new File(videoListModal.getPath()).lastModified(), new File(videoListModal2.getPath()).lastModified());
        }
        switch (i) {
            case 1:
                // Names are upper-cased before comparing, so "abc" and "ABC" compare equal.
                return videoListModal2.getDISPLAY_NAME().toUpperCase().compareTo(videoListModal.getDISPLAY_NAME().toUpperCase());
            case 2:
                return videoListModal.getDISPLAY_NAME().toUpperCase().compareTo(videoListModal2.getDISPLAY_NAME().toUpperCase());
            case 3:
                return Long.compare(videoListModal2.getDURATIONLong(), videoListModal.getDURATIONLong());
            default:
                return Long.compare(Long.parseLong(videoListModal.getSIZE()), Long.parseLong(videoListModal2.getSIZE()));
        }
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.sortKey) {
            case 0:
                return compareByKey((VideoListModal) obj, (VideoListModal) obj2);
            case 1:
                return compareByKey((VideoListModal) obj, (VideoListModal) obj2);
            case 2:
                return compareByKey((VideoListModal) obj, (VideoListModal) obj2);
            case 3:
                return compareByKey((VideoListModal) obj, (VideoListModal) obj2);
            default:
                return compareByKey((VideoListModal) obj, (VideoListModal) obj2);
        }
    }
}
