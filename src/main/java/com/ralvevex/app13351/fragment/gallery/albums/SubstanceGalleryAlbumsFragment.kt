/*
 * Gallery albums screen variant that supplies a Substance layout and sets up its toolbar with the
 * SubstanceToolbarLayout found in that layout.
 */
package com.ralvevex.app13351.fragment.gallery.albums

import com.ralvevex.app13351.R
import com.ralvevex.app13351.util.initSubstanceToolbar
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.view.substance.SubstanceToolbarLayout

class SubstanceGalleryAlbumsFragment : BaseGalleryAlbumsFragment() {

    val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    /**
     * Hands the menu settings, the Substance toolbar layout and the inherited toolbar to one
     * helper together.
     */
    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun getLayoutId(): Int = R.layout.fragment_gallery_albums_substance

    companion object {
        @JvmStatic
        fun newInstance(): SubstanceGalleryAlbumsFragment {
            return SubstanceGalleryAlbumsFragment()
        }
    }
}
