/*
 * Shows an additional service as an outlined block whose fill and text colours switch with
 * selection. bind outlines the container in the brand colour and writes the name and a combined
 * price-and-time line. It then colours the container and both texts through colorifyViews.
 */
package com.ralvevex.app13351.recycler.holder.booking.service.additionalservice

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.booking.AdditionalService
import com.ralvevex.app13351.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app13351.util.extension.android.colorizeBackgroundStroke

class BlueberryAdditionalServiceViewHolder(root: View, menuController: MenuController) : BaseAdditionalServiceViewHolder(root, menuController) {

    private val contentContainer: LinearLayout = root.findViewById(R.id.content_container)
    private val serviceName: TextView = root.findViewById(R.id.service_name)
    private val serviceTimePrice: TextView = root.findViewById(R.id.time_price)

    override fun bind(additionalService: AdditionalService, isSelected: Boolean) {
        contentContainer.colorizeBackgroundStroke(menuController.brandColor)
        serviceName.text = additionalService.name
        val formattedTime = getFormattedDuration(additionalService.duration)
        // An empty price list skips formatting and yields an empty string, which the next step
        // reads as "no price".
        val formattedPrice =
            if (additionalService.prices.isNotEmpty()) getFormattedPrice(additionalService.prices) else ""
        // With price P and duration D the line reads "P, D". Without prices only D appears, so
        // there is no leading comma.
        val priceTimeString =
            if (formattedPrice.isNotEmpty()) "$formattedPrice, $formattedTime" else formattedTime
        serviceTimePrice.text = priceTimeString

        // Both branches set every colour, because a recycled holder may still carry the selected
        // colours from an earlier item.
        if (isSelected) {
            colorifyViews(menuController.brandColor, Color.WHITE)
        } else {
            colorifyViews(Color.TRANSPARENT, ContextCompat.getColor(root.context, R.color.text_blue_grey_700))
        }
    }

    private fun colorifyViews(@ColorInt backgroundColor: Int, @ColorInt textColor: Int) {
        contentContainer.colorizeBackgroundShape(backgroundColor)
        serviceName.setTextColor(textColor)
        serviceTimePrice.setTextColor(textColor)
    }
}
