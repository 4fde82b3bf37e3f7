/*
 * Stand-in for an obfuscated SDK helper whose library is not known; PlayVideoActivity calls it
 * once in onCreate. It does nothing.
 */
package i7;

import android.app.Activity;

public final class c_2 {
    public static void j(Activity activity) {
    }
}
