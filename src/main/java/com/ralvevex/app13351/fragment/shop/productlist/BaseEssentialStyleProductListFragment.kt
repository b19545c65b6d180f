/*
 * Grid-based product list base that gives subclasses a GridLayoutManager with SPAN_COUNT columns,
 * sets up the toolbar together with a separate status bar view, and puts titles straight on the
 * toolbar. Subclasses only add a layout resource and any extra views.
 */
package com.ralvevex.app13351.fragment.shop.productlist

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.ralvevex.app13351.R
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.initEssentialStyleToolbarAndStatusBar

abstract class BaseEssentialStyleProductListFragment : BaseProductListFragment() {

    private val statusBar: View by view(R.id.statusBar)

    private val layoutManager: GridLayoutManager by lazy { GridLayoutManager(context, SPAN_COUNT) }

    // Resolved eagerly when the fragment is constructed
    private val childLayoutManager: GridLayoutManager = layoutManager

    override fun getChildLayoutManager(): GridLayoutManager {
        return childLayoutManager
    }

    override fun findLastCompletelyVisibleItemPosition(): Int {
        return layoutManager.findLastVisibleItemPosition()
    }

    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun setTitle(title: String) {
        toolbar.setTitle(title)
    }

    override fun getMenuLayoutId(): Int {
        return R.menu.menu_blueberry_product_list
    }
}
