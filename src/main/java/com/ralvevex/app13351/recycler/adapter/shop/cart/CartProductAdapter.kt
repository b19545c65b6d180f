/*
 * Lists cart products and leaves holder creation to the shop template, which chooses the row
 * layout and holder class. This adapter only binds each product by position from the list it was
 * given.
 */
package com.ralvevex.app13351.recycler.adapter.shop.cart

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13351.recycler.holder.shop.cart.BaseCartViewHolder

class CartProductAdapter(
    private val list: List<ProductModel>,
    private val menuController: MenuController,
    private val onUpdateListener: () -> Unit
) : RecyclerView.Adapter<BaseCartViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseCartViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Each new holder gets the same menu controller and update callback.
        return menuController.shopTemplate.createCartViewHolder(
            inflater = inflater, parent = parent,
            menuController = menuController, onUpdateListener = onUpdateListener
        )
    }

    override fun onBindViewHolder(holder: BaseCartViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun getItemCount() = list.size
}
