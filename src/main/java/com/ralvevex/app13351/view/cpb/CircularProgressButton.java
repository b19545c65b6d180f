package com.ralvevex.app13351.view.cpb;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.ralvevex.app13351.R;

/**
 * A button that morphs into a circular progress indicator. The progress value picks the state:
 * 0 idle (the idle text), 1..99 progress (a spinning arc in indeterminate mode, otherwise an arc of
 * that many percent), 100 success (a check mark), -1 error (the idle text again, ready for a
 * retry). Between the button and the circle it morphs in MORPH_DURATION ms; a progress set during
 * a morph is applied when the morph ends.
 */
public class CircularProgressButton extends AppCompatButton {

    private static final int PROGRESS_START = 50;
    private static final int PROGRESS_SUCCESS = 100;
    private static final int PROGRESS_ERROR = -1;
    private static final int MORPH_DURATION = 400;
    private static final int SPIN_DURATION = 1000;
    private static final String SUCCESS_TEXT = "\u2713";

    private enum State { IDLE, PROGRESS, COMPLETE, ERROR }

    private final GradientDrawable shape = new GradientDrawable();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final float cornerRadius;
    private StateManager stateManager;
    private State state = State.IDLE;
    private int progress;
    private boolean indeterminateProgressMode;
    private boolean morphingInProgress;
    /** 0 draws the full button, 1 the circle. */
    private float morphFraction;
    private float spinAngle;
    @Nullable
    private ValueAnimator spinAnimator;
    private CharSequence idleText;

    public CircularProgressButton(@NonNull Context context) {
        this(context, null);
    }

    public CircularProgressButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public CircularProgressButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        cornerRadius = 4 * density;
        int fillColor = getBackground() instanceof ColorDrawable
                ? ((ColorDrawable) getBackground()).getColor()
                : ContextCompat.getColor(context, R.color.colorPrimary);
        shape.setColor(fillColor);
        setBackground(null);
        indicatorPaint.setStyle(Paint.Style.STROKE);
        indicatorPaint.setStrokeWidth(3 * density);
        idleText = getText();
        stateManager = new StateManager(this);
    }

    public void setIndeterminateProgressMode(boolean indeterminateProgressMode) {
        this.indeterminateProgressMode = indeterminateProgressMode;
    }

    /**
     * Fills the button (and the progress circle) with the colour.
     */
    public void setFilledStyle(int color) {
        shape.setColor(color);
        invalidate();
    }

    @Override
    public void setBackgroundColor(int color) {
        setFilledStyle(color);
    }

    public void setIdleText(CharSequence idleText) {
        this.idleText = idleText;
        if (state == State.IDLE || state == State.ERROR) setText(idleText);
    }

    public void setProgressStart() {
        setProgress(PROGRESS_START);
    }

    public void setProgressSuccess() {
        setProgress(PROGRESS_SUCCESS);
    }

    public void setProgressError() {
        setProgress(PROGRESS_ERROR);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        if (morphingInProgress || getWidth() == 0) return;
        stateManager.saveProgress(this);
        State target = stateOf(progress);
        if (target == State.PROGRESS) {
            if (state != State.PROGRESS) morphToProgress();
            invalidate();
        } else if (state == State.PROGRESS) {
            morphFromProgress(target);
        } else {
            showState(target);
        }
    }

    private static State stateOf(int progress) {
        if (progress == 0) return State.IDLE;
        if (progress == PROGRESS_ERROR) return State.ERROR;
        if (progress >= PROGRESS_SUCCESS) return State.COMPLETE;
        return State.PROGRESS;
    }

    private void morphToProgress() {
        setText(null);
        morph(0f, 1f, () -> {
            state = State.PROGRESS;
            startSpin();
        });
    }

    private void morphFromProgress(State target) {
        stopSpin();
        morph(1f, 0f, () -> showState(target));
    }

    private void morph(float from, float to, OnAnimationEndListener onEnd) {
        morphingInProgress = true;
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(MORPH_DURATION);
        animator.addUpdateListener(animation -> {
            morphFraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                morphingInProgress = false;
                onEnd.onAnimationEnd();
                stateManager.checkState(CircularProgressButton.this);
            }
        });
        animator.start();
    }

    private void showState(State target) {
        state = target;
        morphFraction = 0f;
        setText(target == State.COMPLETE ? SUCCESS_TEXT : idleText);
        invalidate();
    }

    private void startSpin() {
        if (!indeterminateProgressMode || !isAttachedToWindow()) return;
        spinAnimator = ValueAnimator.ofFloat(0f, 360f);
        spinAnimator.setDuration(SPIN_DURATION);
        spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        spinAnimator.setInterpolator(new LinearInterpolator());
        spinAnimator.addUpdateListener(animation -> {
            spinAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
        spinAnimator.start();
    }

    private void stopSpin() {
        if (spinAnimator != null) {
            spinAnimator.cancel();
            spinAnimator = null;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A progress set before the first layout is shown without a morph.
        if (oldw == 0 && w > 0 && stateOf(progress) != state) {
            if (stateOf(progress) == State.PROGRESS) {
                state = State.PROGRESS;
                morphFraction = 1f;
                setText(null);
                startSpin();
            } else {
                showState(stateOf(progress));
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopSpin();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        float inset = morphFraction * Math.max(0, width - height) / 2f;
        shape.setBounds((int) inset, 0, (int) (width - inset), height);
        shape.setCornerRadius(cornerRadius + morphFraction * (height / 2f - cornerRadius));
        shape.draw(canvas);
        if (state == State.PROGRESS && !morphingInProgress) {
            float stroke = indicatorPaint.getStrokeWidth();
            arcBounds.set(width / 2f - height / 2f + stroke * 2, stroke * 2,
                    width / 2f + height / 2f - stroke * 2, height - stroke * 2);
            indicatorPaint.setColor(getCurrentTextColor());
            if (indeterminateProgressMode) {
                canvas.drawArc(arcBounds, spinAngle, 90f, false, indicatorPaint);
            } else {
                canvas.drawArc(arcBounds, -90f, progress * 3.6f, false, indicatorPaint);
            }
        }
        super.onDraw(canvas);
    }
}
