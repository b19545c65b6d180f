/*
 * Shows the filtered products from FilterableProductsListAdapter in SubstanceProductViewHolder
 * rows inflated from a fixed layout. Loading, filtering and item counting all come from the base
 * class.
 */
package com.ralvevex.app13351.recycler.adapter.shop

import android.view.ViewGroup

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.recycler.holder.shop.productlist.SubstanceProductViewHolder
import com.ralvevex.app13351.util.extension.android.inflate

class SubstanceProductAdapter(private val menuController: MenuController) : FilterableProductsListAdapter<SubstanceProductViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubstanceProductViewHolder {
        return SubstanceProductViewHolder(parent.inflate(R.layout.item_product_substance), menuController)
    }

    override fun onBindViewHolder(holder: SubstanceProductViewHolder, position: Int) {
        // getItem indexes the filtered list, so the position counts filtered rows, not positions
        // in the full list.
        holder.bind(getItem(position))
    }
}
