package com.ralvevex.app13351.view.videoplayer

import android.content.Context
import android.net.Uri
import android.util.AttributeSet

import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

import com.ralvevex.app13351.util.videoUrl

/**
 * A player view that owns its player: play creates the player on first use and starts the named
 * uploaded video; the player is released when the view leaves the window.
 */
class PlayerOwnerPlayerView @JvmOverloads constructor(context: Context,
                                                      attrs: AttributeSet? = null,
                                                      defStyleAttr: Int = 0) : StyleablePlayerView(context, attrs, defStyleAttr) {

    fun play(videoName: String?) {
        val exoPlayer = player as? SimpleExoPlayer
                ?: ExoPlayerFactory.newSimpleInstance(context, DefaultTrackSelector()).also { player = it }
        val dataSourceFactory = DefaultDataSourceFactory(context, Util.getUserAgent(context, context.applicationInfo.name))
        exoPlayer.prepare(ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(videoUrl(videoName))))
        exoPlayer.playWhenReady = true
    }

    override fun onDetachedFromWindow() {
        (player as? SimpleExoPlayer)?.release()
        player = null
        super.onDetachedFromWindow()
    }
}
