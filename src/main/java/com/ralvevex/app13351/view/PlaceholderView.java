/*
 * A scroll view that switches between three placeholder states: a circular spinner, a text label
 * and an empty-search-results block. init inflates the layout and looks up the three children.
 * Each show method makes one child visible and sets the other two to GONE. Until a show method
 * runs, each child keeps the visibility set in its layout.
 */
package com.ralvevex.app13351.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.ralvevex.app13351.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import timber.log.Timber;

/**
 * Binds layouts with progress (circular progress view),
 * label and empty search results.
 */
public class PlaceholderView extends ScrollView {

    private CircularProgressView mProgressBar;
    private TextView mTextView;
    private LinearLayout mEmptySearchResults;

    public PlaceholderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlaceholderView(Context context) {
        super(context);
        init();
    }

    private void init() {
        Timber.d("init");
        View layout = inflate(getContext(), R.layout.placeholder_layout, this);
        mProgressBar = (CircularProgressView) layout.findViewById(R.id.progress_view);
        mTextView = (TextView) layout.findViewById(R.id.no_items_holder);
        mEmptySearchResults = (LinearLayout) layout.findViewById(R.id.content_no_results);
        // fillViewport stretches the content to the scroll view's height, so a placeholder shorter
        // than the screen still fills it instead of collapsing to the top.
        setFillViewport(true);
    }

    /**
     * Only the spinner is tinted; the label and the empty-results block keep their layout colors.
     */
    public void setColor(@ColorInt int color) {
        mProgressBar.setColor(color);
    }

    public void showText() {
        mTextView.setVisibility(VISIBLE);
        mProgressBar.setVisibility(GONE);
        mEmptySearchResults.setVisibility(GONE);
    }

    public void showLoading() {
        mTextView.setVisibility(GONE);
        mProgressBar.setVisibility(VISIBLE);
        mEmptySearchResults.setVisibility(GONE);
    }

    public void showEmptySearchResults() {
        mTextView.setVisibility(GONE);
        mProgressBar.setVisibility(GONE);
        mEmptySearchResults.setVisibility(VISIBLE);
    }
}
