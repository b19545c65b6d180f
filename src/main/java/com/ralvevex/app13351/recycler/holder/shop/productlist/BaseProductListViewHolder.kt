/*
 * Base for product list rows that shows or hides a discount badge. Subclasses fill their own views
 * and then call super.bind, which chooses where the discount comes from: the first dimension when
 * the product has any dimensions, otherwise the product itself.
 */
package com.ralvevex.app13351.recycler.holder.shop.productlist

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13351.util.extension.android.gone
import com.ralvevex.app13351.util.extension.android.visible

abstract class BaseProductListViewHolder(itemView: View, val menuController: MenuController) 
    : RecyclerView.ViewHolder(itemView) {

    private val discountBadgeView = itemView.findViewById<TextView>(R.id.discountBadge)

    open fun bind(model: ProductModel) = with(model) {
        showDiscountBadgeIfNeed(this, discountBadgeView)
    }

    private fun showDiscountBadgeIfNeed(model: ProductModel, discountBadgeView: TextView) {
        // With dimensions, the product-level discount is ignored. A null or empty list, or an
        // undiscounted first dimension, hides the badge.
        if (model.hasAnyDimension) {
            val dimension = model.dimensions?.firstOrNull()
            if (dimension != null && dimension.isDiscounted) {
                showDiscountView(dimension.discount.toInt(), discountBadgeView)
            } else {
                discountBadgeView.gone()
            }
        } else {
            if (model.isDiscounted) {
                showDiscountView(model.discount.toInt(), discountBadgeView)
            } else {
                discountBadgeView.gone()
            }
        }
    }

    private fun showDiscountView(discount: Int, discountBadgeView: TextView) {
        // The badge is made visible on every show because a recycled row may have been hidden by
        // an earlier bind.
        discountBadgeView.visible()
        discountBadgeView.text = 
                discountBadgeView.context.getString(R.string.DISCOUNT_BADGE_PLACEHOLDER, discount)
    }
}
