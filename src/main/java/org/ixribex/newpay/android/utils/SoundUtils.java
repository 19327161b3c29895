package org.ixribex.newpay.android.utils;

import android.media.MediaPlayer;
import android.support.annotation.RawRes;

import org.ixribex.newpay.android.App;

/**
 * Short sounds from the app's raw resources.
 */
public class SoundUtils {

    // Plays the sound once; the player is released when it ends or fails.
    public static void playSound(@RawRes int soundRes) {
        MediaPlayer player = MediaPlayer.create(App.getContext(), soundRes);
        if (player == null) {
            LogUtils.d("SoundUtils", "Cannot play sound " + soundRes);
            return;
        }
        player.setOnCompletionListener(MediaPlayer::release);
        player.setOnErrorListener((mp, what, extra) -> {
            mp.release();
            return true;
        });
        player.start();
    }
}
