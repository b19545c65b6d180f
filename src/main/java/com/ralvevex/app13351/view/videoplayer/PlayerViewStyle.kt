package com.ralvevex.app13351.view.videoplayer

import android.graphics.drawable.Drawable

/**
 * Colours of a player's time bar: the played part in focusedColor, the rest in unfocusedColor,
 * with the scrubber drawable as its thumb.
 */
data class PlayerViewStyle(val focusedColor: Int,
                           val unfocusedColor: Int,
                           val scrubberDrawable: Drawable)
