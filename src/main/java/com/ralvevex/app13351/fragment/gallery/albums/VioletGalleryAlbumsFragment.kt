/*
 * Gallery albums screen variant in the Violet style: it supplies its own layout, sets up the
 * toolbar together with a separate status bar view, and adds spacing before each list item once
 * the view is created.
 */
package com.ralvevex.app13351.fragment.gallery.albums

import android.os.Bundle
import android.view.View

import com.ralvevex.app13351.R
import com.ralvevex.app13351.recycler.decoration.SpaceBeforeItemsDecoration
import com.ralvevex.app13351.util.initVioletToolbarAndStatusBar
import com.ralvevex.app13351.util.extension.android.view

class VioletGalleryAlbumsFragment : BaseGalleryAlbumsFragment() {

    private val statusBar: View by view(R.id.status_bar_violet)

    override fun initToolbar() {
        initVioletToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getDimension returns pixels as a float and toInt truncates, so a margin of 12.75 px
        // becomes 12.
        val cardMargin = resources.getDimension(R.dimen.item_album_violet_card_margin).toInt()
        recycler.addItemDecoration(SpaceBeforeItemsDecoration(cardMargin))
    }

    override fun getLayoutId(): Int = R.layout.fragment_gallery_albums_violet

    companion object {
        @JvmStatic
        fun newInstance(): VioletGalleryAlbumsFragment {
            return VioletGalleryAlbumsFragment()
        }
    }
}
