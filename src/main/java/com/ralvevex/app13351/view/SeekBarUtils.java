/*
 * Gives a SeekBar's progress layer and its thumb the same color, using the drawable extension
 * helper.
 */
package com.ralvevex.app13351.view;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.SeekBar;

import com.ralvevex.app13351.util.extension.android.DrawableKt;

public final class SeekBarUtils {

    public static void applyColor(SeekBar seekBar, int color) {
        Drawable progressDrawable = seekBar.getProgressDrawable();
        // Only a LayerDrawable progress drawable is handled; any other type leaves both the
        // progress and the thumb uncolored. Background and secondary layers are never tinted.
        if (progressDrawable instanceof LayerDrawable) {
            Drawable progress = ((LayerDrawable) progressDrawable)
                    .findDrawableByLayerId(android.R.id.progress);
            DrawableKt.colorizeDrawable(progress, color);
            Drawable thumb = seekBar.getThumb();
            DrawableKt.colorizeDrawable(thumb, color);
        }
    }
}
