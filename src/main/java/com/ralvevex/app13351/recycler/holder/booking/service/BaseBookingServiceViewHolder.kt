/*
 * Shared binding for a booking service card. bind stores the service, sets the title, loads the
 * image only when one is given, and shows the discount label and the struck-through old price only
 * for discounted services. The stored service is lateinit, so getFormattedPrice and
 * getFormattedDuration work only after bind has run; an earlier call throws
 * UninitializedPropertyAccessException. Prices and percents are read for the menu controller's
 * current currency at bind time.
 */
package com.ralvevex.app13351.recycler.holder.booking.service

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.booking.bookingservice.BookingService
import com.ralvevex.app13351.model.booking.bookingservice.calculateDiscountPercent
import com.ralvevex.app13351.model.booking.bookingservice.calculateFinalPrices
import com.ralvevex.app13351.model.booking.bookingservice.isDiscounted
import com.ralvevex.app13351.util.getBookingServiceDuration
import com.ralvevex.app13351.util.getBookingServiceFormattedPrice
import com.ralvevex.app13351.util.extension.android.visibleIf
import java.math.RoundingMode
import java.text.DecimalFormat

abstract class BaseBookingServiceViewHolder(protected val root: View, protected val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    companion object {
        /**
         * Formats with no decimals and rounds halves up, so 12.5 becomes 13 and 12.4 becomes 12.
         */
        private val PERCENT_FORMAT = DecimalFormat("0").apply {
            roundingMode = RoundingMode.HALF_UP
        }
    }

    protected val titleTv: TextView = root.findViewById(R.id.booking_service_title)
    protected val imageIv: ImageView = root.findViewById(R.id.booking_service_image)
    private val discountPercentTv = root.findViewById<TextView>(R.id.discountPercentLabel)
    /**
     * The strike-through flag is set once when the holder is built, so bind only changes the old
     * price's text and visibility.
     */
    private val oldPriceTv = root.findViewById<TextView>(R.id.oldPriceTextView).apply { paintFlags = Paint.STRIKE_THRU_TEXT_FLAG }

    private lateinit var bookingService: BookingService

    open fun bind(bookingService: BookingService, isSelected: Boolean) {
        this.bookingService = bookingService
        titleTv.text = bookingService.title
        // isNullOrEmpty treats both null and an empty string as no image, so the view is hidden
        // and no download starts.
        val hasImage = !bookingService.image.isNullOrEmpty()
        imageIv.visibleIf(hasImage)
        if (hasImage) {
            menuController.imageDownloader.downloadArtyGeekImage(imageIv, bookingService.image)
        }
        discountPercentTv.visibleIf(bookingService.isDiscounted())
        oldPriceTv.visibleIf(bookingService.isDiscounted())
        if (bookingService.isDiscounted()) {
            val calculatedPercentMap = bookingService.calculateDiscountPercent()
            // The percent map is keyed by currency id, so the label follows whatever currency the
            // menu controller holds when bind runs.
            val discountPercent = calculatedPercentMap[menuController.currency.id]
            discountPercentTv.text = "-${PERCENT_FORMAT.format(discountPercent)}%"
            // The old price uses the undiscounted prices, while getFormattedPrice uses
            // calculateFinalPrices for the price after the discount.
            oldPriceTv.text = getBookingServiceFormattedPrice(menuController.currency, bookingService.prices)
        }
    }

    protected fun getFormattedPrice(): String {
        val currency = menuController.currency
        return getBookingServiceFormattedPrice(currency, bookingService.calculateFinalPrices())
    }

    protected fun getFormattedDuration(): String {
        return getBookingServiceDuration(root.context, bookingService.duration)
    }
}
