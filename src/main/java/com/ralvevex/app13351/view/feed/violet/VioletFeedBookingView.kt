/*
 * Shows a booking feed item in the violet style. After the base setup, init looks up the duration
 * and price text views, and the book-now button takes the brand color. setPriceDurationValues then
 * fills both views from a NewsPostBooking.
 */
package com.ralvevex.app13351.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.feed.NewsPostBooking
import com.ralvevex.app13351.util.getBookingServiceFormattedPrice
import com.ralvevex.app13351.view.feed.BaseFeedBookingView

class VioletFeedBookingView @JvmOverloads constructor(context: Context,
                                                      attrs: AttributeSet? = null,
                                                      defStyleAttr: Int = 0)
    : BaseFeedBookingView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int = R.layout.feed_booking_violet_layout
    private lateinit var durationView: TextView
    private lateinit var priceView: TextView

    /**
     * super.init runs first so the base setup is done before these lookups. setPriceDurationValues
     * depends on both lateinit fields and throws UninitializedPropertyAccessException if it runs
     * earlier.
     */
    override fun init() {
        super.init()
        durationView = findViewById(R.id.duration)
        priceView = findViewById(R.id.price)
    }

    override fun initBookNowButton() {
        bookNowView.setBackgroundColor(menuController.brandColor)
    }

    override fun setPriceDurationValues(bookingModel: NewsPostBooking) {
        durationView.text = bookingModel.duration.toString()
        // A null prices list throws here. An empty list shows the currency's native symbol
        // followed by 0, so a symbol of € gives "€0".
        priceView.text = bookingModel.prices!!.takeIf { !it.isEmpty() }?.let {
            getBookingServiceFormattedPrice(menuController.currency, it)
        } ?: "${menuController.currency.symbolNative}0"
    }
}
