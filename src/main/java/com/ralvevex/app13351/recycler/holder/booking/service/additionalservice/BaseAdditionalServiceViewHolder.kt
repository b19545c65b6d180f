/*
 * Abstract base for additional-service rows. Subclasses implement bind and use the two helpers:
 * one formats a price list in the menu controller's currency, the other formats a duration through
 * the root view's context.
 */
package com.ralvevex.app13351.recycler.holder.booking.service.additionalservice

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.booking.AdditionalService
import com.ralvevex.app13351.model.shop.productdetails.price.Price
import com.ralvevex.app13351.util.getBookingServiceDuration
import com.ralvevex.app13351.util.getBookingServiceFormattedPrice

abstract class BaseAdditionalServiceViewHolder(protected val root: View, protected val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    /**
     * The currency is read from menuController on every call, so each bind uses whatever currency
     * is current at that moment.
     */
    protected fun getFormattedPrice(prices: List<Price>): String = getBookingServiceFormattedPrice(menuController.currency, prices)
    protected fun getFormattedDuration(duration: Int): String = root.context.getBookingServiceDuration(duration)
    abstract fun bind(additionalService: AdditionalService, isSelected: Boolean)
}
