/*
 * Service row shared by several styles. It shows the title with its duration, the start date and
 * the final price, and it shows the list price struck through only when the service is discounted.
 * bind first runs the base bind for the time range and then fills the other views, with both
 * prices in the menu's current currency.
 */
package com.ralvevex.app13351.recycler.holder.booking.confirmservice

import android.graphics.Paint
import android.view.View
import android.widget.TextView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.booking.bookingservice.BookingService
import com.ralvevex.app13351.model.booking.bookingservice.calculateFinalPrices
import com.ralvevex.app13351.model.booking.bookingservice.isDiscounted
import com.ralvevex.app13351.util.getBookingComfirmServiceDate
import com.ralvevex.app13351.util.getBookingServiceDuration
import com.ralvevex.app13351.util.getBookingServiceFormattedPrice
import com.ralvevex.app13351.util.extension.currentCurrency
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.extension.android.visibleIf

import org.joda.time.LocalDateTime

abstract class MainStylesBookingConfirmServiceViewHolder(root: View, menuController: MenuController) : BaseBookingConfirmServiceViewHolder(root, menuController) {

    private val oldPrice: TextView by view(R.id.old_price)

    init {
        // This runs once per holder, so every reuse keeps the strikethrough. The OR adds the flag
        // and keeps the flags already set.
        oldPrice.paintFlags = oldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    override fun bind(service: BookingService, startDate: LocalDateTime) {
        super.bind(service, startDate)
        val durationString = getBookingServiceDuration(root.context, service.duration)

        // The title is followed by a comma and the formatted duration text.
        nameView.text = service.title + ", $durationString"
        dateView.text = getBookingComfirmServiceDate(startDate)
        // The main price is the final price after calculateFinalPrices, while the struck-through
        // line below uses the service's list prices.
        priceView.text = getBookingServiceFormattedPrice(menuController.currentCurrency(), calculateFinalPrices(service))
        oldPrice.visibleIf(service.isDiscounted())
        // The text is set even while the view is hidden, so a reused holder never shows another
        // row's old price.
        oldPrice.text = getBookingServiceFormattedPrice(menuController.currentCurrency(), service.prices)
    }
}
