/*
 * Shows an event feed item in the violet style. After the base setup it finds the day, month-year
 * and location views, and each bind writes the event's start date and address into them. The
 * details button takes the brand color as its background.
 */
package com.ralvevex.app13351.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.feed.FeedModel
import com.ralvevex.app13351.view.feed.BaseFeedEventView

class VioletFeedEventView @JvmOverloads constructor(context: Context,
                                                    attrs: AttributeSet? = null,
                                                    defStyleAttr: Int = 0)
    : BaseFeedEventView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int = R.layout.feed_event_violet_layout
    override val placeholderId = R.drawable.ic_blueberry_placeholder

    private lateinit var dayView: TextView
    private lateinit var monthYearView: TextView
    private lateinit var placeView: TextView

    /**
     * super.init runs before the lookups, and bindModel needs all three lateinit views, so init
     * must be called before any bind.
     */
    override fun init() {
        super.init()
        dayView = findViewById(R.id.date_day)
        monthYearView = findViewById(R.id.date_month_year)
        placeView = findViewById(R.id.location)
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        // This throws if the model carries no event, so only event models may be bound to this
        // view.
        val eventModel = model.eventModel!!
        // The day is the day-of-month as text. The next line joins the short month name, a space
        // and the numeric year into a single label.
        dayView.text = eventModel.startDate.dayOfMonth().asText
        val monthYear = "${eventModel.startDate.monthOfYear().asShortText} ${eventModel.startDate.year}"
        monthYearView.text = monthYear
        placeView.text = eventModel.location.address
    }

    override fun initDetailsButton() {
        detailsButton.setBackgroundColor(menuController.brandColor)
    }
}
