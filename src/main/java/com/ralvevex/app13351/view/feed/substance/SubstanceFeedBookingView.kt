/*
 * Binds a booking post into the blueberry booking layout with substance styling. init runs the
 * base setup, then finds the single text view that holds both duration and price.
 * setPriceDurationValues writes into that view, so it must run after init; otherwise the lateinit
 * field throws. The book button gets the brand gradient from menuController and white text.
 */
package com.ralvevex.app13351.view.feed.substance

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.TextView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.feed.NewsPostBooking
import com.ralvevex.app13351.util.getBookingServiceDuration
import com.ralvevex.app13351.util.getBookingServiceFormattedPrice
import com.ralvevex.app13351.util.stylefactory.substanceButtonBg
import com.ralvevex.app13351.view.feed.BaseFeedBookingView

/**
 * Booking card in substance style: a brand-gradient book button; duration and price share one text
 * view, as in the blueberry card, whose layout it uses (substance has none of its own).
 */
class SubstanceFeedBookingView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : BaseFeedBookingView(context, attrs, defStyleAttr) {

    private lateinit var serviceDurationMoneyView: TextView

    override fun init() {
        super.init()
        serviceDurationMoneyView = findViewById(R.id.duration_money)
    }

    override fun initBookNowButton() {
        bookNowView.background = substanceButtonBg(resources, menuController.brandGradient)
        bookNowView.setTextColor(Color.WHITE)
    }

    /**
     * Both duration and prices must be non-null, or the !! throws NullPointerException. An empty
     * price list shows the duration alone; otherwise, if the duration prints "30 min" and the
     * price "$15", the view reads "30 min/$15".
     */
    override fun setPriceDurationValues(bookingModel: NewsPostBooking) {
        var bookingDurationText = getBookingServiceDuration(context, bookingModel.duration!!)
        if (bookingModel.prices!!.isNotEmpty()) {
            bookingDurationText += "/" + getBookingServiceFormattedPrice(menuController.currency, bookingModel.prices)
        }
        serviceDurationMoneyView.text = bookingDurationText
    }

    override fun getLayoutId(): Int = R.layout.feed_booking_blueberry_layout
}
