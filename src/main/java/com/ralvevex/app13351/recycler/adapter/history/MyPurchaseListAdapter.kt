/*
 * Holds the loaded purchase models for a RecyclerView and opens purchase details when a row is
 * tapped. Pages replace or extend the list, and deletePurchase removes one row by id, each
 * followed by the matching adapter notification.
 */
package com.ralvevex.app13351.recycler.adapter.history

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app13351.recycler.holder.history.purchase.purchaselist.BaseMyPurchaseListViewHolder

class MyPurchaseListAdapter(
        private val menuController: MenuController
) : RecyclerView.Adapter<BaseMyPurchaseListViewHolder>() {

    private val purchases: MutableList<PurchaseModel> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMyPurchaseListViewHolder {
        return menuController.mainTemplate.createPurchaseListAdapterViewHolder(parent)
    }

    override fun getItemCount(): Int = purchases.size

    override fun onBindViewHolder(holder: BaseMyPurchaseListViewHolder, position: Int) {
        val purchaseModel = purchases[position]
        holder.bind(purchaseModel)
        // The listener is set on every bind because holders are reused; it captures this row's
        // model, so a recycled view opens the purchase it now shows.
        holder.itemView.setOnClickListener {
            menuController.navigationController.goPurchaseInfo(purchaseModel.id)
        }
    }

    fun updatePurchases(modelList: List<PurchaseModel>, isPagination: Boolean) {
        with(purchases) {
            if (!isPagination) {
                // if it's not a pagination call we need to erease all old items
                clear()
                addAll(modelList)
                notifyDataSetChanged()
            } else {
                // The old size is the first new position: with 20 rows and a page of 10, rows 20
                // to 29 are reported as inserted.
                val insertStart = size
                addAll(modelList)
                notifyItemRangeInserted(insertStart, modelList.size)
            }
        }
    }

    fun deletePurchase(purchaseId: Int) {
        val purchaseIndex = purchases.indexOfFirst { it.id == purchaseId }.takeIf { it != -1 }
        purchaseIndex?.let { index ->
            purchases.removeAt(index)
            notifyItemRemoved(index)
        }
    }
}
