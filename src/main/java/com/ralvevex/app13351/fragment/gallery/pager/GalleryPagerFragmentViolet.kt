/*
 * A gallery pager variant with its own layout and a close button that navigates back. Everything
 * else comes from the base pager fragment.
 */
package com.ralvevex.app13351.fragment.gallery.pager

import android.view.View
import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.gallery.albumfile.AlbumFile
import com.ralvevex.app13351.util.extension.android.view
import kotlin.jvm.JvmStatic

class GalleryPagerFragmentViolet : BaseGalleryPagerFragment() {
    private val closeBtn by view<View>(R.id.closeButton)

    /**
     * Replaces the base action bar setup. The only wiring done here is the close button, whose
     * click goes back through the menu's navigation controller.
     */
    override fun initActionBar() {
        closeBtn.setOnClickListener { menuController.navigationController.goBack() }
    }

    override val layoutId: Int
        get() = R.layout.fragment_gallery_item_pager_violet

    companion object {
        @JvmStatic
        fun newInstance(items: List<AlbumFile>, pos: Int): GalleryPagerFragmentViolet {
            return GalleryPagerFragmentViolet().apply { arguments = createArguments(items, pos) }
        }
    }
}
