/*
 * Blueberry-styled ingredients list screen built on BaseIngredientsListFragment. It supplies its
 * own layout and cart menu resources and routes the title into a plain Toolbar. After the base
 * class has set up the view, it styles the toolbar, status bar and add-to-cart button from
 * menuController's brand color.
 */
package com.ralvevex.app13351.fragment.shop.subproduct

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13351.util.colorizeButtons
import com.ralvevex.app13351.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app13351.util.extension.android.view

class BlueberryIngredientsListFragment : BaseIngredientsListFragment() {

    companion object {

        /**
         * Simple class name, usable as a tag string; among these variants only this one exposes
         * it.
         */
        val TAG: String = BlueberryIngredientsListFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(product: ProductModel): BlueberryIngredientsListFragment {
            val fragment = BlueberryIngredientsListFragment()
            fragment.arguments = fragment.getArgumentsBundle(product)
            return fragment
        }
    }

    private val statusBar: View by view(R.id.status_bar)
    private val toolbar: Toolbar by view(R.id.toolbar)

    override val layoutId: Int
        get() = R.layout.fragment_ingredients_list_fragment_blueberry

    override val menuLayoutId: Int
        get() = R.menu.menu_blueberry_cart

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base setup runs first, so the styling below is applied on top of the view it
        // prepared.
        super.onViewCreated(view, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        colorizeButtons(menuController.brandColor, addToCartBtn)
    }

}
