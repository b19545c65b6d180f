/*
 * Defines the controls an audio view exposes, and makes it handle both animation frame updates and
 * player progress callbacks itself.
 */
package com.ralvevex.app13351.view.audioplayer;

import android.animation.ValueAnimator;

import com.geekapps.geekmedia.OnProgressChangeListener;

public interface AudioViewController extends ValueAnimator.AnimatorUpdateListener, OnProgressChangeListener {

    void play();
    void stop();
    void setDuration(int duration);
}
