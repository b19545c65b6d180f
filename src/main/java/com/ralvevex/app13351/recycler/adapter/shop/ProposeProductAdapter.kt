/*
 * Lists AdditionalProduct items, and the menu controller's shop template chooses the row view
 * holder. addAll replaces the list and redraws it. onCreateViewHolder hands both inflation and the
 * holder class to the template, so the look of the rows follows the template.
 */
package com.ralvevex.app13351.recycler.adapter.shop

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.shop.productdetails.additionalproduct.AdditionalProduct
import com.ralvevex.app13351.recycler.holder.shop.productpropose.BaseProposeProductViewHolder

class ProposeProductAdapter(private val menuController: MenuController) : RecyclerView.Adapter<BaseProposeProductViewHolder>() {

    private val products = ArrayList<AdditionalProduct>()

    fun addAll(additionalProducts: List<AdditionalProduct>) {
        products.clear()
        products.addAll(additionalProducts)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseProposeProductViewHolder {
        val shopTemplate = menuController.shopTemplate
        // There is only one view type, so the template decides a single holder kind for the whole
        // list.
        return shopTemplate.getProposeProductViewHolder(LayoutInflater.from(parent.context), parent, menuController)
    }

    override fun onBindViewHolder(holder: BaseProposeProductViewHolder, position: Int) {
        holder.bind(products[position])
    }

    override fun getItemCount() = products.size
}
