/*
 * Gives the add-on screen its blueberry look: its own layout and placeholder image, a toolbar
 * styled together with a status bar view, and the title set on that toolbar.
 */
package com.ralvevex.app13351.fragment.addon

import android.os.Bundle
import android.view.View

import com.ralvevex.app13351.R
import com.ralvevex.app13351.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app13351.util.extension.android.view

class BlueberryAddonFragment : BaseAddonFragment() {

    private val statusBar: View by view(R.id.status_bar)

    companion object {
        @JvmStatic
        fun newInstance(pageId: Int): BlueberryAddonFragment {
            val frag = BlueberryAddonFragment()
            with(Bundle()) {
                putInt(BaseAddonFragment.PAGE_ID_EXTRA, pageId)
                frag.arguments = this
            }
            return frag
        }
    }

    override val layoutRes: Int
        get() = R.layout.fragment_addon_blueberry

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    /**
     * Runs from the base class's onViewCreated, after onAttach has set menuController.
     */
    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override val defaultImage: Int
        get() = R.drawable.ic_blueberry_placeholder
}
