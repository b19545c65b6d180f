/*
 * Cart screen variant built on the Violet layout, with a toolbar and a status bar view set up
 * together. It overrides the base cart fragment's layout, title, empty-state and item
 * bottom-spacing hooks. The empty state is shown by changing visibility, so repeated calls leave
 * the same result.
 */
package com.ralvevex.app13351.fragment.shop.mycart

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app13351.R
import com.ralvevex.app13351.util.extension.android.gone
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.extension.android.visible
import com.ralvevex.app13351.util.initVioletToolbarAndStatusBar

class VioletCartFragment : BaseCartFragment() {

    private val toolbar: Toolbar by view(R.id.toolbar)
    private val statusBar: View by view(R.id.statusBar)
    private val emptyContainer: View by view(R.id.emptyContainer)
    private val btnTotalPrice: View by view(R.id.btnTotalPrice)

    override fun getLayoutId() = R.layout.fragment_cart_violet

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)

        // Toolbar and status bar are set up after the base class has finished its own view setup.
        initVioletToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun setTitle(title: String) {
        toolbar.setTitle(title)
    }

    /**
     * Hides checkout and the total price button and shows the empty container. Nothing here
     * reverses this if items are added later.
     */
    override fun showEmptyView() {
        checkout.gone()
        emptyContainer.visible()
        btnTotalPrice.gone()
    }

    /**
     * Returns the Violet-specific dimension resource for the bottom space of cart items.
     */
    override fun getBottomPaddingRes() = R.dimen.cart_recycler_item_bottom_space_violet
}
