package com.galrito.audiovideoplayer.castvideo.extra;

import android.content.Context;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.google.android.gms.internal.cast.zzdf;
import com.galrito.audiovideoplayer.castvideo.VideoCastingActivity;

import java.util.List;

import util.NativeLoadedCallbackListener;

public final class CastOptionsProvider implements OptionsProvider {
    @Override // com.google.android.gms.cast.framework.OptionsProvider
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        NativeLoadedCallbackListener.checkParameterNotNull("p0", context);
        return null;
    }

    @Override // com.google.android.gms.cast.framework.OptionsProvider
    public CastOptions getCastOptions(Context context) {
        NativeLoadedCallbackListener.checkParameterNotNull("p0", context);
        NotificationOptions.Builder notificationOptionsBuilder = new NotificationOptions.Builder();
        notificationOptionsBuilder.a = VideoCastingActivity.class.getName();
        NotificationOptions notificationOptions = notificationOptionsBuilder.build();
        CastMediaOptions.Builder mediaOptionsBuilder = new CastMediaOptions.Builder();
        mediaOptionsBuilder.c = notificationOptions;
        mediaOptionsBuilder.b = VideoCastingActivity.class.getName();
        CastMediaOptions mediaOptions = new CastMediaOptions(mediaOptionsBuilder.a, mediaOptionsBuilder.b, null, mediaOptionsBuilder.c, false, mediaOptionsBuilder.d);
        CastOptions.Builder castOptionsBuilder = new CastOptions.Builder();
        castOptionsBuilder.a = "CC1AD845";
        return new CastOptions(castOptionsBuilder.a, castOptionsBuilder.b, false, castOptionsBuilder.c, castOptionsBuilder.d, (CastMediaOptions) zzdf.b(mediaOptions).a(), castOptionsBuilder.e, castOptionsBuilder.f, false, false, false);
    }
}
