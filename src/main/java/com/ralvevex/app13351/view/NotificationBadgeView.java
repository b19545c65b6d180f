/*
 * A frame that holds one counter TextView inflated from a layout, with setters for its number, its
 * background tint and its text color.
 */
package com.ralvevex.app13351.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralvevex.app13351.R;
import com.ralvevex.app13351.util.extension.android.DrawableKt;

public class NotificationBadgeView extends FrameLayout {

    private TextView mNotificationBadge;

    public NotificationBadgeView(Context context) {
        super(context);
        init();
    }

    public NotificationBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NotificationBadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View layout = inflate(getContext(), R.layout.content_badge_text, this);
        mNotificationBadge = (TextView) layout.findViewById(R.id.notification_counter_tv);
    }

    /**
     * The count is shown exactly as given: zero and negative values are displayed, and nothing
     * hides or caps the badge.
     */
    public void setNotificationCount(int count) {
        mNotificationBadge.setText(String.valueOf(count));
    }

    /**
     * Tints the TextView's background drawable through the drawable extension helper, so the badge
     * shape comes from the layout and only its color changes.
     */
    public void setBadgeColor(int color) {
        DrawableKt.colorizeDrawable(mNotificationBadge.getBackground(), color);
    }

    public void setTextColor(int color) {
        mNotificationBadge.setTextColor(color);
    }
}
