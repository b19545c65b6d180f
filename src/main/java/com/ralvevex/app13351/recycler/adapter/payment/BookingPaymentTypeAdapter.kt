package com.ralvevex.app13351.recycler.adapter.payment

import android.view.ViewGroup

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.recycler.holder.payment.BasePaymentTypeViewHolder

class BookingPaymentTypeAdapter(
    menuController: MenuController,
    onPaymentTypeClickListener: (Int) -> Unit
) : BasePaymentTypeAdapter(menuController, onPaymentTypeClickListener) {

    /**
     * The view type is ignored because the booking template supplies one holder kind for every
     * row.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BasePaymentTypeViewHolder {
        return menuController.bookingTemplate.getPaymentTypeViewHolder(viewGroup, menuController)
    }
}
