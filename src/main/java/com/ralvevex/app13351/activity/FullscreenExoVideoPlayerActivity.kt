/*
 * Full-screen player for one named video. The layout is built in code: the player view lies under
 * an ImageView that carries the shared transition name, so the caller's thumbnail animates into
 * that ImageView. On a fresh start the enter transition is postponed until the thumbnail has
 * loaded, and the ImageView is hidden once the transition ends. After recreation it is hidden at
 * once. The ExoPlayer is created in onCreate, paused in onStop with its play state remembered, set
 * back to that state in onStart and released in onDestroy.
 */
package com.ralvevex.app13351.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.transition.Transition
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.app.ActivityOptionsCompat
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.base.BaseActivity
import com.ralvevex.app13351.util.extension.android.gone
import com.ralvevex.app13351.util.listener.SimpleTransitionListener
import com.ralvevex.app13351.util.videoUrl
import com.ralvevex.app13351.view.videoplayer.StyleablePlayerView
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

/**
 * Plays one video full screen. The tapped thumbnail grows into place through the shared element
 * transition and is then taken away from over the player.
 */
class FullscreenExoVideoPlayerActivity : BaseActivity() {

    private lateinit var exoPlayer: SimpleExoPlayer
    /**
     * Starts true so the first onStart keeps the player playing. After that it holds whatever
     * onStop saw.
     */
    private var resumePlayback = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val playerView = StyleablePlayerView(this)
        val thumbnailIv = ImageView(this)
        thumbnailIv.transitionName = getString(R.string.transition_name_photo)
        setContentView(FrameLayout(this).apply {
            addView(playerView)
            addView(thumbnailIv)
        })

        if (savedInstanceState == null) {
            // The enter transition waits here. The image load callback passed below starts it.
            supportPostponeEnterTransition()
            window.sharedElementEnterTransition.addListener(object : SimpleTransitionListener() {
                override fun onTransitionEnd(transition: Transition) {
                    // The hide runs in a posted runnable, after the transition's end callback has
                    // returned.
                    thumbnailIv.post { thumbnailIv.gone() }
                }
            })
            imageDownloader.downloadArtyGeekImage(thumbnailIv, intent.getStringExtra(IMAGE_NAME_EXTRA),
                    R.drawable.image_placeholder_black, R.drawable.image_placeholder_black, {
                supportStartPostponedEnterTransition()
            })
        } else {
            // A recreated screen has no enter transition to wait for, so the thumbnail would only
            // cover the player.
            thumbnailIv.gone()
        }

        playerView.setStyle(feedTemplate.getVideoViewStyle(this, this))
        exoPlayer = ExoPlayerFactory.newSimpleInstance(this, DefaultTrackSelector())
        playerView.setPlayer(exoPlayer)
        val dataSourceFactory = DefaultDataSourceFactory(this, Util.getUserAgent(this, applicationInfo.name))
        val mediaSource = ExtractorMediaSource.Factory(dataSourceFactory)
                .createMediaSource(Uri.parse(videoUrl(intent.getStringExtra(VIDEO_NAME_EXTRA))))
        exoPlayer.prepare(mediaSource)
        exoPlayer.playWhenReady = true
    }

    override fun onStart() {
        super.onStart()
        // For example, a video the user paused before leaving has playWhenReady false in onStop.
        // It stays paused on return, while a playing one resumes.
        exoPlayer.playWhenReady = resumePlayback
    }

    override fun onStop() {
        // The state must be read before the pause below, or every return would see false.
        resumePlayback = exoPlayer.playWhenReady
        exoPlayer.playWhenReady = false
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        exoPlayer.release()
    }

    companion object {

        private const val IMAGE_NAME_EXTRA = "IMAGE_NAME_EXTRA"
        private const val VIDEO_NAME_EXTRA = "VIDEO_NAME_EXTRA"

        fun start(activity: Activity, sharedImageView: ImageView, imageName: String?, videoName: String) {
            val intent = Intent(activity, FullscreenExoVideoPlayerActivity::class.java)
                    .putExtra(IMAGE_NAME_EXTRA, imageName)
                    .putExtra(VIDEO_NAME_EXTRA, videoName)
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedImageView,
                    activity.getString(R.string.transition_name_photo))
            activity.startActivity(intent, options.toBundle())
        }
    }
}
