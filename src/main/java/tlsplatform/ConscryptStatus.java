package tlsplatform;

import org.conscrypt.Conscrypt;

/**
 * Whether Conscrypt works here: its classes are present and its native library loads (worked out
 * once).
 */
public final class ConscryptStatus {
    public static final boolean available = probe();

    private static boolean probe() {
        try {
            return Conscrypt.isAvailable();
        } catch (NoClassDefFoundError e) {
            return false;
        }
    }
}
