/*
 * Adds a SeekBar as the last child of the player view, so it draws over the player's own children.
 * It recolours the bar each time setStyle is called; until then the bar keeps the default SeekBar
 * look.
 */
package com.ralvevex.app13351.view.videoplayer;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ui.PlayerView;

/**
 * A player view with a time bar along its bottom edge that takes its colours and scrubber from a
 * PlayerViewStyle. The bar is not draggable.
 */
public class StyleablePlayerView extends PlayerView {

    private final SeekBar timeBar;
    private PlayerViewStyle style;

    public StyleablePlayerView(@NonNull Context context) {
        this(context, null);
    }

    public StyleablePlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StyleablePlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        timeBar = new SeekBar(context);
        timeBar.setEnabled(false);
        addView(timeBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public PlayerViewStyle getStyle() {
        return style;
    }

    /**
     * style must not be null, because its getters are read at once. ColorStateList.valueOf gives
     * the same colour in every state, so the disabled bar still shows the chosen colours.
     */
    public void setStyle(PlayerViewStyle style) {
        this.style = style;
        timeBar.setProgressTintList(ColorStateList.valueOf(style.getFocusedColor()));
        timeBar.setProgressBackgroundTintList(ColorStateList.valueOf(style.getUnfocusedColor()));
        timeBar.setThumb(style.getScrubberDrawable());
    }
}
