/*
 * Plays one gallery file's video full screen and pauses or resumes it as the fragment stops and
 * starts. newInstance puts the file into the arguments as a parcelable. onCreate reads it and
 * casts the host activity to BaseContract, whose feed template gives the player style applied in
 * onViewCreated before playback begins. onStop records whether the player was set to play and then
 * pauses it, and onStart restores that flag.
 */
package com.ralvevex.app13351.fragment.gallery.fullscreengalleryvideo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.base.BaseContract
import com.ralvevex.app13351.model.file.geekFile.GeekFile
import com.ralvevex.app13351.view.videoplayer.PlayerOwnerPlayerView

import timber.log.Timber

class FullscreenGalleryVideoFragment : Fragment() {

    private var file: GeekFile? = null
    private lateinit var baseContract: BaseContract
    /**
     * Whether playback should continue at the next onStart; it starts as true so that the first
     * start plays.
     */
    private var resumePlayback = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        arguments?.apply {
            file = getParcelable(ARTYGEEK_FILE_EXTRA)
        }

        // The host activity must implement BaseContract, or this cast throws.
        baseContract = activity as BaseContract
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(R.layout.fragment_fullscreen_video, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.d("onViewCreated")
        // Reads the file from the arguments again rather than using the field; with no file, a
        // null video name is passed to play.
        val file: GeekFile? = arguments?.getParcelable(ARTYGEEK_FILE_EXTRA)

        val videoView: PlayerOwnerPlayerView = requireView().findViewById(R.id.videoView)
        videoView.style = baseContract.feedTemplate.getVideoViewStyle(baseContract, activity!!)

        videoView.play(file?.videoName)
    }

    override fun onStart() {
        super.onStart()
        view?.findViewById<PlayerOwnerPlayerView>(R.id.videoView)?.player?.playWhenReady = resumePlayback
    }

    override fun onStop() {
        view?.findViewById<PlayerOwnerPlayerView>(R.id.videoView)?.player?.let {
            // Saved before pausing, so a video the user had paused stays paused when the fragment
            // starts again.
            resumePlayback = it.playWhenReady
            it.playWhenReady = false
        }
        super.onStop()
    }

    protected fun getBundle(file: GeekFile) = Bundle().apply {
        putParcelable(ARTYGEEK_FILE_EXTRA, file)
    }

    companion object {
        private const val ARTYGEEK_FILE_EXTRA = "ARTYGEEK_FILE_EXTRA"

        @JvmStatic
        fun newInstance(geekFile: GeekFile): FullscreenGalleryVideoFragment {
            val fragment = FullscreenGalleryVideoFragment()
            fragment.arguments = fragment.getBundle(geekFile)
            return fragment
        }
    }
}
