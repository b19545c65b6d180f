/*
 * Fills one violet-style cart row from the product held by BaseCartViewHolder: a delete icon, a
 * nested list of the picked dimension's options and a count of picked components. The nested list
 * and its adapter are built once, when the holder is created, and reused for every product that
 * onViewBind later shows.
 */
package com.ralvevex.app13351.recycler.holder.shop.cart

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.recycler.adapter.shop.cart.CartOptionRecyclerAdapter
import com.ralvevex.app13351.util.extension.android.visibleIf

class VioletCartViewHolder(
    root: View,
    menuController: MenuController,
    onUpdateListener: () -> Unit
) : BaseCartViewHolder(root, menuController, onUpdateListener) {

    private val deleteOptionIv: ImageView = root.findViewById(R.id.delete_option_iv)
    private val optionsRv: RecyclerView = root.findViewById(R.id.options_recycler_view)
    private val itemsCountTv = root.findViewById<TextView>(R.id.ingredients_count)

    /**
     * One adapter per holder, given a text-option layout and a color-option layout, and refilled
     * on each bind.
     */
    private val recyclerAdapter = CartOptionRecyclerAdapter(
        R.layout.item_text_option_violet,
        R.layout.item_color_option_violet
    )

    init {
        // The nested list cannot lay out rows without a layout manager; this one stacks them
        // vertically.
        optionsRv.layoutManager = LinearLayoutManager(optionsRv.context)
        optionsRv.adapter = recyclerAdapter
    }

    override fun onViewBind() {
        // This runs on every bind, and setOnClickListener replaces any earlier listener, so only
        // one handler stays attached.
        deleteOptionIv.setOnClickListener { onRemoveFromCartClicked() }

        // Without a picked dimension, the options list is emptied.
        recyclerAdapter.addAll(product.pickedDimension?.options.orEmpty())

        // The count is hidden when no components are picked. Its old text is then left in place
        // but not seen. With 3 components, count 3 both picks the plural form and fills the format
        // argument.
        itemsCountTv.visibleIf(product.pickedComponents.isNotEmpty())
        if (product.pickedComponents.isNotEmpty()) {
            val count = product.pickedComponents.size
            itemsCountTv.text = root.context.resources.getQuantityString(R.plurals.QUANTITY_ITEM, count, count)
        }
    }
}
