/*
 * Draws an arc that sweeps from 0 to 360 degrees over 500 ms, starting from the bottom of the
 * view. onMeasure fits a square rectangle in the middle of the view, inset by a padding. On each
 * frame the animator writes the sweep into mProgress and invalidates, and onDraw reads mProgress
 * to draw the arc. A registered listener is told when the sweep reaches a full circle.
 * stopAnimation resets the arc to empty.
 */
package com.ralvevex.app13351.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgress extends View {

    /**
     * Canvas angles run clockwise from three o'clock, so 90 degrees puts the arc's start at the
     * bottom of the circle.
     */
    private static final int START_ANGLE = 90;
    private static final int START_VALUE = 0;
    private static final int END_VALUE = 360;
    private static final int ANIMATION_DURATION = 500;

    /**
     * Computed once when the class loads, from the system display density. At density 3.0 this is
     * 6 px and PADDING is 24 px.
     */
    private static final int ARC_WIDTH_PX = dpToPx(2);
    private static final int CIRCLE_COLOR = Color.parseColor("#5CB99E");
    private static final int PADDING = ARC_WIDTH_PX * 4;
    
    private Paint mCirclePaint;
    private RectF mArcRect = new RectF();
    private ValueAnimator mProgressAnimator;
    private float mProgress = 0;
    
    private OnAnimationEndListener mOnAnimationEndListener;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public CircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }
    
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initAnimationCircle();
        initProgressAnimator();
    }
    
    private void initAnimationCircle() {
        mCirclePaint = new Paint();
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStrokeWidth(ARC_WIDTH_PX);
        mCirclePaint.setColor(CIRCLE_COLOR);
    }
    
    private void initProgressAnimator() {
        // ofInt makes the animated values Integers, which onAnimationUpdate depends on when it
        // casts them to int.
        mProgressAnimator = ValueAnimator.ofInt(START_VALUE, END_VALUE);
        mProgressAnimator.setDuration(ANIMATION_DURATION);
    }
    
    private static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int desiredWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int desiredHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // Only the left padding is subtracted. Example: a 200x300 view with left padding 10 gives
        // diameter 190, radius 95, top 55 and left 5. With a 24 px inset the arc rectangle is (29,
        // 79, 171, 221), a 142 px square.
        int diameter = Math.min(desiredWidth, desiredHeight) - getPaddingLeft();
        int radius = diameter / 2;
        float topOval = desiredHeight / 2 - radius;
        float leftOval = desiredWidth / 2 - radius;
        mArcRect.set(leftOval + PADDING, topOval + PADDING, leftOval + diameter - PADDING, topOval + diameter - PADDING);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawArc(mArcRect, START_ANGLE, mProgress, false, mCirclePaint);
    }
    
    /**
     * Every call replaces the update listener on the animator, so only one listener runs on each
     * frame.
     */
    public void startAnimation() {
        // Clearing the old listeners first keeps repeated calls from stacking update callbacks on
        // the shared animator.
        mProgressAnimator.removeAllUpdateListeners();
        mProgressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (int) animation.getAnimatedValue();
                // The int evaluator truncates, so 360 appears only when the animated fraction
                // reaches 1. A cancelled run never gets there, so the listener is not called for
                // it.
                if (mOnAnimationEndListener != null && mProgress == END_VALUE) {
                    mOnAnimationEndListener.onProgressAnimationEnd();
                }
                // Invalidating after mProgress is updated makes the next onDraw draw the new
                // sweep.
                invalidate();
            }
        });
        mProgressAnimator.start();
    }
    
    public void stopAnimation() {
        // The reset can come before cancel because cancel does not fire update listeners, so
        // mProgress stays 0 and the arc is drawn empty.
        mProgress = START_VALUE;
        invalidate();
        if (mProgressAnimator != null) {
            mProgressAnimator.cancel();
        }
    }
    
    public void setOnAnimationEndListener(OnAnimationEndListener animationEndListener) {
        mOnAnimationEndListener = animationEndListener;
    }
    
    public static interface OnAnimationEndListener {
        public void onProgressAnimationEnd();
    }
}
