/*
 * A RecyclerView that switches between itself and an external empty view based on the adapter's
 * item count. One observer is registered on whichever adapter is current and recomputes visibility
 * on every data change. setAdapter moves the observer from the old adapter to the new one, and
 * both setters run the check at once. While either the adapter or the empty view is missing, no
 * visibility is changed.
 */
package com.ralvevex.app13351.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewWithEmptyPlaceholder extends RecyclerView {

    public RecyclerViewWithEmptyPlaceholder(Context context) {
        super(context);
    }

    public RecyclerViewWithEmptyPlaceholder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewWithEmptyPlaceholder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets an empty view to be shown when recycler view is empty.
     */
    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        // Runs the check right away, so the empty view is correct even if the data never changes
        // afterwards.
        mEmptyObserver.onChanged();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter<?> oldAdapter = getAdapter();
        // The observer is removed from the old adapter first, so changes to that adapter stop
        // toggling this view.
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(mEmptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mEmptyObserver);
        }
        // With a null adapter this check does nothing, so both views keep their current
        // visibility.
        mEmptyObserver.onChanged();
    }

    private View mEmptyView;

    /**
     * Every range callback is routed to onChanged, because only the total item count matters here.
     */
    private AdapterDataObserver mEmptyObserver = new AdapterDataObserver() {
        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }

        @Override
        public void onChanged() {
            Adapter<?> adapter =  getAdapter();
            if (adapter != null && mEmptyView != null) {
                // With 0 items the empty view is VISIBLE and this list is GONE. Inserting one item
                // fires onItemRangeInserted, and the two swap back.
                if (adapter.getItemCount() == 0) {
                    mEmptyView.setVisibility(View.VISIBLE);
                    RecyclerViewWithEmptyPlaceholder.this.setVisibility(View.GONE);
                } else {
                    mEmptyView.setVisibility(View.GONE);
                    RecyclerViewWithEmptyPlaceholder.this.setVisibility(View.VISIBLE);
                }
            }
        }
    };
}
