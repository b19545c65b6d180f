/*
 * Fills price text views for product lists and detail screens. Each entry point hides the main
 * price view when prices are hidden. Otherwise it picks a price source, either a dimension or the
 * product, and sends it to one of two helpers. updatePrice shows a single price and hides the
 * old-price view. updateDiscountPrice shows the original price struck through in the old-price
 * view and the discounted price in the main view.
 */
package com.ralvevex.app13351.recycler.util

import android.graphics.Paint
import android.widget.TextView

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.Priceable
import com.ralvevex.app13351.model.settings.Currency
import com.ralvevex.app13351.model.shop.Discountable
import com.ralvevex.app13351.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.ralvevex.app13351.model.shop.productdetails.baseproductmodel.isDimensionPriceSame
import com.ralvevex.app13351.model.shop.productdetails.baseproductmodel.lowestPriceDimension
import com.ralvevex.app13351.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app13351.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13351.util.extension.android.gone
import com.ralvevex.app13351.util.extension.android.visible
import com.ralvevex.app13351.util.formatPrice

/**
 * In the dimensions branch, the "start from" label is made visible when the dimension prices
 * differ. In the discounted no-dimension branch, it is hidden when the prices are the same.
 */
fun showListProductPrices(isPriceHidden: Boolean, model: BaseProductModel, currency: Currency, startFromLabel: TextView?,
                          priceView: TextView, oldPriceView: TextView?) {
    // Computed before the hidden check and used only for the label.
    val isSamePrice = isDimensionPriceSame(model, currency.id)
    if (isPriceHidden) {
        // Only the main price view is hidden here. The old-price view and the label are left as
        // they were.
        priceView.gone()
    } else {
        if (model.hasAnyDimension) {
            if (startFromLabel != null && !isSamePrice) {
                startFromLabel.visible()
            }
            // The picked dimension wins, then the first in the list. For example, with nothing
            // picked and dimensions A and B, A's price is shown.
            val newDimension = model.pickedDimension ?: model.dimensions?.first()
            if (newDimension == null) {
                // Reached only when no dimension is picked and the dimension list is null. The
                // lowest-priced dimension for the currency is then shown with no discount
                // handling.
                val lowestDimension = lowestPriceDimension(model, currency.id)!!
                priceView.text = formatPrice(currency, lowestDimension.price(currency.id))
            } else if (newDimension.isDiscount) {
                updateDiscountPrice(oldPriceView, priceView, currency, newDimension, newDimension)
            } else {
                updatePrice(oldPriceView, priceView, currency, newDimension)
            }
        } else if (model.isDiscount) {
            if (isSamePrice && startFromLabel != null) {
                startFromLabel.gone()
            }
            updateDiscountPrice(oldPriceView, priceView, currency, model, model)
        } else {
            updatePrice(oldPriceView, priceView, currency, model)
        }
    }
}

/**
 * A dimension passed by the caller is used only if the product has dimensions. Otherwise the
 * product's own price and discount are shown.
 */
fun initPriceProductDetails(isPriceHidden: Boolean,
                            model: ProductModel,
                            menuController: MenuController,
                            dimension: Dimension?,
                            priceView: TextView,
                            oldPriceView: TextView?) {
    // Resolved before the hidden check, so it runs even when nothing is shown.
    val currency = getValidCurrency(menuController)
    if (isPriceHidden) {
        priceView.gone()
        return
    }
    if (model.hasAnyDimension && dimension != null) {
        if (dimension.isDiscount) {
            updateDiscountPrice(oldPriceView, priceView, currency, dimension, dimension)
        } else {
            updatePrice(oldPriceView, priceView, currency, dimension)
        }
    } else {
        if (model.isDiscount) {
            updateDiscountPrice(oldPriceView, priceView, currency, model, model)
        } else {
            updatePrice(oldPriceView, priceView, currency, model)
        }
    }
}

/**
 * Detail-screen variant without a dimension, so it always shows the product-level price.
 */
fun initPriceProductDetails(isPriceHidden: Boolean,
                            model: ProductModel,
                            menuController: MenuController,
                            priceView: TextView,
                            oldPriceView: TextView) {
    initPriceProductDetails(isPriceHidden, model, menuController, null, priceView, oldPriceView)
}

private fun updatePrice(oldPriceView: TextView?, priceView: TextView,
                        currency: Currency, priceable: Priceable) {
    // Hiding the old price stops a struck-through price from an earlier discounted binding staying
    // on screen.
    oldPriceView?.gone()
    priceView.text = formatPrice(currency, priceable.price(currency.id))
}

/**
 * Every caller shown passes the same object as priceable and discountable. For example, a price of
 * 100 with a discounted price of 80 shows 100 struck through above 80.
 */
private fun updateDiscountPrice(oldPriceView: TextView?,
                                priceView: TextView, currency: Currency,
                                priceable: Priceable, discountable: Discountable) {
    if (oldPriceView != null) {
        oldPriceView.visible()
        // The strike-through flag is ORed into the existing paint flags, so other flags on the
        // view stay set.
        oldPriceView.paintFlags = oldPriceView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        oldPriceView.text = formatPrice(currency, priceable.price(currency.id))
    }
    priceView.text = formatPrice(currency, discountable.discountedPrice(currency.id))
}

/**
 * Returns the selected currency if it is among the available ones, otherwise the first available currency.
 */
fun getValidCurrency(menuController: MenuController): Currency {
    // Set when any available currency has the selected id. For example, a selected id of 2 against
    // ids 1 and 2 returns the selection, and against 1 and 3 returns currency 1.
    var isCurrencyValid = false
    val currency = menuController.currency
    val availableCurrencies = menuController.appConfigStorage.availableCurrencies
    // With a null or empty list, the flag stays false and the fallback is taken, so the list must
    // hold at least one currency then.
    if (availableCurrencies != null && availableCurrencies.isNotEmpty()) {
        availableCurrencies
                .filter { it.id == currency.id }
                .forEach { isCurrencyValid = true }
    }
    return if (isCurrencyValid) currency else availableCurrencies!!.first()
}
