/*
 * Binds an additional service with an image or placeholder, a title, an optional price and a
 * duration. Selection is marked by painting the whole row background rather than by a check mark.
 */
package com.ralvevex.app13351.recycler.holder.booking.service.additionalservice

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.booking.AdditionalService
import com.ralvevex.app13351.util.extension.android.isVisible
import com.ralvevex.app13351.util.extension.android.visibleIf

class VioletAdditionalServiceViewHolder(root: View, menuController: MenuController) : BaseAdditionalServiceViewHolder(root, menuController) {

    private val imageView: ImageView = root.findViewById(R.id.additional_service_image)
    private val placeholderView: ImageView = root.findViewById(R.id.placeholder)
    private val titleView: TextView = root.findViewById(R.id.additional_service_title)
    private val priceView: TextView = root.findViewById(R.id.additional_service_price)
    private val durationView: TextView = root.findViewById(R.id.additional_service_duration)

    override fun bind(additionalService: AdditionalService, isSelected: Boolean) {
        // hasImage drives the placeholder and the image in opposite directions. A download is
        // requested only when an image string is present.
        val hasImage = !additionalService.image.isNullOrEmpty()
        placeholderView.visibleIf(!hasImage)
        imageView.visibleIf(hasImage)
        if (hasImage) {
            val imageDownloader = menuController.imageDownloader
            imageDownloader.downloadArtyGeekImage(imageView, additionalService.image)
        }
        titleView.text = additionalService.name
        priceView.visibleIf(additionalService.prices.isNotEmpty())
        // Checking isVisible right after visibleIf means the price text is written only for
        // services with at least one price.
        if (priceView.isVisible()) {
            priceView.text = getFormattedPrice(additionalService.prices)
        }
        durationView.text = getFormattedDuration(additionalService.duration)
        // Selected rows take violet_additional_service_selected from resources and all others are
        // reset to white, which also clears a colour left by an earlier binding of this recycled
        // row.
        val backgroundColor =
            if (isSelected) ContextCompat.getColor(root.context, R.color.violet_additional_service_selected)
            else Color.WHITE
        root.setBackgroundColor(backgroundColor)
    }
}
