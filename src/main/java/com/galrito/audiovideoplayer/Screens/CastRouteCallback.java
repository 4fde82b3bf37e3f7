/*
 * Mirrors the media router's route list into PlayVideoActivity's static selectedItems whenever a
 * route is added or removed, then redraws the cast device adapter and, if the device dialog
 * exists, its device count label.
 */
package com.galrito.audiovideoplayer.Screens;

import android.widget.TextView;

import androidx.mediarouter.media.MediaRouter;

import com.galrito.audiovideoplayer.R;

/**
 * The player's router callback. Kind 7 (PlayVideoActivity): keeps selectedItems equal to the cast
 * devices the router reports, and the open device dialog's list and count with it.
 */
public final class CastRouteCallback extends MediaRouter.Callback {
    public final int kind;
    public final Object target;

    public CastRouteCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo route) {
        refresh(router);
    }

    @Override
    public void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo route) {
        refresh(router);
    }

    /**
     * Rebuilds the list from the router's full route list rather than adding or removing the one
     * route passed in, so a missed callback cannot leave stale entries.
     */
    private void refresh(MediaRouter router) {
        PlayVideoActivity activity = (PlayVideoActivity) target;
        PlayVideoActivity.selectedItems.clear();
        for (MediaRouter.RouteInfo route : router.getRoutes()) {
            // The default route is left out of the list.
            if (!route.isDefault()) PlayVideoActivity.selectedItems.add(route);
        }
        activity.castDeviceAdapter.notifyDataSetChanged();
        // castDialog is null until the device dialog has been built; only then is its count label
        // updated.
        if (activity.castDialog != null) {
            ((TextView) activity.castDialog.findViewById(R.id.countDevice))
                    .setText("Available Device ( " + PlayVideoActivity.selectedItems.size() + " )");
        }
    }
}
