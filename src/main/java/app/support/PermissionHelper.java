/*
 * Wraps ContextCompat and ActivityCompat permission calls so that POST_NOTIFICATIONS counts as not
 * applicable below API 33. checkPermission forwards to checkSelfPermission unchanged.
 * shouldShowRationale answers false for that permission on older levels and otherwise defers to
 * ActivityCompat. requestPermissions rejects null or empty entries, strips the notification
 * permission on older levels and passes the rest to ActivityCompat. If nothing remains, it returns
 * without making any request.
 */
package app.support;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public abstract class PermissionHelper extends ContextCompat {

    public static int checkPermission(Context context, String permission) {
        return checkSelfPermission(context, permission);
    }

    public static boolean shouldShowRationale(Activity activity,
                                              String permission) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt < Build.VERSION_CODES.TIRAMISU
            && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
            return false;
        }
        boolean shouldShowRequestPermissionRationale;
        // Levels 32 and up, exactly 31, and everything older: ActivityCompat answers for each.
        if (sdkInt >= Build.VERSION_CODES.S_V2) {
            shouldShowRequestPermissionRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        } else if (sdkInt == Build.VERSION_CODES.S) {
            shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        } else {
            shouldShowRequestPermissionRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }
        return shouldShowRequestPermissionRationale;
    }


    public static void requestPermissions(
        final Activity activity, final String[] permissions, final int requestCode) {
        // skipped collects the boxed indices of the entries to drop, so the copy loop below can
        // test each position by index.
        int index = 0;
        HashSet skipped = new HashSet();

        while (index < permissions.length) {
            String permission = permissions[index];
            // TextUtils.isEmpty is true for both null and "". Either one aborts the whole request
            // with an exception before any filtering or request happens.
            if (TextUtils.isEmpty(
                permission)) {
                throw new IllegalArgumentException(
                    "Permission request for permissions " + Arrays.toString(permissions) + " must not contain null or empty values");
            }
            // POST_NOTIFICATIONS is left out below API 33
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
                skipped.add(index);

            }
            index++;

        }

        int size = skipped.size();
        int source = 0;

        // When nothing is skipped, the caller's own array is passed through unchanged.
        String[] filtered = permissions;
        // Example on API 30: {CAMERA, POST_NOTIFICATIONS} gives skipped = {1}, so remaining has
        // length 1 and holds CAMERA. The input {POST_NOTIFICATIONS} alone leaves remaining empty.
        if (size > 0) {
            String[] remaining = new String[permissions.length - skipped.size()];
            int target = 0;
            while (source < permissions.length) {
                if (!skipped.contains(source)) {
                    remaining[target] = permissions[source];
                    target++;
                }
                source++;
            }

            if (remaining.length == 0) {

                // With nothing left to ask for, no request is sent at all, so this path produces
                // no permission result.
                return;
            }
            filtered = remaining;


        }

        // An activity that implements the validator gets to check the request code before the
        // request is sent.
        if (activity instanceof ActivityCompat.RequestPermissionsRequestCodeValidator) {
            ((ActivityCompat.RequestPermissionsRequestCodeValidator) activity).validateRequestPermissionsRequestCode(requestCode);
        }

        ActivityCompat.requestPermissions(activity, filtered, requestCode);

    }
}
