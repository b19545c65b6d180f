/*
 * Lists payment providers and keeps one of them marked as selected. A click on a row, or
 * selectFirstItem, moves the mark by redrawing the old and new rows and passes the provider's type
 * value to onPaymentTypeClickListener. Subclasses supply only onCreateViewHolder.
 */
package com.ralvevex.app13351.recycler.adapter.payment

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.shop.purchase.PaymentProvider
import com.ralvevex.app13351.recycler.holder.payment.BasePaymentTypeViewHolder

abstract class BasePaymentTypeAdapter(
    protected val menuController: MenuController,
    protected val onPaymentTypeClickListener: (Int) -> Unit
) : RecyclerView.Adapter<BasePaymentTypeViewHolder>() {

    companion object {
        private const val FIRST_SELECTED_POSITION = 0
    }

    /**
     * Starts at the first row, so row 0 is drawn as selected before any click or selectFirstItem
     * call.
     */
    private var lastSelectedPosition = FIRST_SELECTED_POSITION

    private val paymentProviders = mutableListOf<PaymentProvider>()

    override fun onBindViewHolder(holder: BasePaymentTypeViewHolder, position: Int) {
        holder.bind(paymentProviders[position], lastSelectedPosition == position)
        // The listener keeps the position from this bind; a bind happens again after each notify
        // call in this class.
        holder.itemView.setOnClickListener { onItemClicked(position) }
    }

    override fun getItemCount(): Int {
        return paymentProviders.size
    }

    fun addAll(paymentProviders: List<PaymentProvider>) {
        this.paymentProviders.clear()
        this.paymentProviders.addAll(paymentProviders)
        notifyDataSetChanged()
    }

    /**
     * Unlike the initial mark, this also calls the listener, with the first provider's type value;
     * it does nothing on an empty list.
     */
    fun selectFirstItem() {
        if (paymentProviders.isNotEmpty()) {
            onItemClicked(0)
        }
    }

    private fun onItemClicked(position: Int) {
        selectItem(position)
        onPaymentTypeClickListener.invoke(paymentProviders[position].type.value())
    }

    /**
     * Both rows are redrawn so the old one loses its mark; clicking the selected row again just
     * redraws it twice.
     */
    private fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }
}
