/*
 * Binds a shop category's name into a row and opens that category when the row root is tapped. The
 * click handler reads the category stored by bind, so bind must run before any tap; an earlier tap
 * would read an uninitialized lateinit and throw.
 */
package com.ralvevex.app13351.recycler.holder.shop.category

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.shop.ShopCategoryModel
import com.ralvevex.app13351.util.extension.android.view

open class BaseShopCategoryViewHolder(
    itemView: View,
    protected val menuController: MenuController
) : RecyclerView.ViewHolder(itemView) {

    private val title by view<TextView>(R.id.category_title_tv)

    private lateinit var category: ShopCategoryModel

    init {
        itemView.findViewById<View>(R.id.category_item_root).setOnClickListener { onCategoryClicked() }
    }

    open fun bind(category: ShopCategoryModel) {
        this.category = category
        title.text = category.name
    }

    private fun onCategoryClicked() {
        menuController.navigationController.goShopCategory(category)
    }
}
