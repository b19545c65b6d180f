/*
 * Binds product items for a filterable product list. Each row inflates the violet product layout
 * and gets the shared menu controller.
 */
package com.ralvevex.app13351.recycler.adapter.shop

import android.view.ViewGroup
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.recycler.holder.shop.productlist.EssentialProductViewHolder
import com.ralvevex.app13351.util.extension.android.inflate

class VioletProductAdapter(
    private val menuController: MenuController
) : FilterableProductsListAdapter<EssentialProductViewHolder>() {

    /**
     * The viewType argument is ignored, so every row uses the same layout and holder class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        EssentialProductViewHolder(parent.inflate(R.layout.item_product_violet), menuController)

    override fun onBindViewHolder(holder: EssentialProductViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
