/*
 * Blueberry-styled album list that supplies its own layout and sets up the toolbar and status bar
 * through a shared styling helper.
 */
package com.ralvevex.app13351.fragment.gallery.albums

import android.view.View
import com.ralvevex.app13351.R
import com.ralvevex.app13351.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app13351.util.extension.android.view

class BlueberryGalleryAlbumsFragment : BaseGalleryAlbumsFragment() {

    /**
     * Bound from this subclass's layout and passed to the toolbar helper.
     */
    val statusBar: View by view(R.id.blueberryStatusBarView)

    override fun initToolbar() = initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)

    override fun getLayoutId(): Int = R.layout.fragment_gallery_albums_blueberry

    companion object {

        @JvmStatic
        fun newInstance() = BlueberryGalleryAlbumsFragment()
    }
}
