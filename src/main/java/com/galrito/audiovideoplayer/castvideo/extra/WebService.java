package com.galrito.audiovideoplayer.castvideo.extra;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;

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
        try {
            HttpServer.startServer(new String[]{"-h", VideoCastingActivity.Companion.getDeviceIpAddress(), "-p 8080", "-d",
                    Environment.getExternalStorageDirectory().getAbsolutePath()});
        } catch (Exception e) {
        }
    }

    @Override // android.app.Service
    public void onStart(Intent intent, int i) {
        try {
            HttpServer.stopServer();
        } catch (Exception e) {
        }
        super.onStart(intent, i);
    }
}
