/*
 * A gallery pager variant that keeps the base fragment's behaviour and only supplies the standard
 * pager layout.
 */
package com.ralvevex.app13351.fragment.gallery.pager

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.gallery.albumfile.AlbumFile
import kotlin.jvm.JvmStatic

class GalleryPagerFragmentEssential : BaseGalleryPagerFragment() {
    override val layoutId: Int
        get() = R.layout.fragment_gallery_item_pager

    companion object {
        @JvmStatic
        fun newInstance(items: List<AlbumFile>, pos: Int): GalleryPagerFragmentEssential {
            // The base-class helper packs the items and starting position into the fragment
            // arguments, so they survive fragment recreation.
            return GalleryPagerFragmentEssential().apply { arguments = createArguments(items, pos) }
        }
    }
}
