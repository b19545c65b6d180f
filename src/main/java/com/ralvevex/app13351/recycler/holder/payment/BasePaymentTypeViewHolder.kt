/*
 * Shared base for payment-type list rows. bind writes the provider's name onto the button, then
 * passes the selected or unselected look to one of two abstract hooks that each subclass fills in.
 */
package com.ralvevex.app13351.recycler.holder.payment

import android.view.View
import android.widget.Button

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.shop.purchase.PaymentProvider

abstract class BasePaymentTypeViewHolder(itemView: View,
                                         protected val menuController: MenuController)
    : RecyclerView.ViewHolder(itemView) {

    protected val paymentTypeBtn: Button = itemView.findViewById(R.id.payment_type_btn)

    /**
     * One of the two hooks runs on every bind, so a recycled holder gets its look reset to match
     * the current isSelected.
     */
    open fun bind(paymentProvider: PaymentProvider, isSelected: Boolean) {
        paymentTypeBtn.text = paymentProvider.name
        if (isSelected) {
            selectItem()
        } else {
            unSelectItem()
        }
    }

    abstract fun selectItem()

    abstract fun unSelectItem()
}
