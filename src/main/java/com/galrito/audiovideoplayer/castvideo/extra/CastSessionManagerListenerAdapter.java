/*
 * Gives SessionManagerListener implementers reusable do-nothing bodies for the session callbacks
 * they don't need. The interface declares no methods of its own, so an implementer still overrides
 * every callback. For the unneeded ones, it forwards to the matching static helper in
 * DefaultImpls, passing itself and the arguments. Each helper only hands its object arguments to
 * KotlinNullChecks and has no other effect.
 */
package com.galrito.audiovideoplayer.castvideo.extra;

import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;

import util.KotlinNullChecks;

public interface CastSessionManagerListenerAdapter<T extends Session> extends SessionManagerListener<T> {
    /**
     * These static helpers stand in for interface default methods; each takes the listener but
     * none of them reads it.
     */
    public static final class DefaultImpls {
        public static <T extends Session> void onSessionEnded(CastSessionManagerListenerAdapter<T> listener, T session, int error) {
            KotlinNullChecks.checkParameterNotNull("session", session);
        }

        public static <T extends Session> void onSessionEnding(CastSessionManagerListenerAdapter<T> listener, T session) {
            KotlinNullChecks.checkParameterNotNull("session", session);
        }

        public static <T extends Session> void onSessionResumeFailed(CastSessionManagerListenerAdapter<T> listener, T session, int error) {
            KotlinNullChecks.checkParameterNotNull("session", session);
        }

        public static <T extends Session> void onSessionResumed(CastSessionManagerListenerAdapter<T> listener, T session, boolean wasSuspended) {
            KotlinNullChecks.checkParameterNotNull("session", session);
        }

        /**
         * Unlike the other helpers, this one and onSessionStarted also check the session ID
         * string.
         */
        public static <T extends Session> void onSessionResuming(CastSessionManagerListenerAdapter<T> listener, T session, String sessionId) {
            KotlinNullChecks.checkParameterNotNull("session", session);
            KotlinNullChecks.checkParameterNotNull("sessionId", sessionId);
        }

        public static <T extends Session> void onSessionStartFailed(CastSessionManagerListenerAdapter<T> listener, T session, int error) {
            KotlinNullChecks.checkParameterNotNull("session", session);
        }

        /**
         * Checks the same two kinds of argument as onSessionResuming, but under the labels p0 and
         * p1.
         */
        public static <T extends Session> void onSessionStarted(CastSessionManagerListenerAdapter<T> listener, T session, String sessionId) {
            KotlinNullChecks.checkParameterNotNull("p0", session);
            KotlinNullChecks.checkParameterNotNull("p1", sessionId);
        }

        public static <T extends Session> void onSessionStarting(CastSessionManagerListenerAdapter<T> listener, T session) {
            KotlinNullChecks.checkParameterNotNull("session", session);
        }

        public static <T extends Session> void onSessionSuspended(CastSessionManagerListenerAdapter<T> listener, T session, int reason) {
            KotlinNullChecks.checkParameterNotNull("session", session);
        }
    }
}
