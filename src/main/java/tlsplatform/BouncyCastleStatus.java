/*
 * Reports, through one shared instance, whether the BouncyCastle JSSE provider class can be found
 * by this class's loader.
 */
package tlsplatform;

/**
 * Whether BouncyCastle's JSSE provider can be loaded here.
 */
public final class BouncyCastleStatus {
    public static final BouncyCastleStatus instance = new BouncyCastleStatus();

    public final boolean isSupported() {
        try {
            // Passing false skips static initialisation, so only the presence of the class is
            // tested.
            Class.forName("org.bouncycastle.jsse.provider.BouncyCastleJsseProvider", false, BouncyCastleStatus.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
