/*
 * A compact audio row made of a play/pause button, a remaining-time label and a Lottie animation.
 * A click calls play or stop depending on mState. play registers this view with the ExoAudioPlayer
 * and the animation, starts mAudioSource and notifies the click listener, and stop reverses these
 * steps. setPlayer, setPlayingFileSource and setOnPlayPauseClickListener must be called before the
 * first click, because play uses all three without null checks.
 */
package com.ralvevex.app13351.view.audioplayer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.RawRes;
import androidx.annotation.RequiresApi;

import com.airbnb.lottie.LottieAnimationView;
import com.ralvevex.app13351.R;
import com.ralvevex.app13351.util.extension.android.DrawableKt;
import com.geekapps.geekmedia.OnPreparedListener;
import com.geekapps.geekmedia.audio.ExoAudioPlayer;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class AudioView extends LinearLayout implements AudioViewController {

    public interface OnPlayPauseClickListener {
        void onPlayPauseClicked(AudioView audioView);
    }

    /**
     * Fractions of the animation's progress. While playing, reaching 0.75 jumps back to 0.25, and
     * stop moves the animation to 1.
     */
    private static final float EXIT_ANIMATION_VALUE = 0.75f;
    private static final float END_ANIMATION_VALUE = 1f;
    private static final float ENTER_ANIMATION_VALUE = 0.25f;

    private ExoAudioPlayer mPlayer;
    private ImageView mPlayPauseIv;
    private TextView mDurationTv;
    private LottieAnimationView mPlayingView;
    /**
     * Any state other than PLAY makes the next click start playback.
     */
    private AudioPlayerState mState;

    private OnPlayPauseClickListener mOnPlayPauseClickListener;

    private String mAudioSource;
    /**
     * The track length in ms, stored when the player reports it is prepared. It stays 0 until then
     * and is kept after stop.
     */
    private int mDurationValue = 0;
    /**
     * 0 means no custom color was set, so a swapped icon keeps its own drawable color.
     */
    private int mPlayPauseIvColor;
    
    public AudioView(Context context) {
        super(context);
        mState = AudioPlayerState.NONE;
        init(context);
    }

    public AudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mState = AudioPlayerState.NONE;
        init(context);
    }

    public AudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mState = AudioPlayerState.NONE;
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AudioView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mState = AudioPlayerState.NONE;
        init(context);
    }

    private void init(Context context) {
        View view = inflate(context, R.layout.content_audio_view, this);
        setGravity(Gravity.CENTER_VERTICAL);
        setClipChildren(false);
        mPlayPauseIv = view.findViewById(R.id.play_pause_iv);
        mDurationTv = view.findViewById(R.id.audio_file_time_tv);
        mPlayingView = view.findViewById(R.id.animation_view);
        mPlayPauseIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mState != AudioPlayerState.PLAY) {
                    AudioView.this.play();
                } else {
                    AudioView.this.stop();
                }
            }
        });
    }

    @Override
    public void play() {
        Timber.d("play");
        // Registers this view for progress updates and for the animation's frame callbacks; stop
        // removes both registrations.
        mPlayer.addOnProgressChangeListener(this);
        mPlayingView.addAnimatorUpdateListener(this);
        mPlayPauseIv.setImageResource(R.drawable.ic_pause_audio);
        // The icon was just replaced, so any stored custom color is applied again.
        if (mPlayPauseIvColor != 0) {
            setPlayButtonColor(mPlayPauseIvColor);
        }
        mPlayingView.playAnimation();
        mState = AudioPlayerState.PLAY;
        mPlayer.play(mAudioSource);
        // Once prepared, the duration is stored and the label slides in. invalidateProgress(0)
        // makes it show the full length.
        mPlayer.addOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                int duration = mPlayer.getDuration();
                mDurationValue = duration;
                mDurationTv.setVisibility(VISIBLE);
                mDurationTv.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_up));
                invalidateProgress(0);
            }
        });
        // The listener is called on every play, including calls made in code, and it must be set
        // first.
        mOnPlayPauseClickListener.onPlayPauseClicked(AudioView.this);
    }

    @Override
    public void stop() {
        Timber.d("stop");
        mPlayer.removeOnProgressChangeListener(this);
        mPlayingView.removeUpdateListener(this);
        mPlayPauseIv.setImageResource(R.drawable.ic_play_audio);
        if (mPlayPauseIvColor != 0) {
            setPlayButtonColor(mPlayPauseIvColor);
        }
        mState = AudioPlayerState.NONE;
        mPlayer.stop();
        mPlayingView.setProgress(END_ANIMATION_VALUE);
        // Here remaining time is mDurationValue minus itself, so the label reads 00:00 just before
        // it slides out.
        setDuration(mDurationValue);
        // The slide-out runs only if the label is shown, so stopping before the track is prepared
        // plays no animation.
        if (mDurationTv.getVisibility() == VISIBLE) {
            mDurationTv.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_down));
            mDurationTv.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void setDuration(int duration) {
        invalidateProgress(duration);
    }

    // Shows the remaining time of the track
    private void invalidateProgress(long progressMilliseconds) {
        // For example, a duration of 185000 and progress of 60000 leave 125000 ms, which gives min
        // 2 and sec 125 - 120 = 5, shown as "02:05".
        long remainingMilliseconds = mDurationValue - progressMilliseconds;
        int min = (int) TimeUnit.MILLISECONDS.toMinutes(remainingMilliseconds);
        int sec = (int) (TimeUnit.MILLISECONDS.toSeconds(remainingMilliseconds) - TimeUnit.MINUTES.toSeconds(min));
        mDurationTv.setText(String.format("%02d:%02d", min, sec));
    }

    public void setOnPlayPauseClickListener(OnPlayPauseClickListener onPlayPauseClickListener) {
        mOnPlayPauseClickListener = onPlayPauseClickListener;
    }

    public void setPlayer(ExoAudioPlayer player) {
        // Only the first player is kept and later calls are ignored, so the view stays bound to
        // one player.
        if (mPlayer == null) {
            mPlayer = player;
        }
    }

    public void setPlayingFileSource(String fileSource) {
        mAudioSource = fileSource;
    }

    @Override
    public void onProgressChanged(int progress) {
        int duration = mPlayer.getDuration();
        setDuration(progress);
        // When the position reaches or passes the duration, stop runs, and it removes this
        // progress listener.
        if (progress >= duration) {
            stop();
        }
    }

    // Loops the middle part of the animation while playing
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float animationValue = (float) animation.getAnimatedValue();
        // For example, during playback a value of 0.76 resets the progress to 0.25, so the
        // animation loops between 0.25 and 0.75. In any other state the animation plays on to its
        // end.
        if (mState == AudioPlayerState.PLAY && animationValue >= EXIT_ANIMATION_VALUE) {
            mPlayingView.setProgress(ENTER_ANIMATION_VALUE);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AudioView)) {
            return false;
        }

        AudioView other = (AudioView) obj;

        if (mDurationValue != other.mDurationValue) {
            return false;
        }

        if (mPlayPauseIv != null ? !mPlayPauseIv.equals(other.mPlayPauseIv) : other.mPlayPauseIv != null) {
            return false;
        }

        if (mDurationTv != null ? !mDurationTv.equals(other.mDurationTv) : other.mDurationTv != null) {
            return false;
        }

        if (mPlayingView != null ? !mPlayingView.equals(other.mPlayingView) : other.mPlayingView != null) {
            return false;
        }

        if (mState != other.mState) {
            return false;
        }

        if (mOnPlayPauseClickListener != null ?
                !mOnPlayPauseClickListener.equals(other.mOnPlayPauseClickListener)
                : other.mOnPlayPauseClickListener != null) {
            return false;
        }

        if (mPlayer != null ? !mPlayer.equals(other.mPlayer) : other.mPlayer != null) {
            return false;
        }

        return mAudioSource != null ? mAudioSource.equals(other.mAudioSource) : other.mAudioSource == null;
    }

    public void setDurationViewTextColor(@ColorInt int color) {
        mDurationTv.setTextColor(color);
    }

    public void setLottieAnimation(@RawRes int resourceId) {
        mPlayingView.setAnimation(resourceId);
    }

    public void setPlayButtonColor(@ColorInt int color) {
        // The color is stored so that play and stop can apply it again after they swap the icon.
        mPlayPauseIvColor = color;
        DrawableKt.colorizeDrawable(mPlayPauseIv.getDrawable(), color);
    }
}
