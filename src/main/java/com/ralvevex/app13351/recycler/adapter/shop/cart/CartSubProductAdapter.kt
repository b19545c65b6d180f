/*
 * Shows a product's components inside a cart row, one component per position. It inflates the
 * layout the shop template names for ingredient cart items. Every holder receives the same
 * CartComponentRemovedEvent.Builder passed to this adapter.
 */
package com.ralvevex.app13351.recycler.adapter.shop.cart

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.eventbus.shop.CartComponentRemovedEvent
import com.ralvevex.app13351.model.shop.productdetails.component.Component
import com.ralvevex.app13351.recycler.holder.shop.ingredient.IngredientCartViewHolder
import com.ralvevex.app13351.util.extension.android.inflate

class CartSubProductAdapter(
    private val components : List<Component>,
    private val menuController: MenuController,
    private val cartSubProductRemovedBuilder: CartComponentRemovedEvent.Builder
) : RecyclerView.Adapter<IngredientCartViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IngredientCartViewHolder {
        // The layout id is fetched from the template each time a holder is created rather than
        // stored in the adapter.
        val layoutId = menuController.shopTemplate.getIngredientCartItemLayoutId()
        return IngredientCartViewHolder(
            parent.inflate(layoutId),
            menuController,
            cartSubProductRemovedBuilder
        )
    }

    override fun onBindViewHolder(holder: IngredientCartViewHolder, position: Int) {
        holder.bind(components[position])
    }

    override fun getItemCount(): Int = components.size
}
