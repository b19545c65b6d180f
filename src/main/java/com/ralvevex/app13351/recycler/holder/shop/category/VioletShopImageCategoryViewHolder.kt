/*
 * Image category row that supplies the same blueberry placeholder drawable as the blueberry
 * variant.
 */
package com.ralvevex.app13351.recycler.holder.shop.category

import android.view.View
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController

class VioletShopImageCategoryViewHolder(
    itemView: View,
    menuController: MenuController
) : BaseShopImageCategoryViewHolder(itemView, menuController) {

    override val placeholderDrawable get() = R.drawable.ic_blueberry_placeholder
}
