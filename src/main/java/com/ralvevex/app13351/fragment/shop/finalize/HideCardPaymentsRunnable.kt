/*
 * A Runnable that calls the gone() extension on the given view when run.
 */
package com.ralvevex.app13351.fragment.shop.finalize

import android.view.View

import com.ralvevex.app13351.util.extension.android.gone

internal class HideCardPaymentsRunnable(private val view: View) : Runnable {

    override fun run() {
        view.gone()
    }
}
