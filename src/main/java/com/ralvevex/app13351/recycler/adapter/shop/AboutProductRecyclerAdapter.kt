/*
 * Displays product descriptions in rows whose layout comes from the menu controller's shop
 * template. updateList swaps in the whole list and redraws all rows. Each row is inflated from the
 * template's layout id and bound to the description at its position.
 */
package com.ralvevex.app13351.recycler.adapter.shop

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.shop.productdetails.Description
import com.ralvevex.app13351.recycler.holder.shop.AboutProductViewHolder
import com.ralvevex.app13351.util.extension.android.inflate

class AboutProductRecyclerAdapter(private val menuController: MenuController) : RecyclerView.Adapter<AboutProductViewHolder>() {

    private val aboutProductList: MutableList<Description> = mutableListOf()

    /**
     * This replaces the list instead of appending to it, so passing an empty list clears the view.
     */
    fun updateList(aboutProductModels: List<Description>) {
        aboutProductList.clear()
        aboutProductList.addAll(aboutProductModels)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): AboutProductViewHolder {
        return AboutProductViewHolder(
                viewGroup.inflate(menuController.shopTemplate.getAboutProductItemLayoutId()))
    }

    override fun onBindViewHolder(aboutProductViewHolder: AboutProductViewHolder, i: Int) {
        aboutProductViewHolder.bind(aboutProductList.get(i))
    }

    override fun getItemCount(): Int {
        return aboutProductList.size
    }
}
