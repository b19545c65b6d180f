/*
 * Keeps the last BrandGradient given and rebuilds the background from it on each set. The three
 * constructors only forward to FrameLayout, so a frame inflated from XML keeps its default
 * background until setGradient runs.
 */
package com.ralvevex.app13351.view.substance;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvevex.app13351.model.settings.brandgradient.BrandGradient;
import com.ralvevex.app13351.model.settings.brandgradient.BrandGradientKt;

/**
 * A frame whose background is the brand gradient, from the top-left to the bottom-right corner.
 */
public class SubstanceGradientFrame extends FrameLayout {

    private BrandGradient gradient;

    public SubstanceGradientFrame(@NonNull Context context) {
        super(context);
    }

    public SubstanceGradientFrame(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SubstanceGradientFrame(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BrandGradient getGradient() {
        return gradient;
    }

    public void setGradient(BrandGradient gradient) {
        this.gradient = gradient;
        // Each call creates a new GradientDrawable that replaces the previous background. colorsOf
        // turns the gradient into the int colour array that the drawable blends along the
        // diagonal.
        setBackground(new GradientDrawable(GradientDrawable.Orientation.TL_BR, BrandGradientKt.colorsOf(gradient)));
    }
}
