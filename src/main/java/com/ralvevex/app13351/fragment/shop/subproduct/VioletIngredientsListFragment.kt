/*
 * Violet-styled ingredients list screen built on BaseIngredientsListFragment. Besides supplying
 * its layout and reusing the blueberry cart menu, it overrides two hooks. The free counter text
 * comes from a violet HTML string resource, and the ingredient list gets no item decoration. The
 * title goes to a plain Toolbar. After the base view setup, the toolbar, status bar and
 * add-to-cart button are colored from menuController's brand color.
 */
package com.ralvevex.app13351.fragment.shop.subproduct

import android.os.Bundle
import android.text.Html
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13351.util.colorizeButtons
import com.ralvevex.app13351.util.initVioletToolbarAndStatusBar
import com.ralvevex.app13351.util.extension.android.view

class VioletIngredientsListFragment : BaseIngredientsListFragment() {

    companion object {
        @JvmStatic
        fun newInstance(product: ProductModel): VioletIngredientsListFragment {
            val fragment = VioletIngredientsListFragment()
            fragment.arguments = fragment.getArgumentsBundle(product)
            return fragment
        }
    }

    private val statusBar: View by view(R.id.status_bar)
    private val toolbar: Toolbar by view(R.id.toolbar)

    override val layoutId: Int
        get() = R.layout.fragment_ingredients_list_fragment_violet

    /**
     * Reuses the blueberry cart menu resource rather than a violet one.
     */
    override val menuLayoutId: Int
        get() =  R.menu.menu_blueberry_cart

    /**
     * The count is formatted into the string first and the result is then parsed as HTML, so
     * markup in the resource renders as styled text; with count 3, the placeholder becomes 3
     * before parsing.
     */
    override fun getFreeCounterText(count: Int): CharSequence {
        val freeCounterText = getString(R.string.SUB_PRODUCT_FREE_COUNTER_VIOLET, count)
        return Html.fromHtml(freeCounterText)
    }

    /**
     * Returning null replaces the base hook's decoration, so this variant supplies none for the
     * ingredient RecyclerView.
     */
    override fun createIngredientItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the violet toolbar helper where the blueberry variant uses
        // initEssentialStyleToolbarAndStatusBar, on the same pair of views.
        initVioletToolbarAndStatusBar(menuController, toolbar, statusBar)
        colorizeButtons(menuController.brandColor, addToCartBtn)
    }

}
