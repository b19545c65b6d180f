/*
 * Drives the video area of a feed item. setModel fills the thumbnail, player style and fullscreen
 * button, and builds the media Uri from the first attachment. setExoPlayer then attaches a player
 * or null. setModel must run before setExoPlayer, which reads the lateinit source and model. With
 * a player the view can play inline; with null the thumbnail and a play button that opens
 * fullscreen are shown instead.
 */
package com.ralvevex.app13351.recycler.holder.feed

import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.feed.FeedModel
import com.ralvevex.app13351.util.videoUrl
import com.ralvevex.app13351.util.extension.android.visibleIf
import com.ralvevex.app13351.util.extension.model.feed.firstFileName
import com.ralvevex.app13351.util.extension.model.feed.firstThumbnail
import com.ralvevex.app13351.util.extension.model.feed.getFirstAttachment
import com.ralvevex.app13351.view.feed.BaseFeedVideoView
import com.ralvevex.app13351.view.feed.adjustMediaContainerHeight
import com.ralvevex.app13351.view.videoplayer.StyleablePlayerView
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.upstream.DataSource

class VideoViewController(private val menuController: MenuController, root: BaseFeedVideoView) {

    private val mediaContainer: View = root.findViewById(R.id.media_container)
    private val videoSpv: StyleablePlayerView = root.findViewById(R.id.videoSpv)
    private val thumbnailIv: ImageView = root.findViewById(R.id.thumbnailView)
    private val thumbnailPlayBtn: View = root.findViewById(R.id.thumbnailPlayButton)
    private val openFullscreenBtn: View = root.findViewById(R.id.openFullscreenButton)

    /**
     * Set only by setModel; any read before that throws UninitializedPropertyAccessException.
     */
    private lateinit var source: Uri
    private lateinit var model: FeedModel

    fun setModel(model: FeedModel) {
        adjustMediaContainerHeight(mediaContainer, model)
        this.model = model
        videoSpv.setStyle(menuController.feedTemplate.getVideoViewStyle(menuController, videoSpv.context))
        menuController.imageDownloader.downloadArtyGeekImage(thumbnailIv, model.firstThumbnail())
        openFullscreenBtn.setOnClickListener {
            openFullScreen(model)
        }
        // The Uri comes from the first attachment's file name through videoUrl and is kept for the
        // next setExoPlayer call.
        source = Uri.parse(videoUrl(model.firstFileName()))
    }

    fun setExoPlayer(exoPlayer: SimpleExoPlayer?, dataSourceFactory: DataSource.Factory, playRequestListener: (Unit) -> Unit) {
        videoSpv.setPlayer(exoPlayer)
        // A media source is built from the stored Uri on each call, even for a null player, but
        // prepare runs only when a player is given.
        val mediaSource = ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(source)
        exoPlayer?.prepare(mediaSource)

        // With null, both the thumbnail and its play button are visible; with a player, both are
        // hidden so the player view shows.
        thumbnailIv.visibleIf(exoPlayer == null)
        thumbnailPlayBtn.visibleIf(exoPlayer == null)

        thumbnailPlayBtn.setOnClickListener {
            openFullScreen(model)
        }
    }

    /**
     * Needs a first attachment with a non-null file name, otherwise the !! throws
     * NullPointerException; the thumbnail may be null.
     */
    fun openFullScreen(model: FeedModel) {
        menuController.navigationController.goVideoFullScreen(thumbnailIv,
                model.getFirstAttachment()?.thumbnail,
                model.getFirstAttachment()?.fileName!!)
    }

}
