/*
 * Builds the standard 64-byte Base64 table once, when the class loads, for lookup by index.
 */
package app.codec;

import okio.ByteString;

public abstract class Base64Alphabet {

    /**
     * Base64 character table.
     */
    public static final byte[] standardAlphabet;

    static {
        // UTF-8 encodes each ASCII character as one byte, so a 6-bit value indexes directly: 0
        // gives 'A', 26 gives 'a', 63 gives '/'.
        standardAlphabet = ByteString.encodeUtf8
                ("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").toByteArray();
    }
}
