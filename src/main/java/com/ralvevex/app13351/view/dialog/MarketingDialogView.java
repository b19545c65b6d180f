/*
 * Builds the content view for marketing dialogs: a vertical LinearLayout with 15dp padding, an
 * inflated message layout, then a brand-colored positive button and a fixed-color negative button
 * below it. Callers set the message and the buttons' text and click listeners after construction;
 * the setters rely on the fields that init fills from the constructor.
 */
package com.ralvevex.app13351.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app13351.R;

import timber.log.Timber;

public class MarketingDialogView extends LinearLayout {

    private static final int SIDE_PADDING_DP = 15;

    private final int mBrandColor;
    private TextView mMessageView;
    private TextView mPositiveButton;
    private TextView mNegativeButton;

    public MarketingDialogView(Context context, int brandColor) {
        super(context);
        mBrandColor = brandColor;
        init();
    }

    private void init() {
        Timber.d("init");
        setOrientation(VERTICAL);
        int sidePadding = dp2px(SIDE_PADDING_DP);
        setPadding(sidePadding, sidePadding, sidePadding, sidePadding);

        // Inflating with this view as root attaches the layout's views here, so findViewById finds
        // the message TextView and the buttons added next sit below it.
        View.inflate(getContext(), R.layout.marketing_dialog_layout, this);
        mMessageView = (TextView) findViewById(R.id.message);

        mPositiveButton = createMarketingDialogPositiveButton(getContext(), this, mBrandColor);
        addView(mPositiveButton);

        mNegativeButton = createMarketingDialogNegativeButton(getContext(), this);
        addView(mNegativeButton);
    }

    private TextView createMarketingDialogPositiveButton(Context context, ViewGroup parent, int brandColor) {
        return createMarketingDialogButton(context, parent, brandColor, R.layout.content_marketing_dialog_positive_button);
    }

    private TextView createMarketingDialogNegativeButton(Context context, ViewGroup parent) {
        return createMarketingDialogButton(context, parent, Color.parseColor("#f6f6f6"), R.layout.content_marketing_dialog_negative_button);
    }

    /**
     * Inflated with attachToRoot false so the caller adds it itself; the button layout's
     * background must be a GradientDrawable or the cast throws. setColor fills it with the given
     * color and setStroke(0, 0) gives it a zero-width border.
     */
    private TextView createMarketingDialogButton(Context context, ViewGroup parent, int brandColor, int resOfType) {
        TextView dialogButton = (TextView) LayoutInflater.from(context).inflate(resOfType, parent, false);
        GradientDrawable drawable = (GradientDrawable) dialogButton.getBackground();
        drawable.setColor(brandColor);
        drawable.setStroke(0, 0);
        return dialogButton;
    }

    public void setMessage(int strResId) {
        mMessageView.setText(strResId);
    }

    public void setPositiveButton(int strResId, View.OnClickListener onClickListener) {
        mPositiveButton.setText(strResId);
        mPositiveButton.setOnClickListener(onClickListener);
    }

    public void setNegativeButton(int strResId, View.OnClickListener onClickListener) {
        mNegativeButton.setText(strResId);
        mNegativeButton.setOnClickListener(onClickListener);
    }

    /**
     * Rounds to the nearest pixel: 15dp at density 2.625 gives 39.375, plus 0.5 is 39.875,
     * truncated to 39.
     */
    private int dp2px(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
