/*
 * Binds one purchased product to a row: loads its image with the template placeholder, and shows
 * its name, formatted price, quantity and components in a nested list. The nested adapter is
 * created once in init and reused, so each bind only replaces its list or hides the ingredient
 * section. bindModel delegates to initContent, which subclasses may extend.
 */
package com.ralvevex.app13351.recycler.holder.history.purchase.purchaseinfoproduct

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.history.PurchaseAppProduct
import com.ralvevex.app13351.recycler.adapter.profile.MyPurchaseInfoIngredientAdapter
import com.ralvevex.app13351.util.extension.android.gone
import com.ralvevex.app13351.util.extension.android.visible
import com.ralvevex.app13351.util.formatPrice

abstract class BaseMyPurchaseInfoProductViewHolder(
    root: View,
    private val menuController: MenuController
) : RecyclerView.ViewHolder(root) {
    private val productIv = root.findViewById<ImageView>(R.id.product_image)
    private val productTitleTv = root.findViewById<TextView>(R.id.product_title)
    private val productPriceTv = root.findViewById<TextView>(R.id.product_price)
    private val ingredientsTitleTv = root.findViewById<TextView>(R.id.ingredients_title)
    private val ingredientsRv = root.findViewById<RecyclerView>(R.id.ingredient_recycler)
    private val productsAmountTv = root.findViewById<TextView>(R.id.products_amount)

    /**
     * Property initializers above run before this block, so ingredientsRv is already found here.
     */
    init {
        initRecycler()
    }

    /**
     * Declared after init but assigned inside it through initRecycler; a declaration without an
     * initializer does not reset it, so it is ready by the first bind.
     */
    private lateinit var recyclerAdapter: MyPurchaseInfoIngredientAdapter

    fun bindModel(model: PurchaseAppProduct) {
        initContent(model)
    }

    /**
     * Returns Any because the expression below is returned from both branches: the adapter call's
     * result when components exist, Unit otherwise.
     */
    protected open fun initContent(model: PurchaseAppProduct): Any {
        menuController.imageDownloader.downloadArtyGeekImage(
            productIv, model.imageName, menuController.mainTemplate.getPlaceholderImage()
        )
        productTitleTv.text = model.name
        productPriceTv.text = formatPrice(model.currency, model.price)
        productsAmountTv.text = productsAmountTv!!.context.resources.getString(R.string.Q_TY_WITH_NUMBER, model.amount)
        // A null or empty component list hides the ingredient title and list, so a recycled row
        // does not keep the previous product's ingredients.
        return model.productComponents?.takeIf { it.isNotEmpty() }?.let {
            ingredientsTitleTv.visible()
            ingredientsRv.visible()
            recyclerAdapter.setModelList(model.productComponents)
        } ?: run {
            ingredientsTitleTv.gone()
            ingredientsRv.gone()
        }
    }

    private fun initRecycler() =
        ingredientsRv.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            recyclerAdapter = MyPurchaseInfoIngredientAdapter(menuController)
            adapter = recyclerAdapter
        }

}
