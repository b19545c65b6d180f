/*
 * Product list in a single-column linear layout with a custom toolbar layout. Titles go to the
 * substance toolbar rather than the base toolbar, and initToolbar sets the title from the shop
 * category before wiring both toolbars to the menu controller. The fragment turns on its options
 * menu in onCreate and supplies its own layout and menu resources, while the factory stores the
 * category in the arguments.
 */
package com.ralvevex.app13351.fragment.shop.productlist

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.shop.ShopCategoryModel
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.initSubstanceToolbar
import com.ralvevex.app13351.view.substance.SubstanceToolbarLayout

class SubstanceProductListFragment : BaseProductListFragment() {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    /**
     * Built on first access, so context is read at that moment, not when the fragment is
     * constructed.
     */
    private val layoutManager: LinearLayoutManager by lazy { LinearLayoutManager(context) }

    override fun getChildLayoutManager(): RecyclerView.LayoutManager {
        return layoutManager
    }

    override fun findLastCompletelyVisibleItemPosition(): Int {
        // Only items shown in full are counted here.
        return layoutManager.findLastCompletelyVisibleItemPosition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, the fragment's menu items are not added to the options menu.
        setHasOptionsMenu(true)
    }

    override fun initToolbar() {
        // shopCategory must already be readable here, because the title is set before the toolbars
        // are wired.
        setTitle(shopCategory.name)
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    /**
     * Declared public so that other classes can set the title.
     */
    public override fun setTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_product_list_substance
    }

    override fun getMenuLayoutId(): Int {
        return R.menu.menu_substance_product_list
    }

    companion object {
        @JvmStatic
        fun newInstance(category: ShopCategoryModel): SubstanceProductListFragment {
            return SubstanceProductListFragment().apply {
                arguments = getCategoryArgumentsBundle(category)
            }
        }
    }
}
