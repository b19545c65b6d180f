/*
 * Shows the filtered products of FilterableProductsListAdapter in rows inflated from a fixed
 * layout, and gives each holder the menu controller. Loading, filtering and item counting all come
 * from the base class; this class only creates and binds rows.
 */
package com.ralvevex.app13351.recycler.adapter.shop

import android.view.ViewGroup

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.recycler.holder.shop.productlist.EssentialProductViewHolder
import com.ralvevex.app13351.util.extension.android.inflate

class BlueberryProductAdapter(private val menuController: MenuController) : FilterableProductsListAdapter<EssentialProductViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EssentialProductViewHolder {
        return EssentialProductViewHolder(parent.inflate(R.layout.item_product_blueberry), menuController)
    }

    override fun onBindViewHolder(holder: EssentialProductViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
