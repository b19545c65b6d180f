/*
 * Blueberry variant of the purchase row. It resolves the four status colors from separate color
 * resources once, when the holder is built. After the shared bind it wraps the id and the
 * formatted price in their string templates.
 */
package com.ralvevex.app13351.recycler.holder.history.purchase.purchaselist

import android.view.View

import androidx.core.content.ContextCompat

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app13351.util.formatPrice

class BlueberryMyPurchaseListViewHolder(root: View) : BaseMyPurchaseListViewHolder(root) {

    /**
     * Colors are read from the view's context at construction, so each bind only returns cached
     * ints.
     */
    private val statusNewColor = ContextCompat.getColor(root.context, R.color.purchase_status_new)
    private val statusInProgressColor = ContextCompat.getColor(root.context, R.color.purchase_status_in_progress)
    private val statusDeliveredColor = ContextCompat.getColor(root.context, R.color.purchase_status_delivered)
    private val statusReturnedColor = ContextCompat.getColor(root.context, R.color.purchase_status_returned)

    override fun getStatusNewColor(): Int = statusNewColor
    override fun getStatusInProgressColor(): Int = statusInProgressColor
    override fun getStatusDeliveredColor(): Int = statusDeliveredColor
    override fun getStatusReturnedColor(): Int = statusReturnedColor

    override fun bind(model: PurchaseModel) {
        super.bind(model)
        // The id is passed as text into the R.string.ID format, so the template decides what
        // surrounds it.
        purchaseIdTv.text = purchaseIdTv.context.getString(R.string.ID, model.id.toString())
        priceView.text = priceView.context.getString(R.string.PURCHASE_TOTAL_PRICE_BLUEBERRY, formatPrice(model.currency, model.price))
    }
}
