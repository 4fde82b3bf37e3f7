/*
 * Reads and sets the music stream volume through AudioManager and reports levels to the listener
 * held by the Volumizer base. start reports the current level at once, then watches system
 * settings so later changes are reported too. stop unregisters that watcher, so calls to start and
 * stop should be paired.
 */
package com.galrito.audiovideoplayer.castvideo.volumeCasting

import android.content.Context
import android.database.ContentObserver
import android.media.AudioManager
import android.os.Handler
import android.provider.Settings

class MusicVolumizer(val context: Context, listener: Volumizer.OnVolumeChangedListener) : Volumizer(listener) {
    private val audioManager: AudioManager

    override fun getMaxVolume(): Int = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
    override fun getVolume(): Int = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
    private val contentObserver: ContentObserver

    init {
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // The no-argument Handler binds to the constructing thread's Looper, so onChange runs on
        // that thread.
        val handler = Handler()
        contentObserver = object : ContentObserver(handler) {
            override fun onChange(selfChange: Boolean) {
                super.onChange(selfChange)
                volumeListener.onVolumeChanged(volume, maxVolume)
            }
        }
    }

    override fun setVolume(volume: Int) {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_PLAY_SOUND)
    }

    override fun start() {
        volumeListener.onVolumeChanged(volume, maxVolume)
        // With descendants set to true, any system setting change reports the current level, not
        // only volume changes.
        context.applicationContext.contentResolver
                .registerContentObserver(Settings.System.CONTENT_URI, true, contentObserver)

    }

    override fun stop() {
        context.applicationContext.contentResolver.unregisterContentObserver(contentObserver)
    }
}
