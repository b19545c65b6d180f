/*
 * Blueberry-styled shop category list that supplies its own layout and cart menu. It styles the
 * toolbar and status bar after the base class has set up the view, and it sets the toolbar title
 * again on every resume.
 */
package com.ralvevex.app13351.fragment.shop.category

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.shop.ShopCategoryModel
import com.ralvevex.app13351.util.initEssentialStyleToolbarAndStatusBar
import kotlin.jvm.JvmStatic
import timber.log.Timber

class BlueberryShopCategoriesFragment : BaseShopCategoriesFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super, so menuController and the parent category are already set.
        val toolbar: Toolbar = requireView().findViewById(R.id.toolbar)
        val statusBar: View = requireView().findViewById(R.id.statusBar)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        val toolbar: Toolbar = requireView().findViewById(R.id.toolbar)
        // Recomputed on each resume so the title follows the parent name or the configured shop
        // title.
        toolbar.title = toolbarTitle()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_shop_categories_blueberry
    }

    override fun getMenuLayoutId(): Int {
        return R.menu.menu_blueberry_cart
    }

    companion object {
        /**
         * Pass a parent category to list its subcategories; with no argument, the top-level list
         * is shown with the drawer enabled.
         */
        @JvmStatic @JvmOverloads fun newInstance(parentCategory: ShopCategoryModel? = null): BlueberryShopCategoriesFragment {
            val fragment = BlueberryShopCategoriesFragment()
            fragment.arguments = fragment.getArgumentsBundle(parentCategory)
            return fragment
        }
    }
}
