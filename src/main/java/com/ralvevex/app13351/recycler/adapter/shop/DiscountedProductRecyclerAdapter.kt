/*
 * Lists discounted products, inflating each row from the shop template's layout and binding it
 * with the menu controller's current currency. Despite its name, addAll replaces the whole list
 * and then redraws every row.
 */
package com.ralvevex.app13351.recycler.adapter.shop

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.shop.coupon.DiscountedProductModel
import com.ralvevex.app13351.recycler.holder.shop.productpropose.ItemDiscountedProductViewHolder
import com.ralvevex.app13351.util.extension.android.inflate

class DiscountedProductRecyclerAdapter(private val menuController: MenuController) : RecyclerView.Adapter<ItemDiscountedProductViewHolder>() {

    private val productList = mutableListOf<DiscountedProductModel>()

    /**
     * The list is cleared before adding, so each call replaces it; calling this twice with the
     * same items does not double them.
     */
    fun addAll(productModels: List<DiscountedProductModel>) {
        productList.clear()
        productList.addAll(productModels)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemDiscountedProductViewHolder {
        return ItemDiscountedProductViewHolder(
                viewGroup.inflate(menuController.shopTemplate.getDiscountedProductItemLayoutId()))
    }

    override fun onBindViewHolder(itemDiscountedProductViewHolder: ItemDiscountedProductViewHolder, position: Int) {
        val item = productList[position]
        // The currency is read at bind time, so rows bound after a currency change show the new
        // one.
        itemDiscountedProductViewHolder.bind(item, menuController.currency)
    }

    override fun getItemCount(): Int {
        return productList.size
    }
}
