/*
 * Shows the ingredients of one purchased product from a list the adapter owns. setModelList clears
 * the list first, so a null argument leaves no rows, and then redraws every row. Each holder is
 * inflated from the main template's ingredient layout and also gets the menu controller.
 */
package com.ralvevex.app13351.recycler.adapter.profile

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.history.PurchaseAppProduct
import com.ralvevex.app13351.recycler.holder.profile.MyPurchaseInfoIngredientViewHolder
import com.ralvevex.app13351.util.extension.android.inflate

/**
 * Ingredients (product components) of one purchased product. A null list empties it.
 */
class MyPurchaseInfoIngredientAdapter(private val menuController: MenuController) : RecyclerView.Adapter<MyPurchaseInfoIngredientViewHolder>() {

    private val ingredients = mutableListOf<PurchaseAppProduct>()

    /**
     * A null list is allowed and gives an empty adapter, not an error.
     */
    fun setModelList(modelList: List<PurchaseAppProduct>?) {
        ingredients.clear()
        // The items are copied, so later changes to the caller's list do not show until
        // setModelList is called again.
        modelList?.let { ingredients.addAll(it) }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            MyPurchaseInfoIngredientViewHolder(parent.inflate(menuController.mainTemplate.getPurchaseInfoProductIngredientLayoutId()), menuController)

    /**
     * Positions come from getItemCount, so they always index within the list.
     */
    override fun onBindViewHolder(holder: MyPurchaseInfoIngredientViewHolder, position: Int) = holder.bindModel(ingredients[position])

    override fun getItemCount() = ingredients.size
}
