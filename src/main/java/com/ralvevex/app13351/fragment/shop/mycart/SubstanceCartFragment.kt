package com.ralvevex.app13351.fragment.shop.mycart

import android.os.Bundle
import android.view.View
import com.ralvevex.app13351.R
import com.ralvevex.app13351.util.extension.android.gone
import com.ralvevex.app13351.util.initSubstanceToolbar
import kotlinx.android.synthetic.main.fragment_cart_substance.*

class SubstanceCartFragment : BaseCartFragment() {

    override val layoutId: Int
        get() = R.layout.fragment_cart_substance

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)

        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    // showNext assumes the flipper is on the list and the empty view is the next child; another
    // call would flip again.
    override fun showEmptyView() {
        checkout.gone()
        cartViewFlipper.showNext()
    }
}
