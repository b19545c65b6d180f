/*
 * Shared base for feed rows that show an event: init looks up the photo, description, details
 * button and location views, then bindModel fills them from the model's event and sets their click
 * handlers. Subclasses supply the placeholder image and set up the details button. init must run
 * before bindModel, because bindModel reads the lateinit view fields.
 */
package com.ralvevex.app13351.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.maps.MapActivity
import com.ralvevex.app13351.model.feed.FeedModel
import com.ralvevex.app13351.util.extension.model.feed.firstFileName

abstract class BaseFeedEventView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                           defStyleAttr: Int = 0) : BaseFeedView(context, attrs, defStyleAttr) {

    protected lateinit var imageView: ImageView
    protected lateinit var detailsButton: TextView
    protected lateinit var locationView: View
    protected lateinit var descriptionView: TextView

    override fun init() {
        super.init()
        imageView = findViewById(R.id.photo)
        descriptionView = findViewById(R.id.event_description)
        detailsButton = findViewById(R.id.details_button)
        locationView = findViewById(R.id.location)
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        initDetailsButton()
        // bindModel expects the model to carry an event. The listeners below capture this event,
        // so each rebind replaces them with handlers for the new item.
        val event = model.eventModel!!
        descriptionView.text = event.description
        // A null or empty image name gets FIT_CENTER so the placeholder shows whole. A real image
        // gets CENTER_CROP so it fills the view.
        imageView.scaleType = if (event.image.isNullOrEmpty()) ImageView.ScaleType.FIT_CENTER else ImageView.ScaleType.CENTER_CROP
        menuController.imageDownloader.downloadArtyGeekImage(imageView, event.image, placeholderId)
        detailsButton.setOnClickListener { menuController.navigationController.goEventDetails(event.id) }
        locationView.setOnClickListener { MapActivity.showLocation(context, event.location) }
        // This handler reads feedModel when tapped rather than the captured event. It does nothing
        // when firstFileName returns null.
        imageView.setOnClickListener { feedModel.firstFileName()?.let { menuController.navigationController.goImageFullScreen(imageView, it) } }
    }

    protected abstract val placeholderId: Int
    abstract fun initDetailsButton()
}
