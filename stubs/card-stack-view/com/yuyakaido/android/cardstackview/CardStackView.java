// Stand-in for CardStackView 1.x (com.yuyakaido.android.cardstackview.CardStackView): shows the adapter's card at the
// top index (and the next one behind it). Dragging the top card reports the drag; released past a third of the view's
// size it is swiped away (the top index moves on), otherwise it returns to its place. A tap reports a click.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

public class CardStackView extends FrameLayout {

    public interface CardEventListener {
        void onCardDragging(float percentX, float percentY);

        void onCardSwiped(SwipeDirection direction);

        /**
         * This stub never calls it, since it cannot bring a card back; the library calls it after
         * reverse().
         */
        void onCardReversed();

        void onCardMovedToOrigin();

        void onCardClicked(int index);
    }

    private final int touchSlop;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            showCards();
        }

        @Override
        public void onInvalidated() {
            showCards();
        }
    };
    private ArrayAdapter<?> adapter;
    private CardEventListener cardEventListener;
    private int topIndex;
    private boolean swipeEnabled = true;
    private View topCard;
    private float downX;
    private float downY;
    private boolean dragging;

    public CardStackView(Context context) {
        this(context, null);
    }

    public CardStackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardStackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Starts the stack again from the adapter's first item. */
    public void setAdapter(ArrayAdapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        topIndex = 0;
        showCards();
    }

    public void setCardEventListener(CardEventListener listener) {
        cardEventListener = listener;
    }

    public int getTopIndex() {
        return topIndex;
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    private void showCards() {
        removeAllViews();
        topCard = null;
        // Builds at most two cards and rebuilds them on every change, adding the top one last so
        // it lies in front; the library shows a configurable number of stacked cards.
        for (int index = Math.min(topIndex + 1, adapter.getCount() - 1); index >= topIndex; index--) {
            View card = adapter.getView(index, null, this);
            addView(card);
            topCard = card;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && swipeEnabled && topCard != null
                && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
            dragging = true;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onInterceptTouchEvent(event);
                return topCard != null;
            case MotionEvent.ACTION_MOVE:
                onInterceptTouchEvent(event);
                if (dragging) {
                    topCard.setTranslationX(dx);
                    topCard.setTranslationY(dy);
                    if (cardEventListener != null) {
                        cardEventListener.onCardDragging(dx / Math.max(1, getWidth()), dy / Math.max(1, getHeight()));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    if (topCard != null && cardEventListener != null) {
                        cardEventListener.onCardClicked(topIndex);
                    }
                } else if (Math.abs(dx) > getWidth() / 3f || Math.abs(dy) > getHeight() / 3f) {
                    SwipeDirection direction = Math.abs(dx) >= Math.abs(dy)
                            ? (dx < 0 ? SwipeDirection.Left : SwipeDirection.Right)
                            : (dy < 0 ? SwipeDirection.Top : SwipeDirection.Bottom);
                    // The stack moves on at once, with no fly-out animation, unlike the library,
                    // which animates the card off the view.
                    topIndex++;
                    showCards();
                    if (cardEventListener != null) {
                        cardEventListener.onCardSwiped(direction);
                    }
                } else {
                    returnToOrigin();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    returnToOrigin();
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void returnToOrigin() {
        topCard.setTranslationX(0f);
        topCard.setTranslationY(0f);
        if (cardEventListener != null) {
            cardEventListener.onCardMovedToOrigin();
        }
    }
}
