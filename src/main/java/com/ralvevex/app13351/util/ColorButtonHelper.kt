/*
 * Applies a brand color to buttons. Each progress button is put in indeterminate mode and given
 * the filled style in that color. Each plain button has its current background drawable tinted
 * through colorizeDrawable.
 */
package com.ralvevex.app13351.util

import android.widget.Button
import com.ralvevex.app13351.util.extension.android.colorizeDrawable
import com.ralvevex.app13351.view.cpb.CircularProgressButton

fun colorizeCircularButtons(brandColor: Int, vararg progressButtons: CircularProgressButton) {
    for (button in progressButtons) {
        button.setIndeterminateProgressMode(true)
        button.setFilledStyle(brandColor)
    }
}

fun colorizeButtons(brandColor: Int, vararg buttons: Button) {
    for (button in buttons) {
        val btnDrawable = button.background
        btnDrawable.colorizeDrawable(brandColor)
    }
}
