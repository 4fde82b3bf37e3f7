/*
 * Stand-in for the cast framework's OptionsProvider (not served): the app class that the manifest
 * names and CastContext asks for its options.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;

import java.util.List;

public interface OptionsProvider {
    CastOptions getCastOptions(Context context);

    List<SessionProvider> getAdditionalSessionProviders(Context context);
}
