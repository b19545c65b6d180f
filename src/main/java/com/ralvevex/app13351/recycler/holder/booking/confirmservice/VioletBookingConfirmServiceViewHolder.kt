/*
 * Violet style service row that shows the plain title, the date in dot format, and one line with
 * the duration and the final price. There is no struck-through list price. bind calls the base
 * bind first, so the time range is set as in the other styles.
 */
package com.ralvevex.app13351.recycler.holder.booking.confirmservice

import android.view.View

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.booking.bookingservice.BookingService
import com.ralvevex.app13351.model.booking.bookingservice.calculateFinalPrices
import com.ralvevex.app13351.util.getBookingServiceDuration
import com.ralvevex.app13351.util.getBookingServiceFormattedPrice
import com.ralvevex.app13351.util.getDotDate
import com.ralvevex.app13351.util.extension.currentCurrency

import org.joda.time.LocalDateTime

class VioletBookingConfirmServiceViewHolder(root: View, menuController: MenuController) : BaseBookingConfirmServiceViewHolder(root, menuController) {

    override fun bind(service: BookingService, startDate: LocalDateTime) {
        super.bind(service, startDate)
        nameView.text = service.title
        dateView.text = getDotDate(startDate)

        val duration = getBookingServiceDuration(root.context, service.duration)
        val price = getBookingServiceFormattedPrice(menuController.currentCurrency(), calculateFinalPrices(service))
        // When the formatted price is empty, only the duration is shown. Otherwise the duration
        // and the price are joined with a slash.
        priceView.text = if (price.isNotEmpty()) "$duration/$price" else duration
    }
}
