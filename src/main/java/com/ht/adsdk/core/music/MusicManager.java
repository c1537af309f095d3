package com.ht.adsdk.core.music;

import android.app.Activity;
import android.media.MediaPlayer;

import com.ht.adsdk.R;
import com.ht.adsdk.core.config.AdConfig;

/**
 * The looping background music that PLAY_MUSIC turns on. It follows the activities' pause and
 * resume and is released with the main activity.
 */
public class MusicManager {
    private static final MusicManager INSTANCE = new MusicManager();
    private MediaPlayer player;

    public static MusicManager getInstance() {
        return INSTANCE;
    }

    public void start(Activity activity) {
        if (!AdConfig.playMusic || player != null) {
            return;
        }
        player = MediaPlayer.create(activity.getApplicationContext(), R.raw.com_ht_adsdk_bg_music);
        player.setLooping(true);
        player.start();
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void resume() {
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
