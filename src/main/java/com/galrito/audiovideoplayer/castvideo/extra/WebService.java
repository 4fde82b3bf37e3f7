/*
 * Runs, on the IntentService worker thread, the HTTP server that streams the selected video to the
 * cast receiver. Each start first stops any running server, so a new request replaces the old one.
 * Destroying the service stops the server too.
 */
package com.galrito.audiovideoplayer.castvideo.extra;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.galrito.audiovideoplayer.Screens.PlayVideoActivity;
import com.galrito.audiovideoplayer.castvideo.VideoCastingActivity;

import server.HttpServer;

public final class WebService extends IntentService {
    public WebService() {
        super("blank");
    }

    @Override // android.app.IntentService, android.app.Service
    public void onDestroy() {
        try {
            HttpServer.stopServer();
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override // android.app.IntentService
    public void onHandleIntent(Intent intent) {
        // The host is this device's IP address, and the path comes from the shared list at
        // PlayVideoActivity.currentIndex; a bad index throws here and ends in the toast.
        try {
            // Of the storage, only the video being cast is served.
            HttpServer.startServer(new String[]{"-h", VideoCastingActivity.Companion.getDeviceIpAddress(), "-p 8080", "-d",
                    Environment.getExternalStorageDirectory().getAbsolutePath(), "-f", Const.videoModalArraylist.get(PlayVideoActivity.currentIndex).getPath()});
        } catch (Exception e) {
            // Toasts go through the main looper because this runs on a worker thread.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(getApplicationContext(), "Can't start the cast server", Toast.LENGTH_SHORT).show());
        }
    }

    @Override // android.app.Service
    public void onStart(Intent intent, int startId) {
        try {
            HttpServer.stopServer();
        } catch (Exception e) {
        }
        super.onStart(intent, startId);
    }
}
