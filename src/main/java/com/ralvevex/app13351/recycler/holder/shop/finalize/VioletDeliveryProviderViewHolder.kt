/*
 * Delivery provider row that shows selection as a violet selected or unselected icon left of the
 * name; each bind sets one of them, so a recycled row never keeps its old icon.
 */
package com.ralvevex.app13351.recycler.holder.shop.finalize

import android.view.View

import com.ralvevex.app13351.R

class VioletDeliveryProviderViewHolder(rootView: View) : BaseDeliveryProviderViewHolder(rootView) {

    override fun selectItem() {
        deliveryNameTv.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_payment_method_selected_violet, 0, 0, 0
        )
    }

    override fun unSelectItem() {
        deliveryNameTv.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_payment_method_unselected_violet, 0, 0, 0
        )
    }
}
