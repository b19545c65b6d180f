/*
 * Supplies the shop flavour of the payment type list: the base adapter keeps the data and
 * selection, and shopTemplate builds each row holder.
 */
package com.ralvevex.app13351.recycler.adapter.payment

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.recycler.holder.payment.BasePaymentTypeViewHolder

class ShopPaymentTypeAdapter(
    menuController: MenuController,
    onPaymentTypeClickListener: (Int) -> Unit
) : BasePaymentTypeAdapter(menuController, onPaymentTypeClickListener) {

    /**
     * Every view type gets the same kind of holder, built by shopTemplate from an inflater for the
     * parent's context.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BasePaymentTypeViewHolder {
        return menuController.shopTemplate.createPaymentTypeViewHolder(
                LayoutInflater.from(viewGroup.context), viewGroup, menuController)
    }
}
