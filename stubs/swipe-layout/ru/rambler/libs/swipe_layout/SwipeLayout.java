// Stand-in for Rambler's SwipeLayout (ru.rambler.libs.swipe_layout.SwipeLayout). Children choose their place with
// android:layout_gravity: "left"/"start" = the view revealed by swiping right, "right"/"end" = the view revealed by
// swiping left, any other (or none) = the centre view. A horizontal drag moves all children together; on release the
// row snaps open (side view fully shown) past half the side view's width, else closed.
package ru.rambler.libs.swipe_layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The library places children by its own app:gravity attribute and offers clamp, sticky and
 * swipe-listener options. This stub reads android:layout_gravity instead and has none of those
 * options, so layouts that use the library's attributes put every child in the centre here.
 */
public class SwipeLayout extends FrameLayout {
    private final int touchSlop;
    private boolean leftSwipeEnabled = true;
    private boolean rightSwipeEnabled = true;
    private float offset;
    private float downX;
    private float downY;
    private float downOffset;
    private boolean dragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Closes any open side view. */
    public void reset() {
        setOffset(0f);
    }

    public void setSwipeEnabled(boolean enabled) {
        leftSwipeEnabled = enabled;
        rightSwipeEnabled = enabled;
    }

    /** Swiping to the left reveals the right view. */
    public boolean isLeftSwipeEnabled() {
        return leftSwipeEnabled;
    }

    public void setLeftSwipeEnabled(boolean enabled) {
        leftSwipeEnabled = enabled;
    }

    /** Swiping to the right reveals the left view. */
    public boolean isRightSwipeEnabled() {
        return rightSwipeEnabled;
    }

    public void setRightSwipeEnabled(boolean enabled) {
        rightSwipeEnabled = enabled;
    }

    private int side(View child) {
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        if (gravity == -1) {
            return 0;
        }
        int horizontal = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        return horizontal == Gravity.LEFT ? -1 : horizontal == Gravity.RIGHT ? 1 : 0;
    }

    private float sideWidth(int side) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (side(child) == side && child.getVisibility() != GONE) {
                return child.getWidth();
            }
        }
        return 0f;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int side = side(child);
            if (side != 0) {
                int childLeft = side < 0 ? -child.getMeasuredWidth() : width;
                child.layout(childLeft, child.getTop(), childLeft + child.getMeasuredWidth(), child.getBottom());
            }
        }
        setOffset(Math.max(-sideWidth(1), Math.min(sideWidth(-1), offset)));
    }

    private void setOffset(float value) {
        offset = value;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationX(value);
        }
    }

    private boolean checkDrag(MotionEvent event) {
        float dx = event.getX() - downX;
        if (!dragging && (leftSwipeEnabled || rightSwipeEnabled || offset != 0f)
                && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
            dragging = true;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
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
                downOffset = offset;
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return checkDrag(event);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onInterceptTouchEvent(event);
                return leftSwipeEnabled || rightSwipeEnabled || offset != 0f;
            case MotionEvent.ACTION_MOVE:
                if (checkDrag(event)) {
                    float min = leftSwipeEnabled ? -sideWidth(1) : Math.min(0f, offset);
                    float max = rightSwipeEnabled ? sideWidth(-1) : Math.max(0f, offset);
                    setOffset(Math.max(min, Math.min(max, downOffset + event.getX() - downX)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    float width = sideWidth(offset > 0 ? -1 : 1);
                    // The row jumps straight to open or closed here, where the library settles it
                    // with an animation.
                    setOffset(Math.abs(offset) > width / 2 ? Math.signum(offset) * width : 0f);
                }
                return true;
            default:
                return true;
        }
    }
}
