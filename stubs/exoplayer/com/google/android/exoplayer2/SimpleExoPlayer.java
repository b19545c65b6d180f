// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2.SimpleExoPlayer). Decoding and rendering are left out (a device's work): the
// player keeps its state (prepare() goes to buffering, then ready) and tells its listeners of each change on the
// thread that created it.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {
    private final Handler handler;
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;

    SimpleExoPlayer() {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void prepare(MediaSource mediaSource) {
        setPlaybackState(STATE_BUFFERING);
        setPlaybackState(STATE_READY);
    }

    /** Goes back to idle; the listeners are told of nothing more. */
    public void release() {
        setPlaybackState(STATE_IDLE);
        listeners.clear();
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            notifyListeners();
        }
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    private void setPlaybackState(int state) {
        playbackState = state;
        notifyListeners();
    }

    private void notifyListeners() {
        boolean ready = playWhenReady;
        int state = playbackState;
        handler.post(() -> {
            for (EventListener listener : listeners) {
                listener.onPlayerStateChanged(ready, state);
            }
        });
    }
}
