/*
 * Substance styling for payment-type rows. The selected look is built from the menu controller's
 * current brand gradient, and the unselected look comes from fixed resources.
 */
package com.ralvevex.app13351.recycler.holder.payment

import android.view.View

import androidx.core.content.ContextCompat

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.settings.brandgradient.colors
import com.ralvevex.app13351.util.stylefactory.substanceButtonStrokeBg

class SubstancePaymentTypeViewHolder(itemView: View, menuController: MenuController)
    : BasePaymentTypeViewHolder(itemView, menuController) {

    override fun selectItem() {
        // The gradient is read on each selection rather than cached, so the row follows whatever
        // gradient the controller holds at bind time.
        val brandGradient = menuController.brandGradient
        val resources = paymentTypeBtn.resources
        paymentTypeBtn.background = substanceButtonStrokeBg(resources, brandGradient)
        // The text takes the gradient's first color, so a gradient with no colors would fail at
        // this index.
        paymentTypeBtn.setTextColor(brandGradient.colors()[0])
    }

    override fun unSelectItem() {
        paymentTypeBtn.setBackgroundResource(R.drawable.border_item_default_substance)
        // The text color is reset along with the background; otherwise a recycled row would keep
        // the brand color set by selectItem.
        paymentTypeBtn.setTextColor(ContextCompat.getColor(paymentTypeBtn.context, R.color.substance_text_item_selected))
    }
}
