package helpers;

import android.app.Activity;
import android.content.Intent;

import com.galrito.audiovideoplayer.castvideo.extra.WebService;

/**
 * Ties the file server to the casting screen: release() stops the WebService that the attached
 * screen started.
 */
public final class CastHelper {
    private static Activity activity;

    public static void attach(Activity castingActivity) {
        activity = castingActivity;
    }

    public static void release() {
        if (activity != null) {
            activity.stopService(new Intent(activity, WebService.class));
            activity = null;
        }
    }
}
