/*
 * Holds the brand name and image file names; the JSON key imageWatermarkName fills watermark.
 */
package com.ralvevex.app13351.model.settings.appbrand

import com.google.gson.annotations.SerializedName

data class AppBrand(
    @SerializedName("name") val name: String?,
    @SerializedName("imageName") val imageName: String?,
    @SerializedName("imageWatermarkName") val watermark: String?
)
