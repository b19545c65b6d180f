/*
 * Turns a hex color string into a color int, and returns light gray when the string does not start
 * with "#".
 */
package com.ralvevex.app13351.util

import android.graphics.Color

fun parseColor(color: String): Int {
    if (!color.startsWith(PREFIX)) return Color.LTGRAY

    var newColor = color
    // A four-character short form is widened by adding its digits again, so "#abc" becomes
    // "#abcabc".
    if (newColor.length == 4) newColor = getNewColor(newColor)

    return Color.parseColor(newColor)
}

private fun getNewColor(color: String): String {
    return color + color.replace(PREFIX, "")
}

private const val PREFIX = "#"
