/*
 * Creates its three children in code as a vertical, horizontally centred stack. Callers fill the
 * texts through setTitle and setLocation, and load the picture into the ImageView that
 * getImageView returns. setCollapsible reads the params the parent gave, so it must run after the
 * view has been added to an AppBarLayout or a CollapsingToolbarLayout.
 */
package com.ralvevex.app13351.view.substance;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Header of the substance profile and about screens: a round image above a title and a location
 * line. When collapsible it scrolls away with the app bar.
 */
public class SubstanceTitleLayout extends LinearLayout {

    private final CircleImageView imageView;
    private final TextView titleView;
    private final TextView locationView;

    public SubstanceTitleLayout(@NonNull Context context) {
        this(context, null);
    }

    public SubstanceTitleLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubstanceTitleLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Converts 80 dp to pixels by hand. At density 2.625 this gives 210 px, and the cast drops
        // any fractional part.
        int imageSize = (int) (80 * getResources().getDisplayMetrics().density);
        imageView = new CircleImageView(context);
        addView(imageView, new LayoutParams(imageSize, imageSize));
        titleView = new TextView(context);
        // The size is in sp so the title follows the user's font scale.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView);
        locationView = new TextView(context);
        locationView.setGravity(Gravity.CENTER);
        addView(locationView);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setLocation(String location) {
        locationView.setText(location);
    }

    /**
     * Collapsible: scrolls away with the app bar (inside a collapsing toolbar: moves with parallax);
     * otherwise it stays pinned.
     */
    public void setCollapsible(boolean collapsible) {
        // The kind of params the parent gave decides the behaviour; params of any other kind are
        // left as they are.
        ViewGroup.LayoutParams params = getLayoutParams();
        // In an AppBarLayout, scroll plus exit-until-collapsed lets the view scroll off until the
        // bar reaches its collapsed height. A value of 0 clears every flag, so the view does not
        // scroll.
        if (params instanceof AppBarLayout.LayoutParams) {
            ((AppBarLayout.LayoutParams) params).setScrollFlags(collapsible
                    ? AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                    : 0);
        } else if (params instanceof CollapsingToolbarLayout.LayoutParams) {
            ((CollapsingToolbarLayout.LayoutParams) params).setCollapseMode(collapsible
                    ? CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PARALLAX
                    : CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN);
        }
        // Setting the params back makes the parent apply the changed flags or mode on its next
        // layout pass.
        setLayoutParams(params);
    }
}
