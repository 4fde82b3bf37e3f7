package com.galrito.audiovideoplayer.castvideo.extra;

import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;

import util.NativeLoadedCallbackListener;

public interface CastSessionManagerListenerAdapter<T extends Session> extends SessionManagerListener<T> {
    public static final class DefaultImpls {
        public static <T extends Session> void onSessionEnded(CastSessionManagerListenerAdapter<T> listener, T session, int error) {
            NativeLoadedCallbackListener.checkParameterNotNull("session", session);
        }

        public static <T extends Session> void onSessionEnding(CastSessionManagerListenerAdapter<T> listener, T session) {
            NativeLoadedCallbackListener.checkParameterNotNull("session", session);
        }

        public static <T extends Session> void onSessionResumeFailed(CastSessionManagerListenerAdapter<T> listener, T session, int error) {
            NativeLoadedCallbackListener.checkParameterNotNull("session", session);
        }

        public static <T extends Session> void onSessionResumed(CastSessionManagerListenerAdapter<T> listener, T session, boolean wasSuspended) {
            NativeLoadedCallbackListener.checkParameterNotNull("session", session);
        }

        public static <T extends Session> void onSessionResuming(CastSessionManagerListenerAdapter<T> listener, T session, String sessionId) {
            NativeLoadedCallbackListener.checkParameterNotNull("session", session);
            NativeLoadedCallbackListener.checkParameterNotNull("sessionId", sessionId);
        }

        public static <T extends Session> void onSessionStartFailed(CastSessionManagerListenerAdapter<T> listener, T session, int error) {
            NativeLoadedCallbackListener.checkParameterNotNull("session", session);
        }

        public static <T extends Session> void onSessionStarted(CastSessionManagerListenerAdapter<T> listener, T session, String sessionId) {
            NativeLoadedCallbackListener.checkParameterNotNull("p0", session);
            NativeLoadedCallbackListener.checkParameterNotNull("p1", sessionId);
        }

        public static <T extends Session> void onSessionStarting(CastSessionManagerListenerAdapter<T> listener, T session) {
            NativeLoadedCallbackListener.checkParameterNotNull("session", session);
        }

        public static <T extends Session> void onSessionSuspended(CastSessionManagerListenerAdapter<T> listener, T session, int reason) {
            NativeLoadedCallbackListener.checkParameterNotNull("session", session);
        }
    }
}
