/*
 * Shows an indefinite error snackbar with white text and a "try again" action that calls
 * onClickListener. It stays until dismissed in code, and on its first draw it drops its
 * coordinator behavior so it cannot be swiped away.
 */
package com.ralvevex.app13351.util

import android.graphics.Color
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.ralvevex.app13351.R
import com.google.android.material.snackbar.Snackbar

fun View.showSnackbar(errorId: Int?, errorMsg: String?, onClickListener: (View) -> Unit) {
    val view = this
    // errorId takes priority. Without it, a null or empty errorMsg falls back to the generic
    // server-error string. For example, (null, "") gives the generic text, while (null, "Timeout")
    // shows "Timeout".
    var msg = errorId?.let { view.context.getString(it) }
        ?: if (errorMsg?.isEmpty() != false) {
            view.context.getString(R.string.ERROR_AN_INTERNAL_SERVER_ERROR)
        } else {
            errorMsg
        }

    val snackbar =  Snackbar.make(view, msg, Snackbar.LENGTH_INDEFINITE)
        .setActionTextColor(Color.WHITE)

    snackbar.setAction(R.string.TRY_AGAIN) { v -> onClickListener(v) }
    snackbar.view.findViewById<TextView>(R.id.snackbar_text).setTextColor(Color.WHITE)

    snackbar.show()

    // The listener removes itself on the first pre-draw, so it runs once. Returning true lets that
    // draw go ahead.
    snackbar.view.viewTreeObserver.addOnPreDrawListener(object  : ViewTreeObserver.OnPreDrawListener{
        override fun onPreDraw(): Boolean {
            snackbar.view.viewTreeObserver.removeOnPreDrawListener(this)
            // Remove the coordinator behavior so the snackbar can't be swiped away
            if (snackbar.view.layoutParams is CoordinatorLayout.LayoutParams) {
                (snackbar.view.layoutParams as CoordinatorLayout.LayoutParams).behavior = null
            }
            return true
        }
    })
}
