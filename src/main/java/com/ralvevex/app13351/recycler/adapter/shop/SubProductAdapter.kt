/*
 * Shows the components of one product and reads them straight from the product passed in, so it
 * keeps no list of its own. updateSubProductFreeState sets the free state of each component for
 * the current currency id and redraws all rows. Holders also receive the product and the menu
 * controller.
 */
package com.ralvevex.app13351.recycler.adapter.shop

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.shop.productdetails.component.setIsFree
import com.ralvevex.app13351.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13351.recycler.holder.shop.SubProductViewHolder
import com.ralvevex.app13351.util.extension.android.inflate

class SubProductAdapter(private val product: ProductModel, private val menuController: MenuController) : RecyclerView.Adapter<SubProductViewHolder>() {

    fun updateSubProductFreeState(isFree: Boolean) {
        product.components.forEach { it.setIsFree(isFree, menuController.currency.id) }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubProductViewHolder {
        return SubProductViewHolder(parent.inflate(menuController.shopTemplate.getProductIngredientsItemLayoutId()), product, menuController)
    }

    override fun onBindViewHolder(holder: SubProductViewHolder, position: Int) {
        holder.bind(product.components[position])
    }

    /**
     * The count follows product.components, so changes made to that list elsewhere show only after
     * a notify call.
     */
    override fun getItemCount() = product.components.size
}
