/*
 * Finishes a purchase or booking by going home, trying the rate dialog and showing a long success
 * toast; only a purchase empties the cart first.
 */
package com.ralvevex.app13351.activity.menu

import android.widget.Toast
import androidx.annotation.StringRes
import com.ralvevex.app13351.R
import com.ralvevex.app13351.util.toast.ToastType
import com.ralvevex.app13351.util.toast.showToast

object PaymentCompletionHelper {

    fun onPurchaseCompleted(menuController: MenuController) {
        menuController.productCartManager.clear()
        goHomeWithMessage(menuController, R.string.PURCHASE_COMPLETED)
    }

    fun onBookingCompleted(menuController: MenuController) {
        goHomeWithMessage(menuController, R.string.BOOKING_CONFIRMED)
    }

    private fun goHomeWithMessage(menuController: MenuController, @StringRes messageRes: Int) {
        // Home navigation and the rate dialog attempt both run before the toast is shown on the
        // activity.
        menuController.navigationController.goHomePage()
        menuController.navigationController.attemptShowRateDialog()
        menuController.activity.showToast(messageRes, ToastType.SUCCESS, Toast.LENGTH_LONG)
    }

}
