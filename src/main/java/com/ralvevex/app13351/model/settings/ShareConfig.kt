/*
 * Holds share settings that Gson reads from JSON keys; only app is non-null, so the patterns and
 * replaceableKey may be absent.
 */
package com.ralvevex.app13351.model.settings

import com.google.gson.annotations.SerializedName

data class ShareConfig(
    @SerializedName("app") val app: String,
    @SerializedName("productPattern") val productPattern: String?,
    @SerializedName("feedPattern") val feedPattern: String?,
    @SerializedName("eventPattern") val eventPattern: String?,
    @SerializedName("replaceableKey") val replaceableKey: String?
)
