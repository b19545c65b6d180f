/*
 * Lays a Lottie download animation over an icon and drives it with two flags, downloading and
 * downloaded. startDownloading plays the animation. While downloading, any frame at 0.82 or beyond
 * jumps back to 0.18, so the middle segment loops. completeDownloading clears the downloading flag
 * and stores a callback, so the running pass plays through to 1.0. At that point the animation
 * view is hidden and the callback runs. cancelDownloading returns to idle at progress 0.
 * setIsDownloaded sets the downloaded flag and shows or hides the animation without playing it.
 */
package com.ralvevex.app13351.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.ralvevex.app13351.R;

/**
 * View initially shows progress
 * progress range should be 0.18 - 0.82 to fill progress live
 */
public class DownloadableIconView extends FrameLayout implements ValueAnimator.AnimatorUpdateListener {

    private static final float DOWNLOADING_START_VALUE = 0.18f;
    private static final float DOWNLOADING_END_VALUE = 0.82f;

    private LottieAnimationView mAnimationView;
    private ImageView mIconView;

    private boolean mIsDownloading = false;
    private boolean mIsDownloaded = false;
    private Runnable mOnAnimationEnd = null;

    public DownloadableIconView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public DownloadableIconView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DownloadableIconView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.content_downloadable_icon_view, this);
        setBackgroundResource(R.drawable.background_store_icon);
        mIconView = findViewById(R.id.icon);
        mAnimationView = findViewById(R.id.animation_view);

        // The view registers itself, so every animation frame passes through onAnimationUpdate
        // below.
        mAnimationView.addAnimatorUpdateListener(this);
    }

    /**
     * @param progress 0f-1f
     */
    public void setAnimationProgress(float progress) {
        mAnimationView.setProgress(progress);
    }

    public void startDownloading() {
        // Repeated starts and starts after completion are ignored. Only cancelDownloading or
        // setIsDownloaded(false) makes the view startable again.
        if (mIsDownloading || mIsDownloaded) {
            return;
        }
        mIsDownloading = true;
        mAnimationView.playAnimation();
    }

    public void completeDownloading(Runnable onViewReadyToHide) {
        // The animator is not touched here. The callback runs only when a later frame reaches 1.0,
        // so it waits for the current pass to finish.
        mIsDownloading = false;
        mIsDownloaded = true;
        mOnAnimationEnd = onViewReadyToHide;
    }

    public void cancelDownloading() {
        mIsDownloading = false;
        mIsDownloaded = false;
        mAnimationView.cancelAnimation();
        // Progress 0 shows the first frame again. The stored end callback is not cleared.
        mAnimationView.setProgress(0);
    }

    public void setIsDownloaded(boolean isDownloaded) {
        mIsDownloaded = isDownloaded;
        // Changes only the downloaded flag and visibility. The downloading flag stays as it was.
        mAnimationView.setVisibility(mIsDownloaded ? GONE : VISIBLE);
    }

    public boolean isDownloaded() {
        return mIsDownloaded;
    }

    public ImageView iconView() {
        return mIconView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // Example: while downloading, a frame at 0.83 is pulled back to 0.18. Once the downloading
        // flag is false, frames continue on toward 1.0.
        if (mIsDownloading && value >= DOWNLOADING_END_VALUE) {
            //while downloading, jump back to loop the progress segment
            mAnimationView.setProgress(DOWNLOADING_START_VALUE);
        }
        // This check runs whatever the flags are. The callback is optional and is null unless
        // completeDownloading stored one.
        if (value >= 1.0f) {
            //hide last icon frame in the end of animation
            mAnimationView.setVisibility(GONE);
            if (mOnAnimationEnd != null) {
                mOnAnimationEnd.run();
            }
        }
    }
}
