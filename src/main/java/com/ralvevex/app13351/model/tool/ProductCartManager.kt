package com.ralvevex.app13351.model.tool

import android.view.Menu

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.shop.productdetails.component.Component
import com.ralvevex.app13351.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13351.util.extension.android.visibleIf
import com.ralvevex.app13351.view.NotificationBadgeView

/**
 * The shopping cart. An entry is a product with its chosen variant and ingredients; adding the
 * same choice again adds a unit to its entry.
 */
class ProductCartManager {

    private val cart = ArrayList<ProductModel>()

    /**
     * The cart itself, so screens holding it see later changes.
     */
    fun cart(): ArrayList<ProductModel> = cart

    fun setCart(products: List<ProductModel>) {
        cart.clear()
        cart.addAll(products)
    }

    fun clear() = cart.clear()

    fun addProduct(product: ProductModel) {
        val entry = cart.firstOrNull {
            it.id == product.id && it.pickedDimension?.id == product.pickedDimension?.id
                    && it.pickedComponents == product.pickedComponents
        }
        if (entry != null) entry.quantityInCart++
        else cart.add(product.copy(quantityInCart = 1))
    }

    fun removeProduct(product: ProductModel) {
        cart.remove(product)
    }

    fun incrementProductQuantity(product: ProductModel) {
        product.quantityInCart++
    }

    fun decrementProductQuantity(product: ProductModel) {
        if (product.quantityInCart > 1) product.quantityInCart--
    }

    fun removeComponent(product: ProductModel, component: Component) {
        product.pickedComponents = product.pickedComponents - component
    }

    /**
     * Sets how many units of the product, and of each of its variants, are in the cart.
     */
    fun synchronizeProductWithCart(product: ProductModel) {
        val entries = cart.filter { it.id == product.id }
        product.quantityInCart = entries.sumOf { it.quantityInCart }
        product.dimensions?.forEach { dimension ->
            dimension.quantityInCart = entries.filter { it.pickedDimension?.id == dimension.id }.sumOf { it.quantityInCart }
        }
    }

    /**
     * Shows the number of units in the cart on the cart item of the menu, which opens the cart.
     */
    fun updateCounter(menu: Menu, menuController: MenuController) {
        val cartView = menu.findItem(R.id.menu_item_cart)?.actionView ?: return
        cartView.setOnClickListener { menuController.navigationController.goMyCart() }
        val count = cart.sumOf { it.quantityInCart }
        cartView.findViewById<NotificationBadgeView>(R.id.notification_badge_view)!!.apply {
            setNotificationCount(count)
            setBadgeColor(menuController.brandColor)
            visibleIf(count > 0)
        }
    }
}
