/*
 * Cart screen variant built on the Substance layout, overriding the base cart fragment's layout,
 * title and empty-state hooks. The empty state is reached by advancing a ViewFlipper rather than
 * by toggling visibility, so it depends on the order of the flipper's children in the layout.
 */
package com.ralvevex.app13351.fragment.shop.mycart

import android.os.Bundle
import android.view.View
import android.widget.ViewFlipper
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app13351.R
import com.ralvevex.app13351.util.extension.android.gone
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.initSubstanceToolbar
import com.ralvevex.app13351.view.substance.SubstanceToolbarLayout

class SubstanceCartFragment : BaseCartFragment() {

    private val toolbar: Toolbar by view(R.id.toolbar)
    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substanceToolbar)
    private val cartViewFlipper: ViewFlipper by view(R.id.cartViewFlipper)

    override fun getLayoutId() = R.layout.fragment_cart_substance

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)

        // Toolbar wiring runs after the base class has finished its own view setup.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun showEmptyView() {
        checkout.gone()
        // Moves the flipper to its next child. A second call advances again, and with only two
        // children it wraps back to the first.
        cartViewFlipper.showNext()
    }
}
