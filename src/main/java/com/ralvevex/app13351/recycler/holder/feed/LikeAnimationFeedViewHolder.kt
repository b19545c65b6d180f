/*
 * Feed holder that keeps the default social options and gives the feed view its like animation
 * once, when the holder is built.
 */
package com.ralvevex.app13351.recycler.holder.feed

import android.view.View
import android.view.animation.Animation

import com.ralvevex.app13351.activity.menu.MenuController

open class LikeAnimationFeedViewHolder(root: View,
                                        likeAnimation: Animation, menuController: MenuController) : FeedViewHolder(root, menuController) {

    init {
        feedView.withLikeAnimation(likeAnimation)
    }
}
