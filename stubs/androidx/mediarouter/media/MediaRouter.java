/*
 * Stand-in for androidx.mediarouter's MediaRouter (no registry serves it). There is no network
 * discovery: the remote routes are the cast devices named, comma-separated, in the system property
 * "cast.devices" (none by default), read again at each active scan (addCallback with
 * CALLBACK_FLAG_PERFORM_ACTIVE_SCAN). Selecting a route tells the callbacks; the cast framework
 * stand-in (CastContext) connects a session then.
 */
package androidx.mediarouter.media;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MediaRouter {
    public static final int CALLBACK_FLAG_PERFORM_ACTIVE_SCAN = 1;
    public static final int UNSELECT_REASON_STOPPED = 2;
    public static final String DEVICES_PROPERTY = "cast.devices";
    private static MediaRouter instance;
    private final List<RouteInfo> routes = new ArrayList<>();
    private final List<Callback> callbacks = new ArrayList<>();
    private RouteInfo selectedRoute;

    private MediaRouter() {
        routes.add(selectedRoute = new RouteInfo("Phone", true));
    }

    /**
     * The context is ignored and any thread may call this, unlike the library, which throws when
     * called off the main thread.
     */
    public static synchronized MediaRouter getInstance(Context context) {
        if (instance == null) instance = new MediaRouter();
        return instance;
    }

    /**
     * The selector is ignored, so callbacks hear of every route, where the library passes on only
     * events for routes that match it.
     */
    public void addCallback(MediaRouteSelector selector, Callback callback, int flags) {
        if (!callbacks.contains(callback)) callbacks.add(callback);
        if ((flags & CALLBACK_FLAG_PERFORM_ACTIVE_SCAN) != 0) scan();
    }

    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public List<RouteInfo> getRoutes() {
        return Collections.unmodifiableList(routes);
    }

    public RouteInfo getDefaultRoute() {
        return routes.get(0);
    }

    public RouteInfo getSelectedRoute() {
        return selectedRoute;
    }

    public void selectRoute(RouteInfo route) {
        if (route == selectedRoute) return;
        RouteInfo old = selectedRoute;
        selectedRoute = route;
        for (Callback cb : new ArrayList<>(callbacks)) cb.onRouteUnselected(this, old);
        for (Callback cb : new ArrayList<>(callbacks)) cb.onRouteSelected(this, route);
    }

    /**
     * The reason is not checked, unlike the library, which throws IllegalArgumentException for a
     * reason outside its defined range.
     */
    public void unselect(int reason) {
        selectRoute(getDefaultRoute());
    }

    private void scan() {
        List<String> names = new ArrayList<>();
        for (String name : System.getProperty(DEVICES_PROPERTY, "").split(",")) {
            if (!name.trim().isEmpty()) names.add(name.trim());
        }
        for (RouteInfo route : new ArrayList<>(routes)) {
            if (route.isDefault() || names.remove(route.getName())) continue;
            if (route == selectedRoute) unselect(UNSELECT_REASON_STOPPED);
            routes.remove(route);
            for (Callback cb : new ArrayList<>(callbacks)) cb.onRouteRemoved(this, route);
        }
        for (String name : names) {
            RouteInfo route = new RouteInfo(name, false);
            routes.add(route);
            for (Callback cb : new ArrayList<>(callbacks)) cb.onRouteAdded(this, route);
        }
    }

    public static class RouteInfo {
        private final String name;
        private final boolean isDefault;

        RouteInfo(String name, boolean isDefault) {
            this.name = name;
            this.isDefault = isDefault;
        }

        public String getName() {
            return name;
        }

        public boolean isDefault() {
            return isDefault;
        }
    }

    public abstract static class Callback {
        public void onRouteAdded(MediaRouter router, RouteInfo route) {
        }

        public void onRouteRemoved(MediaRouter router, RouteInfo route) {
        }

        public void onRouteSelected(MediaRouter router, RouteInfo route) {
        }

        public void onRouteUnselected(MediaRouter router, RouteInfo route) {
        }
    }
}
