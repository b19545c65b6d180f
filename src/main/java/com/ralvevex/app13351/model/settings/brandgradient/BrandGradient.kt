package com.ralvevex.app13351.model.settings.brandgradient

import com.ralvevex.app13351.util.parseColor

/**
 * The two brand colours as sent by the server, "#RRGGBB" or "RRGGBB".
 */
data class BrandGradient(val startColor: String, val endColor: String)

/**
 * Start and end colour, parsed, as GradientDrawable takes them.
 */
fun BrandGradient.colors(): IntArray = intArrayOf(startColor.toColor(), endColor.toColor())

@JvmName("colorsOf")
fun colors(gradient: BrandGradient): IntArray = gradient.colors()

private fun String.toColor(): Int = parseColor(if (startsWith("#")) this else "#$this")
