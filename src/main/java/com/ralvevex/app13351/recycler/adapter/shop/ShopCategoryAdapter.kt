/*
 * Lists shop categories. The menu controller's shop template builds each row's holder and receives
 * the isInternalCategory flag that is fixed at construction. addAll replaces the list and redraws
 * it, and isEmpty lets callers check whether any categories are held.
 */
package com.ralvevex.app13351.recycler.adapter.shop

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.shop.ShopCategoryModel
import com.ralvevex.app13351.recycler.holder.shop.category.BaseShopCategoryViewHolder

class ShopCategoryAdapter(private val menuController: MenuController, private val isInternalCategory: Boolean) : RecyclerView.Adapter<BaseShopCategoryViewHolder>() {

    private val list = ArrayList<ShopCategoryModel>()

    val isEmpty
        get() = list.isEmpty()

    fun addAll(categories: List<ShopCategoryModel>) {
        list.clear()
        list.addAll(categories)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseShopCategoryViewHolder {
        val shopTemplate = menuController.shopTemplate
        // Every holder gets the same flag, so one adapter cannot mix internal and non-internal
        // rows.
        return shopTemplate.getShopCategoriesViewHolder(LayoutInflater.from(parent.context), parent, menuController, isInternalCategory)
    }

    override fun onBindViewHolder(holder: BaseShopCategoryViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun getItemCount() = list.size
}
