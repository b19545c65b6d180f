/*
 * Cart row whose remove action sits behind a popup menu on a delete icon, and which lists the
 * picked dimension's options in a nested list. The popup and the options adapter are built once
 * per holder. Each bind only reloads the options and updates the divider.
 */
package com.ralvevex.app13351.recycler.holder.shop.cart

import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.recycler.adapter.shop.cart.CartOptionRecyclerAdapter
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.extension.android.visibleIf

class SubstanceCartViewHolder(root: View, menuController: MenuController, onUpdateListener: () -> Unit)
    : BaseCartViewHolder(root, menuController, onUpdateListener) {

    private val deleteOptionBtn: ImageView by view(R.id.delete_option_iv)
    private val optionsRv: RecyclerView by view(R.id.options_recycler_view)
    private val divider: View by view(R.id.divider)
    /**
     * Anchored to the delete icon, so that delegated view is resolved here, during construction.
     */
    private val popupMenu = PopupMenu(root.context, deleteOptionBtn)
    private val recyclerAdapter = CartOptionRecyclerAdapter(R.layout.item_text_option_substance, R.layout.item_color_option_substance)

    private val onMenuItemClickListener = PopupMenu.OnMenuItemClickListener {
        when(it.itemId) {
            R.id.delete_product_item -> onRemoveFromCartClicked()
        }

        // Returns true for every item, marking the click as handled even when it is not the delete
        // item.
        return@OnMenuItemClickListener true
    }

    init {
        popupMenu.menuInflater.inflate(R.menu.menu_delete_product, popupMenu.menu)
        popupMenu.setOnMenuItemClickListener(onMenuItemClickListener)
        optionsRv.layoutManager = LinearLayoutManager(optionsRv.context)
        optionsRv.adapter = recyclerAdapter
    }

    override fun onViewBind() {
        // The click listener is set again on each bind, while the popup it opens is shared across
        // binds.
        deleteOptionBtn.setOnClickListener { popupMenu.show() }

        // Without a picked dimension, the options list is emptied.
        recyclerAdapter.addAll(product.pickedDimension?.options.orEmpty())
        // The divider follows picked components, not options: it is visible only when the base
        // class shows the component list.
        divider.visibleIf(product.pickedComponents.isNotEmpty())
    }
}
