/*
 * Shows a discounted product's name and how much is saved, formatted in the currency the caller
 * passes. The two text views come from the view delegate, and bind only fills them, with no other
 * state.
 */
package com.ralvevex.app13351.recycler.holder.shop.productpropose

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.settings.Currency
import com.ralvevex.app13351.model.shop.coupon.DiscountedProductModel
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.formatDiscountedPrice

/**
 * ViewHolder for [DiscountedProductModel] item class
 *
 * @param itemView item layout, inflated from xml
 *
 */
class ItemDiscountedProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val discountedProductNameTv: TextView by view(R.id.discounted_product_name_tv)
    private val discountedValueTv: TextView by view(R.id.discounted_value_tv)

    fun bind(productModel: DiscountedProductModel, currency: Currency) {
        discountedProductNameTv.text = productModel.name
        // The saving is the old price minus the new one, so 25 and 20 give 5. No check stops a
        // negative value if the new price is higher.
        val savedAmount = productModel.oldPrice - productModel.newPrice
        val priceString = formatDiscountedPrice(currency, savedAmount)
        discountedValueTv.text = priceString
    }

}
