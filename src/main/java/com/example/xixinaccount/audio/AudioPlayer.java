/*
 * Plays one recorded file at a time. play releases any previous MediaPlayer, then builds, prepares
 * and starts a new one synchronously.
 */
package com.example.xixinaccount.audio;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 播放录音文件
 */
public class AudioPlayer {
    private MediaPlayer mediaPlayer;

    /**
     * The listener is called on normal completion, and also, with a null player, when the file
     * cannot be opened or played.
     */
    public void play(String path, MediaPlayer.OnCompletionListener listener) {
        stop();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(listener);
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException | RuntimeException e) {
            // 文件无法播放：当作播放结束
            stop();
            listener.onCompletion(null);
        }
    }

    /**
     * Does nothing when no player exists; otherwise it stops, releases and clears the player so
     * the next play starts fresh.
     */
    public void stop() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
