/*
 * Lists shop categories under an optional parent with a violet toolbar and status bar view. After
 * the base creates the view, both are set up through the menu controller. On each resume, the
 * title from toolbarTitle is applied again.
 */
package com.ralvevex.app13351.fragment.shop.category.violetshopcategories

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app13351.R
import com.ralvevex.app13351.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app13351.model.shop.ShopCategoryModel
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.initVioletToolbarAndStatusBar
import timber.log.Timber

class VioletShopCategoriesFragment : BaseShopCategoriesFragment() {

    private val toolbar: Toolbar by view(R.id.toolbar)
    private val statusBar: View by view(R.id.statusBar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // also just hands the controller to the helper; its result is neither used nor kept.
        menuController.also { controller -> initVioletToolbarAndStatusBar(controller, toolbar, statusBar) }
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Setting this in onResume rather than onViewCreated restores the title each time the
        // fragment returns to the foreground.
        toolbar.title = toolbarTitle()
    }

    override fun getLayoutId() = R.layout.fragment_shop_categories_violet

    override fun getMenuLayoutId() = R.menu.menu_blueberry_cart

    companion object {
        @JvmStatic
        @JvmOverloads
        fun newInstance(parentCategory: ShopCategoryModel? = null) = VioletShopCategoriesFragment().apply {
            arguments = getArgumentsBundle(parentCategory)
        }
    }
}
