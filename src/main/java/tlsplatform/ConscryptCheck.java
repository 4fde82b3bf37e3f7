/*
 * Forwards to ConscryptStatus, whose probe runs once when that class loads.
 */
package tlsplatform;

public final class ConscryptCheck {
    public static boolean isSupported() {
        return ConscryptStatus.available;
    }
}
