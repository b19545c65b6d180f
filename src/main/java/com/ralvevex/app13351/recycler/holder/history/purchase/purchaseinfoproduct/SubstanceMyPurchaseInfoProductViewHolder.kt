/*
 * Purchase product row that adds a second price view after the base binding, shown struck through
 * when the discounted price differs from the price.
 */
package com.ralvevex.app13351.recycler.holder.history.purchase.purchaseinfoproduct

import android.graphics.Paint
import android.view.View
import android.widget.TextView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.history.PurchaseAppProduct
import com.ralvevex.app13351.util.extension.android.visible

class SubstanceMyPurchaseInfoProductViewHolder(root: View, menuController: MenuController) : BaseMyPurchaseInfoProductViewHolder(root, menuController) {
    private val productPriceWithDiscount = root.findViewById<TextView>(R.id.product_price_with_discount)

    /**
     * Narrows the return to Unit, which Kotlin allows because Unit is a subtype of Any.
     */
    public override fun initContent(product: PurchaseAppProduct) {
        initDiscountContent(product)
    }

    protected fun initDiscountContent(model: PurchaseAppProduct) {
        super.initContent(model)
        // Example: price 10 and priceWithDiscount 8 differ, so the view shows the plain toString
        // text of priceWithDiscount, struck through; equal values hide the view.
        if (model.price != model.priceWithDiscount) {
            productPriceWithDiscount.visible()
            productPriceWithDiscount.text = model.priceWithDiscount.toString()
            productPriceWithDiscount.paintFlags = productPriceWithDiscount.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            productPriceWithDiscount.visibility = View.GONE
        }
    }
}
