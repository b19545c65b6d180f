/*
 * Event card on the blueberry layout. init runs the base setup, then finds the time and place
 * views. bindModel fills them after the base binding, so it needs init to have run first.
 * initDetailsButton paints the details button with the brand gradient and white text.
 */
package com.ralvevex.app13351.view.feed.substance

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.TextView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.feed.FeedModel
import com.ralvevex.app13351.util.getDefaultDate
import com.ralvevex.app13351.util.stylefactory.substanceButtonBg
import com.ralvevex.app13351.view.feed.BaseFeedEventView

/**
 * Event card with the start date, the place and a brand-gradient details button, on the blueberry
 * layout (substance has none of its own).
 */
class SubstanceFeedEventView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : BaseFeedEventView(context, attrs, defStyleAttr) {

    private lateinit var timeView: TextView
    private lateinit var placeView: TextView

    /**
     * Drawable the base view can show in place of the event's image.
     */
    override val placeholderId: Int = R.drawable.ic_substance_placeholder

    override fun init() {
        super.init()
        timeView = findViewById(R.id.time)
        placeView = findViewById(R.id.place)
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        // A model without an event throws NullPointerException here, after the base binding has
        // already run.
        val feedEventModel = model.eventModel!!
        // Only the start date is shown; getDefaultDate formats it.
        timeView.text = getDefaultDate(feedEventModel.startDate)
        placeView.text = feedEventModel.location.address
    }

    override fun initDetailsButton() {
        detailsButton.background = substanceButtonBg(resources, menuController.brandGradient)
        detailsButton.setTextColor(Color.WHITE)
    }

    override fun getLayoutId(): Int = R.layout.feed_event_blueberry_layout
}
