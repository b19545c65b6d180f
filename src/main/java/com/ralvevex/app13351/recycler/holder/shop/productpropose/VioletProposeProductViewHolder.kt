/*
 * Adds a discount badge on top of the base binding. After super.bind, it takes the discount from
 * the lowest-priced dimension when the product has dimensions, and from the product otherwise.
 * This lookup uses menuController.currency directly, not getValidCurrency. Every path that finds
 * no discount hides the badge. The others show it, with the discount converted by toInt and put
 * into a string resource.
 */
package com.ralvevex.app13351.recycler.holder.shop.productpropose

import android.view.View
import android.widget.TextView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.shop.productdetails.additionalproduct.AdditionalProduct
import com.ralvevex.app13351.model.shop.productdetails.baseproductmodel.lowestPriceDimension
import com.ralvevex.app13351.util.extension.android.gone
import com.ralvevex.app13351.util.extension.android.visible

class VioletProposeProductViewHolder(itemView: View,
                                     val menuController: MenuController) : BaseProposeProductViewHolder(itemView,
                                                                                                        menuController) {

    override fun bind(model: AdditionalProduct) {
        super.bind(model)
        // Each branch sets the badge's visibility explicitly. Holders are recycled, so a badge
        // shown for an earlier item would otherwise stay visible.
        if (model.hasAnyDimension) {
            val dimension = lowestPriceDimension(model, menuController.currency.id)
            if (dimension == null || !dimension.isDiscounted) {
                itemView.findViewById<TextView>(R.id.discountBadgeView).gone()
            } else {
                showDiscountView(dimension.discount.toInt(), itemView.findViewById(R.id.discountBadgeView) as TextView)
            }
        } else if (model.isDiscounted) {
            showDiscountView(model.discount.toInt(), itemView.findViewById(R.id.discountBadgeView) as TextView)
        } else {
            itemView.findViewById<TextView>(R.id.discountBadgeView).gone()
        }
    }

    /**
     * Makes the badge visible before setting its text, so a badge hidden by an earlier bind shows
     * again.
     */
    private fun showDiscountView(discount: Int, discountBadgeView: TextView) {
        discountBadgeView.visible()
        discountBadgeView.text = discountBadgeView.context
                .getString(R.string.DISCOUNT_BADGE_PLACEHOLDER, discount)
    }

}
