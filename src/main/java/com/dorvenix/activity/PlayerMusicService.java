/*
 * Started service that plays the silence sound resource on a loop from its first start command
 * until it is destroyed. Later start commands find the player already set and leave it playing.
 */
package com.dorvenix.activity;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.dorvenix.kxddx.R;

/**
 * Loops a short silent sound while the app is in the background, so the system keeps the process.
 */
public class PlayerMusicService extends Service {
    private MediaPlayer mediaPlayer;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(this, R.raw.silence);
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        }
        // START_STICKY asks the system to recreate the service after killing it; the intent is
        // then null, which this method ignores.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
