/*
 * Binds one selectable component of a product, with its picture, name, price and a quantity
 * picker. Picker steps of plus or minus one move the component's selectedFreeCount or
 * selectedNotFreeCount, and an UpdateFreeCounterEvent is then posted on the default EventBus.
 * Whether a step counts as free depends on the free picks used across all of the product's
 * components, so every row shares one free budget. bind must run before any helper, because the
 * helpers read the lateinit subProduct.
 */
package com.ralvevex.app13351.recycler.holder.shop

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.eventbus.shop.UpdateFreeCounterEvent
import com.ralvevex.app13351.model.shop.productdetails.component.Component
import com.ralvevex.app13351.model.shop.productdetails.component.productPicture
import com.ralvevex.app13351.model.shop.productdetails.component.totalQuantity
import com.ralvevex.app13351.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13351.util.formatPrice
import com.ralvevex.app13351.util.extension.android.visibleIf
import com.ralvevex.app13351.view.PositiveNumberPicker

import org.greenrobot.eventbus.EventBus

class SubProductViewHolder(
    root: View,
    private val product: ProductModel,
    private val menuController: MenuController
): RecyclerView.ViewHolder(root) {

    private val subProductFreeColor = ContextCompat.getColor(root.context, R.color.color_subproduct_free)
    private val subProductPriceColor = ContextCompat.getColor(root.context, R.color.text_dark_blue_grey)

    private val photoView: ImageView = root.findViewById(R.id.subproduct_photo)
    private val titleView: TextView = root.findViewById(R.id.subproduct_title)
    private val priceView: TextView = root.findViewById(R.id.subproduct_price)
    private val quantityView: PositiveNumberPicker = root.findViewById(R.id.quantity_picker)
    /**
     * Nullable because the layout may lack it; without it, updateFreeItemsViews shows free status
     * through the price text and colour instead.
     */
    private val freeLabel: View? = root.findViewById(R.id.freeLabel)

    private lateinit var subProduct: Component

    fun bind(model: Component) {
        subProduct = model
        titleView.text = model.productName

        menuController.imageDownloader.downloadArtyGeekImage(photoView, model.productPicture())

        // Quantity and free-item views are only refreshed through invokeIfTrue, that is, when prices
        // are not hidden.
        priceView.visibleIf(expression = !menuController.appConfigStorage.appSettings.isPricesHidden, invokeIfTrue = {
            updateQuantityViews()
            updateFreeItemsViews()
        })
    }

    private fun updateQuantityViews() {
        // When componentQuantity is null, the picker keeps whatever maximum it already had.
        subProduct.componentQuantity?.let {
            quantityView.maxNumber = it
        }

        quantityView.setOnCounterChange { diff ->
            setSelectedQuantity(diff)
            EventBus.getDefault().post(UpdateFreeCounterEvent())
        }
        quantityView.counter = subProduct.totalQuantity()
    }

    private fun updateFreeItemsViews() {
        if (freeLabel != null) {
            freeLabel.visibleIf(hasFreePicksLeft())
            priceView.text = makePrice()
        } else {
            val priceColor = if (hasFreePicksLeft()) subProductFreeColor else subProductPriceColor
            val priceText = if (hasFreePicksLeft()) priceView.context.getString(R.string.FREE) else makePrice()
            priceView.setTextColor(priceColor)
            priceView.text = priceText
        }
    }

    private fun makePrice(): String {
        val currency = menuController.currency
        return formatPrice(currency, subProduct)
    }

    /**
     * Any diff other than 1 or -1 changes no counts.
     */
    private fun setSelectedQuantity(diff: Int) {
        when {
            diff == 1 -> incrementSelectedItemsCount()
            diff == -1 -> decrementSelectedItemsCount()
        }
    }

    private fun incrementSelectedItemsCount() {
        // Example: with 2 free components allowed and 1 already used, the increment goes to
        // selectedFreeCount.
        if (hasFreePicksLeft()) {
            subProduct.selectedFreeCount += 1
        } else {
            subProduct.selectedNotFreeCount += 1
        }
    }

    private fun decrementSelectedItemsCount() {
        // While free picks remain, a free pick is removed first; otherwise a paid one is removed
        // first. Either way it falls back to the other count when the first is zero.
        if (hasFreePicksLeft()) {
            if (subProduct.selectedFreeCount > 0) {
                subProduct.selectedFreeCount -= 1
            } else {
                subProduct.selectedNotFreeCount -= 1
            }
        } else {
            if (subProduct.selectedNotFreeCount > 0) {
                subProduct.selectedNotFreeCount -= 1
            } else {
                subProduct.selectedFreeCount -= 1
            }
        }
    }

    /**
     * The comparison is strict: with 2 free components allowed and free counts summing to 2, no
     * free picks are left, so the next increment is paid.
     */
    private fun hasFreePicksLeft(): Boolean = product.numberOfFreeComponents > product.components.sumOf {
        it.selectedFreeCount
    }
}
