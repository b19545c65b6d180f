/*
 * Substance-styled ingredients list screen built on BaseIngredientsListFragment. It supplies its
 * layout and the substance cart menu, and sends the title to a SubstanceToolbarLayout rather than
 * the plain Toolbar. It turns on the options menu in onCreate. After the base view setup, it wires
 * both toolbars through initSubstanceToolbar and gives the add-to-cart button a background built
 * from menuController's brand gradient.
 */
package com.ralvevex.app13351.fragment.shop.subproduct

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13351.util.initSubstanceToolbar
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.stylefactory.substanceButtonBg
import com.ralvevex.app13351.view.substance.SubstanceToolbarLayout

class SubstanceIngredientsListFragment : BaseIngredientsListFragment() {

    companion object {

        @JvmStatic
        fun newInstance(product: ProductModel): SubstanceIngredientsListFragment {
            val fragment = SubstanceIngredientsListFragment()
            fragment.arguments = fragment.getArgumentsBundle(product)
            return fragment
        }
    }

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val toolbar: Toolbar by view(R.id.toolbar)

    override val layoutId: Int
        get() = R.layout.fragment_ingredients_list_fragment_substance

    override val menuLayoutId: Int
        get() =  R.menu.menu_substance_cart

    /**
     * The title goes to the custom substance toolbar view, not to the plain toolbar field.
     */
    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Of these three variants, only this one calls setHasOptionsMenu, so this fragment takes
        // part in the host's options menu callbacks.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        // The background drawable is replaced outright, so the button shows the brand gradient
        // instead of the single brand color the other variants apply.
        addToCartBtn.background = substanceButtonBg(resources, menuController.brandGradient)
    }

}
