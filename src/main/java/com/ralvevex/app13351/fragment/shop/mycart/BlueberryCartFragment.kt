/*
 * Supplies the Blueberry layout for the base cart screen and styles its toolbar and status bar
 * after the base setup. The title goes into the layout's toolbar. An empty cart hides the checkout
 * button and shows emptyContainer.
 */
package com.ralvevex.app13351.fragment.shop.mycart

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralvevex.app13351.R
import com.ralvevex.app13351.util.extension.android.gone
import com.ralvevex.app13351.util.extension.android.visible
import com.ralvevex.app13351.util.initEssentialStyleToolbarAndStatusBar

class BlueberryCartFragment : BaseCartFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_cart_blueberry

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        // Runs after super.onViewCreated, so the base wiring is in place before the toolbar is
        // styled.
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        val statusBar = requireView().findViewById<View>(R.id.statusBar)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun setTitle(title: String) {
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(title)
    }

    /**
     * Called by the base class on resume and on every update() while the cart has no items.
     */
    override fun showEmptyView() {
        checkout.gone()
        val emptyContainer = requireView().findViewById<ConstraintLayout>(R.id.emptyContainer)
        emptyContainer.visible()
    }
}
