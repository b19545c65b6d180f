/*
 * Shows one component of a cart line: its name, its picture with a default drawable, and a
 * price-with-quantity text unless prices are hidden in the app settings. When a removal builder is
 * supplied, the remove button posts a removal event on the default EventBus for the component from
 * the latest bind. Without a builder, the button gets no listener.
 */
package com.ralvevex.app13351.recycler.holder.shop.ingredient

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.eventbus.shop.CartComponentRemovedEvent
import com.ralvevex.app13351.model.shop.productdetails.component.Component
import com.ralvevex.app13351.model.shop.productdetails.component.productPicture
import com.ralvevex.app13351.model.shop.productdetails.component.totalQuantity
import com.ralvevex.app13351.util.formatPrice
import com.ralvevex.app13351.util.extension.android.gone
import com.ralvevex.app13351.util.extension.android.view

import org.greenrobot.eventbus.EventBus

class IngredientCartViewHolder(root: View,
                               private val menuController: MenuController,
                               cartSubProductRemovedBuilder: CartComponentRemovedEvent.Builder?)
    : RecyclerView.ViewHolder(root) {
    private val photoView: ImageView by view(R.id.subproduct_photo)
    private val titleView: TextView by view(R.id.subproduct_title)
    private val priceView: TextView by view(R.id.subproduct_price)

    private lateinit var component: Component

    init {
        cartSubProductRemovedBuilder?.also { builder ->
            root.findViewById<View>(R.id.remove_from_cart_button).setOnClickListener {
                builder.setComponent(component)
                EventBus.getDefault().post(builder.build())
            }
        }
    }

    fun bind(model: Component) {
        component = model

        titleView.text = model.productName

        menuController.imageDownloader.downloadArtyGeekImage(photoView, model.productPicture(), R.drawable.product_default)

        val currency = menuController.currency
        if (menuController.appConfigStorage.appSettings.isPricesHidden) {
            // Hidden prices collapse the view; otherwise the string gets the formatted price and
            // the total quantity as its two arguments.
            this.priceView.gone()
        } else {
            this.priceView.text = this.priceView.context.getString(
                    R.string.SUB_PRODUCT_PRICE,
                    formatPrice(currency, model),
                    model.totalQuantity())
        }
    }
}
