/*
 * Fills one delivery provider row with the provider's name and its shipping price in the given
 * currency, and leaves selection styling to subclasses through two hooks that do nothing here.
 * bind runs the selection hook first, then stores the provider and sets both texts, and subclasses
 * reach the name view through the protected deliveryNameTv.
 */
package com.ralvevex.app13351.recycler.holder.shop.finalize

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.settings.Currency
import com.ralvevex.app13351.model.settings.deliveryprovider.DeliveryProvider
import com.ralvevex.app13351.model.settings.deliveryprovider.shippingPrice
import com.ralvevex.app13351.util.formatPrice

open class BaseDeliveryProviderViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {

    protected val deliveryNameTv: TextView
    private val deliveryPriceTv: TextView
    private lateinit var deliveryProvider: DeliveryProvider

    init {
        deliveryNameTv = rootView.findViewById(R.id.delivery_name)
        deliveryPriceTv = rootView.findViewById(R.id.deliveryPriceTv)
    }
    
    fun bind(provider: DeliveryProvider, currency: Currency, isSelected: Boolean) {
        itemView.apply { 
            if (isSelected) {
                selectItem()
            } else {
                unSelectItem()
            }
            deliveryProvider = provider
            deliveryNameTv.text = provider.name
            deliveryPriceTv.text = formatPrice(currency, deliveryProvider.shippingPrice(currency.id))
        }
    }
    
    /**
     * The default is a no-op, so a plain base holder shows no selected state.
     */
    protected open fun selectItem() = Unit

    protected open fun unSelectItem() = Unit
}
