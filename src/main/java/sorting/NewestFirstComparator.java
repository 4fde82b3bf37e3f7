/*
 * Orders file paths by each file's last-modified time as read from the file system, newest first,
 * so that a list of path strings can be sorted directly.
 */
package sorting;

import com.galrito.audiovideoplayer.Vault.VaultVideoActivity;

import java.io.File;
import java.util.Comparator;

/**
 * Orders VaultVideoActivity's vault file paths (kind 4): the most recently added file first.
 */
public final class NewestFirstComparator implements Comparator<String> {
    public final int kind;
    public final VaultVideoActivity activity;

    public NewestFirstComparator(int kind, VaultVideoActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final int compare(String first, String second) {
        // The second path is compared against the first to reverse the natural order, and
        // Long.compare avoids the overflow a subtraction could hit. A missing file reports 0, so
        // it sorts last.
        return Long.compare(new File(second).lastModified(), new File(first).lastModified());
    }
}
