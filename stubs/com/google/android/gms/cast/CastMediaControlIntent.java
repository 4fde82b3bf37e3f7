/*
 * Stand-in for Play Services cast's CastMediaControlIntent (not served): the Default Media
 * Receiver's id and the MediaRouter control category of a cast receiver application.
 */
package com.google.android.gms.cast;

public final class CastMediaControlIntent {
    public static final String DEFAULT_MEDIA_RECEIVER_APPLICATION_ID = "CC1AD845";

    public static String categoryForCast(String applicationId) {
        if (applicationId == null) throw new IllegalArgumentException("applicationId cannot be null");
        return "com.google.android.gms.cast.CATEGORY_CAST/" + applicationId;
    }
}
