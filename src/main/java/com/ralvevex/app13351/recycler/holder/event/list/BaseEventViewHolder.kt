/*
 * Base holder for event list cards: bind sets the title, switches between the image and a
 * placeholder depending on whether the event has an image, starts the download and then calls
 * initListeners. Subclasses override initListeners to add handlers after the image click. The
 * share and location listeners are only stored here for subclasses to use.
 */
package com.ralvevex.app13351.recycler.holder.event.list

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.media.R
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.activity.FullscreenImageActivity
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.event.Event
import com.ralvevex.app13351.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app13351.util.extension.android.visibleIf

import timber.log.Timber

abstract class BaseEventViewHolder(itemView: View,
                                   protected val menuController: MenuController,
                                   protected val onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                                   protected val onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener)
    : RecyclerView.ViewHolder(itemView) {

    protected val titleView: TextView = itemView.findViewById(R.id.title)
    protected val imageView: ImageView = itemView.findViewById(com.ralvevex.app13351.R.id.image)
    protected val locationView: TextView = itemView.findViewById(com.ralvevex.app13351.R.id.location)
    protected val containerFinished: LinearLayout = itemView.findViewById(com.ralvevex.app13351.R.id.container_finished)

    private val placeholderView: View = itemView.findViewById(com.ralvevex.app13351.R.id.placeholder)

    open fun bind(event: Event) {
        titleView.text = event.name
        val image = event.image
        // Null and empty strings both count as no image, which shows the placeholder and hides the
        // image view.
        val noImage = image.isNullOrEmpty()

        placeholderView.visibleIf(noImage)
        imageView.visibleIf(!noImage)
        menuController.imageDownloader.downloadArtyGeekImage(imageView, event.image)
        // Listeners are reattached at the end of each bind, so they capture the event now shown
        // and not one from an earlier binding.
        initListeners(event)
    }

    open fun initListeners(event: Event) {
        imageView.setOnClickListener {
            Timber.d("onImageClicked")
            // The image string is non-null asserted, so this click handler expects an event that
            // has an image.
            FullscreenImageActivity.start(menuController.activity, imageView, event.image!!)
        }
    }
}
