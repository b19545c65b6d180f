/*
 * Shows shop categories under an optional parent category with a substance-style toolbar. The
 * companion builds the fragment with the parent packed into arguments by the base class. After the
 * base creates the view, the title goes onto the custom toolbar layout, then initSubstanceToolbar
 * wires both toolbars through the menu controller.
 */
package com.ralvevex.app13351.fragment.shop.category

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.shop.ShopCategoryModel
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.initSubstanceToolbar
import com.ralvevex.app13351.view.substance.SubstanceToolbarLayout

class SubstanceShopCategoriesFragment : BaseShopCategoriesFragment() {

    private val toolbar: Toolbar by view(R.id.toolbar)
    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substanceToolbar)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Opts the fragment into options menu callbacks; the menu resource comes from
        // getMenuLayoutId.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // super.onViewCreated runs first, so the view delegates resolve against the created view.
        setToolbarTitle(toolbarTitle())
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    internal fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun getLayoutId() = R.layout.fragment_shop_categories_substance

    override fun getMenuLayoutId() = R.menu.menu_substance_cart

    companion object {
        @JvmStatic
        @JvmOverloads
        fun newInstance(parentCategory: ShopCategoryModel? = null) = SubstanceShopCategoriesFragment().apply {
            arguments = getArgumentsBundle(parentCategory)
        }
    }
}
