/*
 * Provides the Substance variant of the addon screen. A static factory stores the page id in the
 * fragment arguments under the PAGE_ID_EXTRA key that the base class defines. The overrides supply
 * the toolbar title, the toolbar setup, a placeholder image and the layout that BaseAddonFragment
 * declares.
 */
package com.ralvevex.app13351.fragment.addon

import android.os.Bundle
import com.ralvevex.app13351.R
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.initSubstanceToolbar
import com.ralvevex.app13351.view.substance.SubstanceToolbarLayout

class SubstanceAddonFragment : BaseAddonFragment() {
    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    companion object {
        @JvmStatic
        fun newInstance(pageId: Int): SubstanceAddonFragment {
            val fragment = SubstanceAddonFragment()
            val args = Bundle()
            args.putInt(PAGE_ID_EXTRA, pageId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun initToolbar() {
        // Hands the menu controller, the custom layout and the base toolbar to
        // initSubstanceToolbar.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override val defaultImage = R.drawable.ic_substance_placeholder

    override val layoutRes = R.layout.fragment_addon_substance
}
