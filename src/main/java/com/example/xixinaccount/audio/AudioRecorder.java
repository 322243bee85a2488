/*
 * Records microphone audio into a new timestamped .amr file in the given directory. start prepares
 * the MediaRecorder and begins a main-thread polling loop that feeds onProgress; cancel and stop
 * end it through release, which stops the loop and frees the recorder. A listener must be set
 * before start, since every outcome goes through it, and a non-null mediaRecorder marks a
 * recording in progress.
 */
package com.example.xixinaccount.audio;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;

/**
 * 录音（MediaRecorder，AMR），录音中每 100ms 回报音量（0..100）和时长
 */
public class AudioRecorder {

    public interface RecorderListener {
        void onStart();

        void onProgress(double amplitude, long duration);

        void onError(Exception exception);

        void onStop();

        void onFinished(String path);
    }

    private final String directory;
    private RecorderListener listener;
    private MediaRecorder mediaRecorder;
    private String path;
    private long startTime;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Re-posts itself every 100 ms. getMaxAmplitude returns the peak since the previous call, so a
     * peak of 16384 is reported as about 50.0. The null check ends the loop if a post runs after
     * release.
     */
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (mediaRecorder == null) return;
            listener.onProgress(100.0 * mediaRecorder.getMaxAmplitude() / 32767, getDuration());
            handler.postDelayed(this, 100);
        }
    };

    public AudioRecorder(String directory) {
        this.directory = directory;
    }

    public void setListener(RecorderListener listener) {
        this.listener = listener;
    }

    public void start() {
        // A second start while recording is ignored.
        if (mediaRecorder != null) return;
        new File(directory).mkdirs();
        path = directory + File.separator + System.currentTimeMillis() + ".amr";
        mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(path);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            release();
            listener.onError(e);
            return;
        }
        // startTime is set only after a successful start, so a failed start never reports
        // progress.
        startTime = SystemClock.elapsedRealtime();
        listener.onStart();
        handler.post(progress);
    }

    public long getDuration() {
        return mediaRecorder == null ? 0 : SystemClock.elapsedRealtime() - startTime;
    }

    /** 放弃本次录音，删除文件 */
    public void cancel() {
        if (mediaRecorder == null) return;
        release();
        new File(path).delete();
        listener.onStop();
    }

    /** 结束录音，回报文件路径 */
    public void stop() {
        if (mediaRecorder == null) return;
        // release runs before onStop, so getDuration already returns 0 inside the callbacks.
        release();
        listener.onStop();
        listener.onFinished(path);
    }

    private void release() {
        // Removing the callback first keeps the polling loop from reading a recorder that is about
        // to be released.
        handler.removeCallbacks(progress);
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // 录音太短时 stop() 抛出，文件无效
        }
        mediaRecorder.release();
        mediaRecorder = null;
    }
}
