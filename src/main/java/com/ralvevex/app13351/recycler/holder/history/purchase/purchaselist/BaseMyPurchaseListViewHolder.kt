/*
 * Shows one purchase row. bind writes the dotted order date and a status label whose text comes
 * from fixed resources while its color comes from the subclass. Subclasses supply the four status
 * colors and extend bind to fill the protected id and price views, calling super.bind first.
 */
package com.ralvevex.app13351.recycler.holder.history.purchase.purchaselist

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app13351.util.getDotDate

abstract class BaseMyPurchaseListViewHolder(root: View) : RecyclerView.ViewHolder(root) {

    private var purchaseDateView: TextView = root.findViewById(R.id.purchase_date)
    protected var purchaseIdTv: TextView = root.findViewById(R.id.purchase_id)
    protected var priceView: TextView = root.findViewById(R.id.purchase_total_price)
    private var statusView: TextView = root.findViewById(R.id.purchase_status)

    /**
     * Status codes 0 to 3 map to new, in progress, delivered and returned. Any other value leaves
     * the status text and color as an earlier bind set them.
     */
    open fun bind(model: PurchaseModel) {
        purchaseDateView.text = getDotDate(model.orderedDate)
        when (model.status) {
            0 -> {
                statusView.setTextColor(getStatusNewColor())
                statusView.setText(R.string.NEW)
            }
            1 -> {
                statusView.setTextColor(getStatusInProgressColor())
                statusView.setText(R.string.IN_PROGRESS)
            }
            2 -> {
                statusView.setTextColor(getStatusDeliveredColor())
                statusView.setText(R.string.DELIVERED)
            }
            3 -> {
                statusView.setTextColor(getStatusReturnedColor())
                statusView.setText(R.string.RETURNED)
            }
        }
    }

    protected abstract fun getStatusNewColor(): Int
    protected abstract fun getStatusInProgressColor(): Int
    protected abstract fun getStatusDeliveredColor(): Int
    protected abstract fun getStatusReturnedColor(): Int
}
