/*
 * Turns the brand's image and watermark names into file URIs through getFileUri with the given
 * context.
 */
package com.ralvevex.app13351.model.settings.appbrand

import android.content.Context

import com.ralvevex.app13351.util.getFileUri

fun AppBrand.localImagePath(context: Context) = getFileUri(context, imageName)

fun AppBrand.localWatermark(context: Context) = getFileUri(context, watermark)
