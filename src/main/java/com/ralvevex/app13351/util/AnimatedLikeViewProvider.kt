/*
 * Declares a single accessor that returns the ImageView used for the animated like.
 */
package com.ralvevex.app13351.util

import android.widget.ImageView

interface AnimatedLikeViewProvider {
    fun getAnimatedLikeView(): ImageView
}
