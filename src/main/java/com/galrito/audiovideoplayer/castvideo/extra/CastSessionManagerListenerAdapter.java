package com.galrito.audiovideoplayer.castvideo.extra;

import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;

import util.NativeLoadedCallbackListener;

public interface CastSessionManagerListenerAdapter<T extends Session> extends SessionManagerListener<T> {
    public static final class DefaultImpls {
        public static <T extends Session> void onSessionEnded(CastSessionManagerListenerAdapter<T> castSessionManagerListenerAdapter, T session, int i) {
            NativeLoadedCallbackListener.checkParameterNotNull("session", session);
        }

        public static <T extends Session> void onSessionEnding(CastSessionManagerListenerAdapter<T> castSessionManagerListenerAdapter, T session) {
            NativeLoadedCallbackListener.checkParameterNotNull("session", session);
        }

        public static <T extends Session> void onSessionResumeFailed(CastSessionManagerListenerAdapter<T> castSessionManagerListenerAdapter, T session, int i) {
            NativeLoadedCallbackListener.checkParameterNotNull("session", session);
        }

        public static <T extends Session> void onSessionResumed(CastSessionManagerListenerAdapter<T> castSessionManagerListenerAdapter, T session, boolean z) {
            NativeLoadedCallbackListener.checkParameterNotNull("session", session);
        }

        public static <T extends Session> void onSessionResuming(CastSessionManagerListenerAdapter<T> castSessionManagerListenerAdapter, T session, String str) {
            NativeLoadedCallbackListener.checkParameterNotNull("session", session);
            NativeLoadedCallbackListener.checkParameterNotNull("sessionId", str);
        }

        public static <T extends Session> void onSessionStartFailed(CastSessionManagerListenerAdapter<T> castSessionManagerListenerAdapter, T session, int i) {
            NativeLoadedCallbackListener.checkParameterNotNull("session", session);
        }

        public static <T extends Session> void onSessionStarted(CastSessionManagerListenerAdapter<T> castSessionManagerListenerAdapter, T session, String str) {
            NativeLoadedCallbackListener.checkParameterNotNull("p0", session);
            NativeLoadedCallbackListener.checkParameterNotNull("p1", str);
        }

        public static <T extends Session> void onSessionStarting(CastSessionManagerListenerAdapter<T> castSessionManagerListenerAdapter, T session) {
            NativeLoadedCallbackListener.checkParameterNotNull("session", session);
        }

        public static <T extends Session> void onSessionSuspended(CastSessionManagerListenerAdapter<T> castSessionManagerListenerAdapter, T session, int i) {
            NativeLoadedCallbackListener.checkParameterNotNull("session", session);
        }
    }
}
