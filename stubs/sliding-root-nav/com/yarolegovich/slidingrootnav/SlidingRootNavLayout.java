// Stand-in for SlidingRootNav (com.yarolegovich.slidingrootnav.SlidingRootNavLayout): holds the menu and, above it,
// the content. Opening moves the content two thirds of the width aside; a horizontal drag (from the menu's edge when
// closed) moves it by hand unless locked. With the content not clickable while open, a tap on it closes the menu.
package com.yarolegovich.slidingrootnav;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.yarolegovich.slidingrootnav.callback.DragStateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The library slides the content by a set drag distance rather than by a share of the layout's
 * width, and it scales the content as it moves, which this stub never does.
 */
public class SlidingRootNavLayout extends FrameLayout implements SlidingRootNav {
    private final List<DragStateListener> dragStateListeners = new ArrayList<>();
    private final int touchSlop;
    private final float edgeSize;
    private View menuView;
    private View contentView;
    private int sign = 1;
    private boolean contentClickableWhenMenuOpened;
    private boolean locked;
    private float fraction;
    private float downX;
    private float downY;
    private float downFraction;
    private boolean dragging;

    SlidingRootNavLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        edgeSize = 32 * context.getResources().getDisplayMetrics().density;
    }

    void setup(View menu, View content, SlideGravity gravity, boolean contentClickable) {
        menuView = menu;
        contentView = content;
        sign = gravity == SlideGravity.RIGHT ? -1 : 1;
        contentClickableWhenMenuOpened = contentClickable;
        addView(menu);
        addView(content);
        apply();
    }

    public void addDragStateListener(DragStateListener listener) {
        dragStateListeners.add(listener);
    }

    @Override
    public SlidingRootNavLayout getLayout() {
        return this;
    }

    @Override
    public boolean isMenuClosed() {
        return fraction == 0f;
    }

    @Override
    public boolean isMenuOpened() {
        return fraction == 1f;
    }

    @Override
    public boolean isMenuLocked() {
        return locked;
    }

    @Override
    public void setMenuLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public void openMenu() {
        moveTo(1f);
    }

    @Override
    public void closeMenu() {
        moveTo(0f);
    }

    /**
     * openMenu and closeMenu jump straight to the end position here, calling onDragStart and
     * onDragEnd back to back, whereas the library animates them by default.
     */
    private void moveTo(float target) {
        if (fraction != target) {
            for (DragStateListener listener : new ArrayList<>(dragStateListeners)) {
                listener.onDragStart();
            }
            settle(target);
        }
    }

    private void settle(float target) {
        fraction = target;
        apply();
        for (DragStateListener listener : new ArrayList<>(dragStateListeners)) {
            listener.onDragEnd(isMenuOpened());
        }
    }

    private void apply() {
        contentView.setTranslationX(sign * fraction * getWidth() * 2 / 3f);
        menuView.setVisibility(fraction > 0f ? VISIBLE : INVISIBLE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        apply();
    }

    private boolean onContent(MotionEvent event) {
        float left = contentView.getLeft() + contentView.getTranslationX();
        return event.getX() >= left && event.getX() < left + contentView.getWidth();
    }

    private boolean canStartDrag() {
        float x = sign > 0 ? downX : getWidth() - downX;
        return !locked && (!isMenuClosed() || x < edgeSize);
    }

    /** Starts a drag once the pointer has moved far enough sideways. */
    private boolean checkDrag(MotionEvent event) {
        float dx = event.getX() - downX;
        if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
            dragging = true;
            menuView.setVisibility(VISIBLE);
            for (DragStateListener listener : new ArrayList<>(dragStateListeners)) {
                listener.onDragStart();
            }
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downFraction = fraction;
                dragging = false;
                return isMenuOpened() && !contentClickableWhenMenuOpened && onContent(event);
            case MotionEvent.ACTION_MOVE:
                return canStartDrag() && checkDrag(event);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onInterceptTouchEvent(event);
                return canStartDrag() || (isMenuOpened() && onContent(event));
            case MotionEvent.ACTION_MOVE:
                if (canStartDrag() && checkDrag(event)) {
                    float width = Math.max(1f, getWidth() * 2 / 3f);
                    fraction = Math.max(0f, Math.min(1f, downFraction + sign * (event.getX() - downX) / width));
                    apply();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // The content snaps to the nearer end at once on release, with no settling
                    // animation as in the library.
                    settle(fraction > 0.5f ? 1f : 0f);
                } else if (isMenuOpened() && onContent(event)) {
                    closeMenu();
                }
                return true;
            default:
                return true;
        }
    }
}
