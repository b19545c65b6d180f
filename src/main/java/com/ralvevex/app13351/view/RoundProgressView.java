/*
 * A frame that combines a CircleProgress ring, a centred main image and a check image that scales
 * in when the ring's animation ends. The view registers itself as the ring's end listener.
 * onProgressAnimationEnd grows the check from scale 0 to 1, and starting or stopping resets it to
 * 0 first. On every measure, the main image is sized to half of the ring's measured size.
 */
package com.ralvevex.app13351.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.ralvevex.app13351.R;

import timber.log.Timber;

public class RoundProgressView extends FrameLayout implements CircleProgress.OnAnimationEndListener {

    private static final int START_SCALE_VALUE = 0;
    private static final int END_SCALE_VALUE = 1;

    private CircleProgress mProgress;
    private ImageView mCheckBox;
    private ImageView mMainImage;
    private ViewPropertyAnimator mCheckBoxAnimator;

    public RoundProgressView(Context context) {
        super(context);
        init();
    }

    public RoundProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View layout = inflate(getContext(), R.layout.round_progress_view, this);
        mProgress = layout.findViewById(R.id.progress);
        mCheckBox = layout.findViewById(R.id.check_box);
        mMainImage = layout.findViewById(R.id.image);
        // The check's animator is kept in a field so hideReadyView can cancel a scale-in that is
        // still running before it resets the scale.
        mCheckBoxAnimator = mCheckBox.animate();
        mProgress.setOnAnimationEndListener(this);
        // The check is hidden by scaling it to 0, not by changing its visibility, so the scale-in
        // animation can reveal it.
        hideReadyView();
    }

    private void initMainImageSize() {
        ViewGroup.LayoutParams layoutParams = mMainImage.getLayoutParams();
        Timber.d("%d %d", mProgress.getMeasuredWidth(), mProgress.getMeasuredHeight());
        // Integer division rounds down. For example, a ring measured at 201×160 px gives an image
        // of 100×80.
        layoutParams.width = mProgress.getMeasuredWidth() / 2;
        layoutParams.height = mProgress.getMeasuredHeight() / 2;
        mMainImage.setLayoutParams(layoutParams);
    }

    private void hideReadyView() {
        mCheckBoxAnimator.cancel();
        mCheckBox.setScaleX(START_SCALE_VALUE);
        mCheckBox.setScaleY(START_SCALE_VALUE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super runs first so the ring has a measured size. The image's new params are set after
        // the children were measured, so they take effect on the next layout pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        initMainImageSize();
    }

    public void startProgressAnimation() {
        // Stops first, so the check is hidden and the ring is reset before a new run begins.
        stopProgressAnimation();
        mProgress.startAnimation();
    }

    public void stopProgressAnimation() {
        hideReadyView();
        mProgress.stopAnimation();
    }

    public void setMainImage(@DrawableRes int resource) {
        mMainImage.setImageResource(resource);
    }

    public ImageView getImage() {
        return mMainImage;
    }

    @Override
    public void onProgressAnimationEnd() {
        // Triggered by the ring when its animation ends; it shows the check by scaling it from 0
        // to 1.
        mCheckBoxAnimator.scaleX(END_SCALE_VALUE).scaleY(END_SCALE_VALUE).start();
    }
}
