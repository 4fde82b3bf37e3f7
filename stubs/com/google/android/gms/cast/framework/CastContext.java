/*
 * Stand-in for the Play Services cast framework's CastContext (not served; no receiver device is
 * reached). Like the real one it builds the app's CastOptions from the OptionsProvider that the
 * manifest names; it follows the MediaRouter stand-in, whose selected route becomes a connected
 * CastSession (see SessionManager), and reports the cast state to its listeners.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.CastMediaControlIntent;

import java.util.ArrayList;
import java.util.List;

public final class CastContext {
    public static final String OPTIONS_PROVIDER_CLASS_NAME_KEY = "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";
    private static CastContext instance;
    private final CastOptions castOptions;
    private final MediaRouter router;
    private final SessionManager sessionManager;
    private final List<CastStateListener> stateListeners = new ArrayList<>();
    private int castState = CastState.NO_DEVICES_AVAILABLE;

    private CastContext(Context context) {
        try {
            String provider = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString(OPTIONS_PROVIDER_CLASS_NAME_KEY);
            castOptions = ((OptionsProvider) Class.forName(provider).getDeclaredConstructor().newInstance()).getCastOptions(context);
        } catch (Exception e) {
            throw new IllegalStateException("Failed to initialize CastContext.", e);
        }
        router = MediaRouter.getInstance(context);
        sessionManager = new SessionManager(this, router);
        // A selected route becomes a connected session at once; the library first has to reach the
        // receiver device.
        router.addCallback(getMergedSelector(), new MediaRouter.Callback() {
            @Override
            public void onRouteAdded(MediaRouter r, MediaRouter.RouteInfo route) {
                updateCastState();
            }

            @Override
            public void onRouteRemoved(MediaRouter r, MediaRouter.RouteInfo route) {
                updateCastState();
            }

            @Override
            public void onRouteSelected(MediaRouter r, MediaRouter.RouteInfo route) {
                if (!route.isDefault()) sessionManager.startSession(route);
            }

            @Override
            public void onRouteUnselected(MediaRouter r, MediaRouter.RouteInfo route) {
                if (!route.isDefault()) sessionManager.endSession();
            }
        }, 0);
    }

    /**
     * No main-thread check here, whereas the library's getSharedInstance throws
     * IllegalStateException off the main thread.
     */
    public static synchronized CastContext getSharedInstance(Context context) {
        if (instance == null) instance = new CastContext(context.getApplicationContext());
        return instance;
    }

    public MediaRouteSelector getMergedSelector() {
        return new MediaRouteSelector.Builder()
                .addControlCategory(CastMediaControlIntent.categoryForCast(castOptions.getReceiverApplicationId())).build();
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public int getCastState() {
        return castState;
    }

    public void addCastStateListener(CastStateListener listener) {
        stateListeners.add(listener);
    }

    public void removeCastStateListener(CastStateListener listener) {
        stateListeners.remove(listener);
    }

    void updateCastState() {
        CastSession session = sessionManager.getCurrentCastSession();
        int state = CastState.NO_DEVICES_AVAILABLE;
        if (session != null) {
            state = session.isConnected() ? CastState.CONNECTED : CastState.CONNECTING;
        } else if (router.getRoutes().size() > 1) {
            state = CastState.NOT_CONNECTED;
        }
        if (state == castState) return;
        castState = state;
        for (CastStateListener listener : new ArrayList<>(stateListeners)) listener.onCastStateChanged(state);
    }
}
