package com.ralvevex.app13351.model.tool

import android.content.Context
import android.text.format.DateFormat

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.event.Event
import com.ralvevex.app13351.model.settings.ShareConfig
import com.ralvevex.app13351.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13351.model.shop.productdetails.product.simpleDescription

/**
 * Texts shared from the app. A link to a product or event is built from its pattern in the share
 * config, with the replaceable key replaced by the id; without a pattern the app link is used.
 */
object ShareMessageBuilder {

    fun createShareGalleryMessage(context: Context, appLink: String): String =
            context.getString(R.string.app_name) + "\n" + appLink

    fun createShareEventMessage(context: Context, shareConfig: ShareConfig, event: Event): String =
            listOf(event.name,
                    DateFormat.getMediumDateFormat(context).format(event.startDate.toDate()),
                    event.location.address,
                    link(shareConfig, shareConfig.eventPattern, event.id.toString())).joinToString("\n")

    fun createShareProductMessage(context: Context, shareConfig: ShareConfig, product: ProductModel, formattedPrice: String): String =
            listOf(product.name + " " + formattedPrice,
                    product.simpleDescription ?: context.getString(R.string.NO_DESCRIPTION),
                    link(shareConfig, shareConfig.productPattern, product.id.toString())).joinToString("\n")

    private fun link(shareConfig: ShareConfig, pattern: String?, id: String): String {
        val key = shareConfig.replaceableKey
        return if (key != null && pattern != null) pattern.replace(key, id) else shareConfig.app
    }
}
