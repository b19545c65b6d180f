/*
 * Event card in the blueberry style, built on BaseFeedEventView. It also finds time and place
 * views and fills them with the event's start date and location address on each bind. It uses its
 * own placeholder drawable and layout, and colors the details button from the menu brand color.
 */
package com.ralvevex.app13351.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.annotation.LayoutRes

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.feed.FeedModel
import com.ralvevex.app13351.util.getDefaultDate
import com.ralvevex.app13351.util.stylefactory.blueberryBorderedButtonBg
import com.ralvevex.app13351.util.stylefactory.borderedButtonTextColor
import com.ralvevex.app13351.view.feed.BaseFeedEventView

class BlueberryFeedEventView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : BaseFeedEventView(context, attrs, defStyleAttr) {

    private lateinit var timeView: TextView
    private lateinit var placeView: TextView
    /**
     * Drawable id given to the base class in place of its own placeholder.
     */
    override val placeholderId: Int = R.drawable.ic_blueberry_placeholder

    override fun init() {
        super.init()
        timeView = findViewById(R.id.time)
        placeView = findViewById(R.id.place)
    }

    override fun bindModel(model: FeedModel) = with(model) {
        super.bindModel(model)
        // eventModel must be non-null. For an item without one, the !! throws NullPointerException
        // after the base binding has already run.
        val feedEventModel = eventModel!!
        timeView.text = getDefaultDate(feedEventModel.startDate)
        placeView.text = feedEventModel.location.address
    }

    override fun initDetailsButton() {
        val brandColor = menuController.brandColor
        // Same bordered brand styling as the other blueberry buttons: the background and the text
        // color both come from the menu brand color.
        with(detailsButton) {
            background = blueberryBorderedButtonBg(resources, brandColor)
            setTextColor(borderedButtonTextColor(brandColor))
        }
    }

    @LayoutRes override fun getLayoutId(): Int = R.layout.feed_event_blueberry_layout
}
