/*
 * Stand-in for the cast framework's SessionManager (not served): it holds the one CastSession that
 * a selected MediaRouter route connects, and tells the listeners as it starts and ends.
 */
package com.google.android.gms.cast.framework;

import androidx.mediarouter.media.MediaRouter;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class SessionManager {
    private final CastContext castContext;
    private final MediaRouter router;
    private final List<SessionManagerListener> listeners = new ArrayList<>();
    private CastSession session;

    SessionManager(CastContext castContext, MediaRouter router) {
        this.castContext = castContext;
        this.router = router;
    }

    public void addSessionManagerListener(SessionManagerListener<Session> listener) {
        listeners.add(listener);
    }

    // sessionClass is ignored, so this listener hears every session; the library filters by class.
    public <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        listeners.add(listener);
    }

    public <T extends Session> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        listeners.remove(listener);
    }

    public CastSession getCurrentCastSession() {
        return session;
    }

    public void endCurrentSession(boolean stopCasting) {
        if (session != null) router.unselect(MediaRouter.UNSELECT_REASON_STOPPED);
    }

    void startSession(MediaRouter.RouteInfo route) {
        session = new CastSession();
        castContext.updateCastState();
        for (SessionManagerListener l : new ArrayList<>(listeners)) l.onSessionStarting(session);
        session.connected = true;
        // Passes the route name where the library passes the session id.
        for (SessionManagerListener l : new ArrayList<>(listeners)) l.onSessionStarted(session, route.getName());
        castContext.updateCastState();
    }

    void endSession() {
        CastSession ended = session;
        if (ended == null) return;
        for (SessionManagerListener l : new ArrayList<>(listeners)) l.onSessionEnding(ended);
        ended.connected = false;
        session = null;
        // The error code is always 0 here.
        for (SessionManagerListener l : new ArrayList<>(listeners)) l.onSessionEnded(ended, 0);
        castContext.updateCastState();
    }
}
