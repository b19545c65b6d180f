/*
 * Holds the loaded wish models for a RecyclerView, with rows built by the main template and given
 * the menu controller. The list is replaced or extended page by page, and single wishes are
 * removed by model.
 */
package com.ralvevex.app13351.recycler.adapter.history

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.history.WishModel
import com.ralvevex.app13351.recycler.holder.history.wish.BaseMyWishListViewHolder

class MyWishListAdapter(
        private val menuController: MenuController) : RecyclerView.Adapter<BaseMyWishListViewHolder>() {

    private val wishes: MutableList<WishModel> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMyWishListViewHolder {
        return menuController.mainTemplate.createMyWishListAdapterViewHolder(parent, menuController)
    }

    override fun getItemCount(): Int = wishes.size

    override fun onBindViewHolder(holder: BaseMyWishListViewHolder, position: Int) {
        holder.bind(wishes[position])
    }

    fun deleteProductFromWishList(wishModel: WishModel) {
        // The lookup uses indexOf, so the match depends on WishModel's equals; a wish that isn't
        // found gives -1, becomes null, and nothing is removed or notified.
        val wishIndex = wishes.indexOf(wishModel).takeIf { it != -1 }
        wishIndex?.let {index ->
            wishes.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    fun updateWishList(modelList: List<WishModel>, isPagination: Boolean) {
        with(wishes) {
            // A full reload tells the view that everything changed, while the pagination branch
            // reports only the appended range.
            if (!isPagination) {
                // if it's not a pagination call we need to erease all old items
                clear()
                addAll(modelList)
                notifyDataSetChanged()
            } else {
                val insertStart = size
                addAll(modelList)
                notifyItemRangeInserted(insertStart, modelList.size)
            }
        }
    }
}
