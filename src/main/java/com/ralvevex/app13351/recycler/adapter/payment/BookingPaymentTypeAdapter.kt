package com.ralvevex.app13351.recycler.adapter.payment

import android.view.ViewGroup

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.recycler.holder.payment.BasePaymentTypeViewHolder

class BookingPaymentTypeAdapter(
    menuController: MenuController,
    onPaymentTypeClickListener: (Int) -> Unit
) : BasePaymentTypeAdapter(menuController, onPaymentTypeClickListener) {

    /**
     * The second argument is the view type, not a position. It is ignored because the booking
     * template supplies one holder kind for every row.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): BasePaymentTypeViewHolder {
        return menuController.bookingTemplate.getPaymentTypeViewHolder(viewGroup, menuController)
    }
}
