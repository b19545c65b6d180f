package com.ralvevex.app13351.util.extension.android

import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes

fun View.setBackgroundColorRes(@ColorRes colorId: Int) {
    backgroundColorRes = colorId
}

fun TextView.setTextColorRes(@ColorRes colorId: Int) {
    textColorRes = colorId
}
