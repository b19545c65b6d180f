/*
 * Feed row that plays a video, adding to the like-animation holder a VideoViewController over the
 * feed view and an expandable description. bind hands the model to the controller, while
 * bindExoPlayer passes the player, data source factory and play-request callback to it separately.
 */
package com.ralvevex.app13351.recycler.holder.feed

import android.view.View
import android.view.animation.Animation

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.feed.FeedModel
import com.ralvevex.app13351.view.ExpandableTextView
import com.ralvevex.app13351.view.feed.BaseFeedVideoView
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.upstream.DataSource

class FeedVideoViewHolder(root: View,
                          likeAnimation: Animation,
                          menuController: MenuController)
    : LikeAnimationFeedViewHolder(root, likeAnimation, menuController) {

    private val commentTv: ExpandableTextView = feedView.findViewById(R.id.description)

    private val videoController = VideoViewController(menuController, root.findViewById<BaseFeedVideoView>(R.id.feed_view))

    init {
        // Attached once when the holder is built; the safe call skips it when the feed view has no
        // social options view.
        feedView.socialOptionsView?.setAnimatedLikeView(root.findViewById(R.id.animated_like))
    }

    override fun bind(model: FeedModel) {
        super.bind(model)
        videoController.setModel(model)
        commentTv.text = model.description
        // Runs on every bind after the text is set, because holders are reused across models.
        commentTv.restoreExpand()
    }

    fun bindExoPlayer(exoPlayer: SimpleExoPlayer?, dataSourceFactory: DataSource.Factory,
                      playRequestListener: (Unit) -> Unit) {
        videoController.setExoPlayer(exoPlayer, dataSourceFactory, playRequestListener)
    }
}
