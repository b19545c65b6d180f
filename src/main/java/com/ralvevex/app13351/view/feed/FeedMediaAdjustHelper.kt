package com.ralvevex.app13351.view.feed

import android.view.View
import android.widget.LinearLayout

import com.ralvevex.app13351.model.feed.FeedModel
import com.ralvevex.app13351.util.dp2px
import com.ralvevex.app13351.util.extension.model.feed.firstMediaSize

private const val DEFAULT_MEDIA_CONTAINER_HEIGHT_DP = 400

/*
 * Sets the container height from the aspect ratio of the first media item,
 * falling back to a default height when the size is unknown.
 */
fun adjustMediaContainerHeight(mediaContainer: View, feedModel: FeedModel) {
    with(mediaContainer) {
        val displayMetrics = resources.displayMetrics
        val containerWidth = displayMetrics.widthPixels

        var containerHeight = resources.dp2px(DEFAULT_MEDIA_CONTAINER_HEIGHT_DP)

        // The first media size must be non-null, or this throws.
        val mediaSize = feedModel.firstMediaSize()!!
        val imageWidth = mediaSize.width
        val imageHeight = mediaSize.height
        // If either side is zero, the 400dp default stays, which avoids dividing by zero.
        if (imageWidth != 0 && imageHeight != 0) {
            // Uses the screen width, not the view's width. For example, 1080 / (1600 / 1200f) =
            // 810px.
            containerHeight = (containerWidth / (imageWidth / imageHeight.toFloat())).toInt()
        }

        // The parent must be a LinearLayout, or the cast throws.
        val layoutParams = layoutParams as LinearLayout.LayoutParams
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
        layoutParams.height = containerHeight
        // Reassigning layoutParams makes the new size take effect.
        this.layoutParams = layoutParams
    }
}
