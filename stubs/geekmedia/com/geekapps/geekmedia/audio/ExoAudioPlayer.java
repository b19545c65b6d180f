// Stand-in for the app maker's geekmedia library (com.geekapps.geekmedia.audio.ExoAudioPlayer), written from its callers
// (chat audio messages): plays a sound URL with Android's MediaPlayer, tells prepared listeners once it starts and
// progress listeners the position every 100 ms, and the full duration when the sound ends. A prepared listener is
// called once, for the next sound that starts.
package com.geekapps.geekmedia.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.geekapps.geekmedia.OnPreparedListener;
import com.geekapps.geekmedia.OnProgressChangeListener;

import java.util.ArrayList;
import java.util.List;

public class ExoAudioPlayer {
    private static final long PROGRESS_INTERVAL_MS = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnPreparedListener> preparedListeners = new ArrayList<>();
    private final List<OnProgressChangeListener> progressListeners = new ArrayList<>();
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                notifyProgress(mediaPlayer.getCurrentPosition());
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };
    private final Context context;
    private MediaPlayer mediaPlayer;
    private int duration;

    private ExoAudioPlayer(Context context) {
        this.context = context;
    }

    public static ExoAudioPlayer from(Context context) {
        return new ExoAudioPlayer(context.getApplicationContext());
    }

    public void play(String url) {
        stop();
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
        player.setOnPreparedListener(mp -> {
            duration = mp.getDuration();
            mp.start();
            List<OnPreparedListener> listeners = new ArrayList<>(preparedListeners);
            preparedListeners.clear();
            for (OnPreparedListener listener : listeners) {
                listener.onPrepared();
            }
            handler.post(progressTick);
        });
        player.setOnCompletionListener(mp -> {
            notifyProgress(duration);
            stop();
        });
        player.setOnErrorListener((mp, what, extra) -> {
            stop();
            return true;
        });
        try {
            player.setDataSource(context, Uri.parse(url));
            player.prepareAsync();
        } catch (Exception e) {
            stop();
        }
    }

    public void stop() {
        handler.removeCallbacks(progressTick);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /** Milliseconds; 0 until a sound has been prepared. */
    public int getDuration() {
        return duration;
    }

    public void addOnPreparedListener(OnPreparedListener listener) {
        preparedListeners.add(listener);
    }

    public void addOnProgressChangeListener(OnProgressChangeListener listener) {
        if (!progressListeners.contains(listener)) {
            progressListeners.add(listener);
        }
    }

    public void removeOnProgressChangeListener(OnProgressChangeListener listener) {
        progressListeners.remove(listener);
    }

    private void notifyProgress(int progress) {
        for (OnProgressChangeListener listener : new ArrayList<>(progressListeners)) {
            listener.onProgressChanged(progress);
        }
    }
}
