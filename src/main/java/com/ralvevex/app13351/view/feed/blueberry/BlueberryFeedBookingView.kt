/*
 * Booking card in the blueberry style, built on BaseFeedBookingView. It overrides the base methods
 * to supply its own layout and look up an extra combined duration and price text view. It colors
 * the book-now button from the menu brand color and writes duration and price into one line.
 */
package com.ralvevex.app13351.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.annotation.LayoutRes

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.feed.NewsPostBooking
import com.ralvevex.app13351.util.getBookingServiceDuration
import com.ralvevex.app13351.util.getBookingServiceFormattedPrice
import com.ralvevex.app13351.util.stylefactory.blueberryBorderedButtonBg
import com.ralvevex.app13351.util.stylefactory.borderedButtonTextColor
import com.ralvevex.app13351.view.feed.BaseFeedBookingView

class BlueberryFeedBookingView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : BaseFeedBookingView(context, attrs, defStyleAttr) {

    private lateinit var serviceDurationMoneyView: TextView

    override fun init() {
        // Runs the base set-up first, then looks up the view that holds this layout's duration and
        // price line.
        super.init()
        serviceDurationMoneyView = findViewById(R.id.duration_money)
    }

    override fun initBookNowButton() {
        val brandColor  = menuController.brandColor
        with(bookNowView) {
            // The background and the text color both come from the same brand color, so the
            // bordered button matches the menu.
            background = blueberryBorderedButtonBg(resources, brandColor)
            setTextColor(borderedButtonTextColor(brandColor))
        }
    }

    override fun setPriceDurationValues(bookingModel: NewsPostBooking) {
        // duration and prices must be non-null, or the !! operators throw NullPointerException.
        // For example, a duration text D and a price text P give "D/P", while an empty price list
        // leaves only D.
        var bookingDurationText = getBookingServiceDuration(context, bookingModel.duration!!)
        val priceText = if (bookingModel.prices!!.isNotEmpty()) getBookingServiceFormattedPrice(menuController.currency, bookingModel.prices) else ""
        // A price that formats to an empty string also leaves out the slash.
        if (priceText.isNotEmpty()) {
            bookingDurationText += "/$priceText"
        }
        serviceDurationMoneyView.text = bookingDurationText
    }

    @LayoutRes override fun getLayoutId(): Int = R.layout.feed_booking_blueberry_layout
}
