package com.ralvevex.app13351.util

import android.content.res.Resources
import android.util.TypedValue
import kotlin.random.Random

fun dp2px(resources: Resources, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics).toInt()

@JvmName("dp2pxOf")
fun Resources.dp2px(dp: Number): Int = dp2px(this, dp.toFloat())

/**
 * A size in pixels picked at random between minDp and maxDp.
 */
fun randomPxSize(resources: Resources, minDp: Int, maxDp: Int): Int =
        dp2px(resources, Random.nextInt(minDp, maxDp + 1).toFloat())
