/*
 * Menu styles that Gson reads from the strings "0", "1" and "2"; value repeats that number.
 */
package com.ralvevex.app13351.model.settings.menu

import com.google.gson.annotations.SerializedName

enum class MenuType(val value: Int) {
    @SerializedName("0") ESSENTIAL(0),
    @SerializedName("1") SUBSTANCE(1),
    @SerializedName("2") VIOLET_DREAMS(2)
}
