/*
 * Binds an additional service as a card with an image or placeholder, a title, an optional price,
 * a duration and a check mark shown only when selected. The check mark's background is tinted with
 * the brand colour once at construction, so bind only toggles its visibility.
 */
package com.ralvevex.app13351.recycler.holder.booking.service.additionalservice

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.booking.AdditionalService
import com.ralvevex.app13351.util.extension.android.colorizeDrawable
import com.ralvevex.app13351.util.extension.android.isVisible
import com.ralvevex.app13351.util.extension.android.visibleIf

class SubstanceAdditionalServiceViewHolder(root: View, menuController: MenuController) : BaseAdditionalServiceViewHolder(root, menuController) {

    private val imageView: ImageView = root.findViewById(R.id.additional_service_image)
    private val placeholderView: ImageView = root.findViewById(R.id.placeholder)
    private val checkBox: ImageView = root.findViewById(R.id.checked_img)
    /**
     * The title ID comes from androidx.media's R class, not the app's own R.
     */
    private val titleView: TextView = root.findViewById(androidx.media.R.id.title)
    private val priceView: TextView = root.findViewById(R.id.price)
    private val durationView: TextView = root.findViewById(R.id.duration)

    init {
        checkBox.background.colorizeDrawable(menuController.brandColor)
    }

    override fun bind(additionalService: AdditionalService, isSelected: Boolean) {
        // A null or empty image string counts as no image: the placeholder is shown and no
        // download starts.
        val hasImage = !additionalService.image.isNullOrEmpty()
        placeholderView.visibleIf(!hasImage)
        imageView.visibleIf(hasImage)
        if (hasImage) {
            val imageDownloader = menuController.imageDownloader
            imageDownloader.downloadArtyGeekImage(imageView, additionalService.image)
        }
        titleView.text = additionalService.name
        priceView.visibleIf(additionalService.prices.isNotEmpty())
        // Text is set only when the view was just made visible. With no prices the view is hidden
        // and keeps its old text.
        if (priceView.isVisible()) {
            priceView.text = getFormattedPrice(additionalService.prices)
        }
        durationView.text = getFormattedDuration(additionalService.duration)
        checkBox.visibleIf(isSelected)
    }
}
