/*
 * Shows a feed post that carries a booking. init finds the photo, description, book-now and
 * optional media container views, so it must run before bindModel. bindModel runs
 * initBookNowButton, loads the photo and sets the description. It then calls
 * setPriceDurationValues and sets the button's visibility and both click handlers.
 */
package com.ralvevex.app13351.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.feed.FeedModel
import com.ralvevex.app13351.model.feed.NewsPostBooking

abstract class BaseFeedBookingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFeedView(context, attrs, defStyleAttr) {

    protected lateinit var photoView: ImageView
    /**
     * findViewById returns null when the layout has no media_container, so the image callback then
     * changes nothing.
     */
    protected var mediaContainer: CardView? = null
    protected lateinit var serviceDescriptionView: TextView
    protected lateinit var bookNowView: TextView

    override fun init() {
        super.init()

        photoView = findViewById(R.id.photo)
        serviceDescriptionView = findViewById(R.id.service_description)
        bookNowView = findViewById(R.id.book_now)
        mediaContainer = findViewById(R.id.media_container)
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)

        initBookNowButton()

        // Throws NullPointerException if the model has no booking, so only booking posts may be
        // bound here.
        val booking = model.booking!!
        menuController.imageDownloader.downloadArtyGeekImage(
            photoView, booking.imageName, R.drawable.image_placeholder
        ) {
            // Hide the media container when the image could not be loaded
            mediaContainer?.visibility = if (it) View.VISIBLE else View.GONE
        }
        serviceDescriptionView.text = booking.description

        setPriceDurationValues(booking)

        // Both branches set visibility, so a second bind never keeps the state left by an earlier
        // deleted booking.
        if (model.booking?.isDeleted == true) {
            bookNowView.visibility = View.GONE
        } else {
            bookNowView.visibility = View.VISIBLE
        }
        bookNowView.setOnClickListener {
            // appointmentId is unwrapped only when the button is tapped, not during binding.
            menuController.navigationController.goBookingCalendar(booking.appointmentId!!, "", model.description
                ?: "", mutableListOf())
        }
        photoView.setOnClickListener { menuController.navigationController.goImageFullScreen(photoView, booking.imageName!!) }
    }

    protected abstract fun initBookNowButton()

    protected abstract fun setPriceDurationValues(bookingModel: NewsPostBooking)
}
