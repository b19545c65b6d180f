/*
 * Shows a hosted video full screen through a VideoHostingView. newInstance packs the URL and the
 * hosting type into the arguments. onViewCreated unpacks both and passes them to setupWebView.
 */
package com.ralvevex.app13351.fragment.gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.file.ServerAttachmentType
import com.ralvevex.app13351.view.VideoHostingView

class FullscreenGalleryVideoHostingFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_fullscreen_web_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments, setup is skipped and the inflated view stays unconfigured.
        arguments?.let { args ->
            val videoHostingView = requireView().findViewById<VideoHostingView>(R.id.videoHostingView)
            // May be null if the key is absent. It is passed on unchanged.
            val videoHostingUrl = args.getString(VIDEO_HOSTING_URL_EXTRA)
            // The cast needs a ServerAttachmentType stored under this key, as newInstance does.
            val videoHostingType = args.getSerializable(VIDEO_HOSTING_TYPE_EXTRA) as ServerAttachmentType
            videoHostingView.setupWebView(videoHostingUrl, videoHostingType)
        }
    }

    companion object {

        private const val VIDEO_HOSTING_URL_EXTRA = "VIDEO_HOSTING_LINK_EXTRA"
        private const val VIDEO_HOSTING_TYPE_EXTRA = "VIDEO_HOSTING_TYPE_EXTRA"

        @JvmStatic
        fun newInstance(youtubeLink: String, hostingType: ServerAttachmentType): FullscreenGalleryVideoHostingFragment {
            val fragment = FullscreenGalleryVideoHostingFragment()
            fragment.arguments = Bundle().apply {
                putString(VIDEO_HOSTING_URL_EXTRA, youtubeLink)
                putSerializable(VIDEO_HOSTING_TYPE_EXTRA, hostingType)
            }
            return fragment
        }
    }
}
