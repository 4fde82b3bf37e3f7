package com.galrito.audiovideoplayer.castvideo.extra

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Handler
import android.text.format.Formatter
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient

/**
 * Cast state shared by the player and the casting screen: the connected session and its media
 * client, the entry being cast and the casting screen's polling handler.
 */
class UtilsKt {
    companion object {
        @JvmField
        var mCastSession: CastSession? = null
        @JvmField
        var mSessionManagerListener: SessionManagerListener<Session>? = null
        var remoteMediaClient: RemoteMediaClient? = null
        var handler: Handler? = null
        var runnable: Runnable? = null
        var duration: Long = 0
        var new_path: String = ""
        var videoName: String = ""
        var sb_user: Boolean = false

        /**
         * The listener keeps mCastSession and remoteMediaClient on the session that started or
         * resumed, and clears both when it ends.
         */
        fun setUpCastListener() {
            mSessionManagerListener = object : SessionManagerListener<Session> {
                override fun onSessionStarted(session: Session, sessionId: String) = connect(session)
                override fun onSessionResumed(session: Session, wasSuspended: Boolean) = connect(session)
                override fun onSessionEnded(session: Session, error: Int) {
                    mCastSession = null
                    remoteMediaClient = null
                }

                override fun onSessionEnding(session: Session) {}
                override fun onSessionResumeFailed(session: Session, error: Int) {}
                override fun onSessionResuming(session: Session, sessionId: String) {}
                override fun onSessionStartFailed(session: Session, error: Int) {}
                override fun onSessionStarting(session: Session) {}
                override fun onSessionSuspended(session: Session, reason: Int) {}
            }
        }

        private fun connect(session: Session) {
            mCastSession = session as CastSession
            remoteMediaClient = session.remoteMediaClient
        }

        /**
         * The phone's Wi-Fi IPv4 address, which the receiver uses to reach WebService; null when
         * Wi-Fi has no address.
         */
        fun findIPAddress(context: Context): String? {
            val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val ip = wifiManager.connectionInfo?.ipAddress ?: 0
            return if (ip == 0) null else Formatter.formatIpAddress(ip)
        }
    }
}
