/*
 * Static helpers used across the screens: they animate a view's width and format durations, dates
 * and byte sizes as text. They also split paths into folder names and extensions, place a dialog
 * beside a view, and insert empty placeholder items into a video list when the saved menu settings
 * turn ads on. The two width animations share initialWidth, so a collapse returns to the width
 * captured by the latest expand.
 */
package com.galrito.audiovideoplayer.utils;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.galrito.audiovideoplayer.castvideo.PlayerVideoApp;
import com.galrito.audiovideoplayer.modal.AllMenuModel;
import com.galrito.audiovideoplayer.modal.VideoListModal;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public class Utils {
    /**
     * Only expandViewWidth sets this; before any expand it is 0, so collapsViewWidth would shrink
     * the view to zero width.
     */
    static int initialWidth;
    public static final int DISMISS_INTERVAL = 100;

    public static void expandViewWidth(final View view, final int targetWidth) {
        initialWidth = view.getWidth();
        // Each animation frame writes its value into the layout params, so the parent lays the
        // view out again at the new width.
        ValueAnimator animator = ValueAnimator.ofInt(initialWidth, targetWidth);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.width = value;
                view.setLayoutParams(layoutParams);
            }
        });
        animator.setDuration(500); // duration in milliseconds
        animator.start();
    }

    public static void collapsViewWidth(final View view) {
        ValueAnimator animator = ValueAnimator.ofInt(view.getWidth(), initialWidth);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.width = value;
                view.setLayoutParams(layoutParams);
            }
        });
        animator.setDuration(500); // duration in milliseconds
        animator.start();
    }

    public static String durationVideo(String position) {
        // The text is parsed as an int, so non-numeric input or values above Integer.MAX_VALUE
        // throw NumberFormatException; "3725000" is 1 h 2 min 5 s and gives "01:02:05", while
        // "65000" gives "01:05".
        long millis = Integer.parseInt(position);
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis)
                - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis));
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis)
                - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis));
        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format("%02d:%02d", minutes, seconds);

    }

    public static String formatDate(long timeStamp) {
        try {
            // Create a Date object based on the provided timestamp
            Date date = new Date(timeStamp);

            // Create date and time format objects
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            // Both formats use the default locale and time zone, and hh with a gives a 12-hour
            // clock with an AM/PM marker.
            SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");

            // Format the date and time separately
            String formattedDate = dateFormat.format(date);
            String formattedTime = timeFormat.format(date);

            // Return the formatted date and time
            return formattedDate + " | " + formattedTime;
        } catch (Exception e) {
            return "no date found";
        }
    }

    public static String formatDuration(long duration) {
        // The sign is dropped and milliseconds are truncated, so -59999 gives "00:59"; hours are
        // not wrapped, so 100 hours shows "100:00:00".
        long totalSeconds = Math.abs(duration) / 1000;

        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;

        StringBuilder formattedDuration = new StringBuilder();

        if (hours > 0) {
            formattedDuration.append(String.format("%02d:", hours));
        }

        formattedDuration.append(String.format("%02d:%02d", minutes, seconds));

        return formattedDuration.toString();
    }

    public static boolean isAbove10() {
        // True only from API 30 up; Android 10 itself (Q, 29) returns false.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.Q;
    }

    public static String getFolderName(String path) {
        // "/storage/Movies/a.mp4" gives "Movies"; both "a.mp4" and "/a.mp4" end up with no folder
        // part and give "".
        String[] parts = path.split("/");
        if (parts.length >= 2) {
            return parts[parts.length - 2];
        } else {
            return "";
        }
    }

    public static void addEdItemsToList(ArrayList<VideoListModal> videoListModalArrayList) {
        AllMenuModel allMenuModelSaved = PlayerVideoApp.getVideoApp().getAllMenuModel();
        // Runs only when adstatus is "1", ignoring case, and admobnative is non-empty; otherwise
        // the list is left as it is.
        if (allMenuModelSaved != null && allMenuModelSaved.getAdstatus() != null && !TextUtils.isEmpty(
                allMenuModelSaved.getAdstatus()) && allMenuModelSaved.getAdstatus().equalsIgnoreCase("1") && allMenuModelSaved.getAdmobnative() != null && !TextUtils.isEmpty(allMenuModelSaved.getAdmobnative())) {
            // Removing every empty-path item first, the same shape as the placeholders added
            // below, keeps repeated calls from piling up entries.
            Iterator<VideoListModal> iterator = videoListModalArrayList.iterator();
            while (iterator.hasNext()) {
                VideoListModal item = iterator.next();
                if (item.getPath().isEmpty()) {
                    iterator.remove();
                }
            }

            // The second insert counts the first, so seven items o0 to o6 become o0 o1 P o2 o3 o4
            // o5 P o6; three to six items get only the placeholder at index 2, and shorter lists
            // none.
            if (videoListModalArrayList.size() >= 7) {
                videoListModalArrayList.add(2, new VideoListModal("", "", "", "", "",
                                                                  "", "", 0L, ""));
                videoListModalArrayList.add(7, new VideoListModal("", "", "", "", "",
                                                                  "", "", 0L, ""));
            } else {
                if (videoListModalArrayList.size() >= 3) {
                    videoListModalArrayList.add(2, new VideoListModal("", "", "", "", "",
                                                                      "", "", 0L, ""));
                }
            }
        }

    }

    public static void moveDialogToPosition(Dialog dialog, View targetView, int xOffset, int yOffset) {
        int[] targetViewLocation = new int[2];
        targetView.getLocationOnScreen(targetViewLocation);
        int targetViewX = targetViewLocation[0];
        int targetViewY = targetViewLocation[1];
        // Offsets are added to the target's on-screen position, and the top-left gravity set below
        // makes x and y count from the screen's top-left corner.
        int x = targetViewX + xOffset;
        int y = targetViewY + yOffset;
        Window window = dialog.getWindow();
        if (window != null) {
            // Get the current window's attributes
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            window.setGravity(Gravity.START | Gravity.TOP); // Set the gravity to start and top

            // Set the dim amount (0-1)
            layoutParams.dimAmount = 0.4f;

            // Set the new position
            layoutParams.x = x;
            layoutParams.y = y;

            // Apply the updated attributes to the window
            window.setAttributes(layoutParams);
        }
    }

    public static String getFileExtension(String fileName) {

        if (fileName == null) {
            return null;
        }

        // The last dot is used and kept, so "a.b.mp4" gives ".mp4", "README" gives "" and
        // ".nomedia" gives ".nomedia".
        int dotIndex = fileName.lastIndexOf('.');
        return (dotIndex == -1) ? "" : fileName.substring(dotIndex);
    }

    public static String size(String size) {
        double sizeValue = Double.parseDouble(size);
        DecimalFormat preciseDecimalFormat = new DecimalFormat("#.##");
        preciseDecimalFormat.setRoundingMode(RoundingMode.FLOOR);

        // The input is a byte count; FLOOR rounding to two decimals turns "1536" into "1.5 KB" and
        // "1048575" into "1023.99 KB", and sizes under 1024 bytes still use KB.
        if (sizeValue / 1024.0 < 1024.0) {
            return preciseDecimalFormat.format(sizeValue / 1024.0) + " KB";
        } else if (sizeValue / (1024.0 * 1024.0) < 1024.0) {
            return preciseDecimalFormat.format(sizeValue / (1024.0 * 1024.0)) + " MB";
        } else {
            return preciseDecimalFormat.format(sizeValue / (1024.0 * 1024.0 * 1024.0)) + " GB";
        }
    }
}
