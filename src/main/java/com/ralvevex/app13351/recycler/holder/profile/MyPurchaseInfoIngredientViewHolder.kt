/*
 * Row holder for one purchased product in a purchase's details. bindModel loads its image through
 * the menu controller and fills in the title, price and quantity.
 */
package com.ralvevex.app13351.recycler.holder.profile

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.history.PurchaseAppProduct
import com.ralvevex.app13351.util.formatPrice

class MyPurchaseInfoIngredientViewHolder(root: View, private val menuController: MenuController): RecyclerView.ViewHolder(root) {

    private val ingredientImage: ImageView = root.findViewById(R.id.ingredient_image)
    private val ingredientTitle: TextView = root.findViewById(R.id.ingredient_title)
    private val ingredientPrice: TextView = root.findViewById(R.id.ingredient_price)
    private val ingredientsAmount: TextView = root.findViewById(R.id.ingredients_amount)

    public fun bindModel(model: PurchaseAppProduct) {
        // The placeholder comes from the controller's mainTemplate, so it follows the active
        // template rather than a fixed drawable.
        menuController.imageDownloader.downloadArtyGeekImage(
            ingredientImage, model.imageName, menuController.mainTemplate.getPlaceholderImage())
        ingredientTitle.text = model.name
        // On this model, currency and price are separate fields, unlike AppointmentService, which
        // nests both inside price.
        ingredientPrice.text = formatPrice(model.currency, model.price)
        // The amount is passed as a format argument to the Q_TY_WITH_NUMBER string, so the
        // localized pattern decides where the quantity appears.
        ingredientsAmount.text = ingredientsAmount.resources.getString(R.string.Q_TY_WITH_NUMBER, model.amount)
    }
}
