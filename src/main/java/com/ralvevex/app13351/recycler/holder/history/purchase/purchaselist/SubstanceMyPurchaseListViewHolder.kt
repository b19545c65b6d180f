/*
 * Substance variant of the purchase row. Every status uses one color, and bind shows the bare id
 * and formatted price with no surrounding template.
 */
package com.ralvevex.app13351.recycler.holder.history.purchase.purchaselist

import android.view.View

import androidx.core.content.ContextCompat

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app13351.util.formatPrice

class SubstanceMyPurchaseListViewHolder(root: View) : BaseMyPurchaseListViewHolder(root) {

    private val statusNewColor = ContextCompat.getColor(root.context, R.color.substance_profile_black_text)
    /**
     * These calls read statusNewColor during construction. They work only because it is declared
     * above them; moved higher, they would get 0.
     */
    private val statusInProgressColor = getStatusNewColor()
    private val statusDeliveredColor = getStatusNewColor()
    private val statusReturnedColor = getStatusNewColor()

    override fun getStatusNewColor(): Int = statusNewColor
    override fun getStatusInProgressColor(): Int = statusInProgressColor
    override fun getStatusDeliveredColor(): Int = statusDeliveredColor
    override fun getStatusReturnedColor(): Int = statusReturnedColor

    override fun bind(model: PurchaseModel) {
        super.bind(model)
        purchaseIdTv.text = model.id.toString()
        priceView.text = formatPrice(model.currency, model.price)
    }
}
