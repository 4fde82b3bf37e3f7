package app.ui.listeners;

import android.os.ext.SdkExtensions;

public abstract class SdkExtensionUtils {
    /**
     * Returns the extension level the device reports for the given extension id.
     */
    public static int getMediaExtensionVersion() {
        return SdkExtensions.getExtensionVersion(1000000);
    }
}
