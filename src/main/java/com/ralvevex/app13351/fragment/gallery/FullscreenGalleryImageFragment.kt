/*
 * Shows one gallery image full screen in a zoomable TouchImageView. newInstance stores the image
 * link in the arguments, onCreate reads it back, and onViewCreated passes it to the host
 * activity's image downloader. The host is captured in onAttach, so it is ready before
 * onViewCreated uses it. When the pager reports the page as hidden, the zoom is reset.
 */
package com.ralvevex.app13351.fragment.gallery

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.base.BaseContract
import com.ralvevex.app13351.util.extension.android.castActivity
import com.ralvevex.app13351.view.TouchImageView
import timber.log.Timber

class FullscreenGalleryImageFragment : Fragment() {

    /**
     * Set in onAttach from the host activity, which must implement BaseContract. It supplies the
     * imageDownloader used in onViewCreated.
     */
    private lateinit var baseContract: BaseContract

    /**
     * Filled in onCreate. It becomes an empty string when the arguments or the key are missing, so
     * it is never left uninitialized.
     */
    private lateinit var imageLink: String

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        baseContract = context.castActivity(BaseContract::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        imageLink = arguments?.getString(IMAGE_LINK_EXTRA).orEmpty()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fullscreen_image_item, container, false)

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The pager may call this before the view exists
        Timber.d("setUserVisibleHint, isVisibleToUser $isVisibleToUser, touchImage ${view?.findViewById<TouchImageView>(R.id.touchImage)}")
        // Only leaving the screen triggers a reset, so a page that comes back is shown unzoomed.
        // If no view exists yet, the safe calls make this do nothing.
        if (!isVisibleToUser) {
            view?.findViewById<TouchImageView>(R.id.touchImage)?.resetZoom()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val imageDownloader = baseContract.imageDownloader

        // Loads the stored link into the touch image, with a black placeholder drawable for the
        // download call.
        imageDownloader.downloadArtyGeekImage(requireView().findViewById<TouchImageView>(R.id.touchImage), imageLink, R.drawable.image_placeholder_black)
    }

    companion object {

        private const val IMAGE_LINK_EXTRA = "IMAGE_LINK_EXTRA"

        @JvmStatic
        fun newInstance(imageLink: String): FullscreenGalleryImageFragment {
            val fragment = FullscreenGalleryImageFragment()
            fragment.arguments = Bundle().apply {
                putString(IMAGE_LINK_EXTRA, imageLink)
            }
            return fragment
        }
    }
}
