/*
 * Builds the Cast framework configuration for the app: the default media receiver plays the media,
 * and both the media notification and the expanded controller open VideoCastingActivity. The
 * options are assembled from the inside out, with notification options going into media options
 * and media options going into the returned cast options.
 */
package com.galrito.audiovideoplayer.castvideo.extra;

import android.content.Context;

import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.galrito.audiovideoplayer.castvideo.VideoCastingActivity;

import java.util.List;

import util.KotlinNullChecks;

public final class CastOptionsProvider implements OptionsProvider {
    @Override // com.google.android.gms.cast.framework.OptionsProvider
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        KotlinNullChecks.checkParameterNotNull("p0", context);
        // Returning null adds no session providers beyond the built-in Cast one.
        return null;
    }

    @Override // com.google.android.gms.cast.framework.OptionsProvider
    public CastOptions getCastOptions(Context context) {
        KotlinNullChecks.checkParameterNotNull("p0", context);
        NotificationOptions.Builder notificationOptionsBuilder = new NotificationOptions.Builder();
        // Tapping the media notification opens this activity.
        notificationOptionsBuilder.setTargetActivityClassName(VideoCastingActivity.class.getName());
        NotificationOptions notificationOptions = notificationOptionsBuilder.build();
        CastMediaOptions.Builder mediaOptionsBuilder = new CastMediaOptions.Builder();
        mediaOptionsBuilder.setNotificationOptions(notificationOptions);
        // The same activity serves as the full-screen controller during a session.
        mediaOptionsBuilder.setExpandedControllerActivityClassName(VideoCastingActivity.class.getName());
        CastMediaOptions mediaOptions = mediaOptionsBuilder.build();
        CastOptions.Builder castOptionsBuilder = new CastOptions.Builder();
        // This is the Cast SDK's stock media receiver, so no custom receiver application ID is
        // needed.
        castOptionsBuilder.setReceiverApplicationId(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID);
        return castOptionsBuilder.setCastMediaOptions(mediaOptions).build();
    }
}
