/*
 * Orders FolderModel items for sorting: mode 0 by folder size ascending, mode 1 by name descending
 * and any other mode by name ascending, names compared in upper case.
 */
package app.gallery;

import com.galrito.audiovideoplayer.modal.FolderModel;

import java.util.Comparator;

public final class FolderComparator implements Comparator {
    public final int order;

    public FolderComparator(int order) {
        this.order = order;
    }

    public final int compareFolders(FolderModel f1, FolderModel f2) {
        switch (order) {
            case 0:
                return Integer.compare(f1.getSize(), f2.getSize());
            case 1:
                // Arguments are swapped for descending order; for "apple" and "Banana", "BANANA"
                // compared to "APPLE" is positive, so Banana sorts first.
                return f2.getFolderName().toUpperCase().compareTo(f1.getFolderName().toUpperCase());
            default:
                return f1.getFolderName().toUpperCase().compareTo(f2.getFolderName().toUpperCase());
        }
    }

    @Override
    public final int compare(Object first, Object second) {
        FolderModel m1 = (FolderModel) first;
        FolderModel m2 = (FolderModel) second;
        switch (order) {
            case 0:
                return compareFolders(m1, m2);
            case 1:
                return compareFolders(m1, m2);
            default:
                return compareFolders(m1, m2);
        }
    }
}
