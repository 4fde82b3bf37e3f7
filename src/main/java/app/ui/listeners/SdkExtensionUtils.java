package app.ui.listeners;

import android.os.ext.SdkExtensions;

public abstract class SdkExtensionUtils {
    /**
     * Returns the extension level the device reports for the ad services extension.
     */
    public static int getAdServicesExtensionVersion() {
        return SdkExtensions.getExtensionVersion(SdkExtensions.AD_SERVICES);
    }
}
