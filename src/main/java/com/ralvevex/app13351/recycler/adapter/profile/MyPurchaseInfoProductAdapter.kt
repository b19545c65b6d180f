/*
 * Shows the products of one purchase from a list the adapter owns, which setModelList replaces as
 * a whole. The holder is built by the main template rather than inflated here, so the template
 * decides both the row layout and the holder class; binding only needs the shared base holder.
 */
package com.ralvevex.app13351.recycler.adapter.profile

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.history.PurchaseAppProduct
import com.ralvevex.app13351.recycler.holder.history.purchase.purchaseinfoproduct.BaseMyPurchaseInfoProductViewHolder

/**
 * Products of one purchase; the main template builds the row holder.
 */
class MyPurchaseInfoProductAdapter(private val menuController: MenuController) : RecyclerView.Adapter<BaseMyPurchaseInfoProductViewHolder>() {

    private val products = mutableListOf<PurchaseAppProduct>()

    /**
     * The items are copied, so the caller can change its own list without affecting the rows.
     */
    fun setModelList(modelList: List<PurchaseAppProduct>) {
        products.clear()
        products.addAll(modelList)
        notifyDataSetChanged()
    }

    /**
     * The parent is passed on so the template can inflate the row within it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            menuController.mainTemplate.createMyPurchaseInfoProductAdapterViewHolder(parent, menuController)

    override fun onBindViewHolder(holder: BaseMyPurchaseInfoProductViewHolder, position: Int) = holder.bindModel(products[position])

    override fun getItemCount() = products.size
}
