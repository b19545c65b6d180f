/*
 * Shows the screen that confirms a finished web payment and lets the user close the flow with one
 * button. The shop flag given to newInstance is kept in the fragment arguments and read only when
 * the button is tapped, where it chooses between the purchase and booking completion paths of
 * PaymentCompletionHelper. The hosting activity, taken in onCreate as MenuController, supplies the
 * toolbar styling and the brand colour used in onViewCreated.
 */
package com.ralvevex.app13351.fragment.shop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuActivity
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.activity.menu.PaymentCompletionHelper
import com.ralvevex.app13351.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13351.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app13351.util.stylefactory.filledRoundedButtonBg

import timber.log.Timber

class WebPaymentApprovedFragment : Fragment(), OnDrawerOptionEnabled {

    companion object {

        private const val EXTRA_FROM_SHOP = "EXTRA_FROM_SHOP"

        val TAG: String = WebPaymentApprovedFragment::class.java.simpleName

        /**
         * The flag is kept in arguments so it survives recreation of the fragment; true makes the
         * button call onPurchaseCompleted, false onBookingCompleted.
         */
        fun newInstance(fromShop: Boolean): WebPaymentApprovedFragment {
            val fragment = WebPaymentApprovedFragment()
            val bundle = Bundle()
            bundle.putBoolean(EXTRA_FROM_SHOP, fromShop)
            fragment.arguments = bundle
            return fragment
        }
    }

    lateinit private var menuController: MenuController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be a MenuActivity, or this cast throws; onCreate runs before onViewCreated
        // and before any click, so both find it set.
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_web_payment_approved, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        val toolbar: Toolbar = requireView().findViewById(R.id.toolbar)
        val statusBarPlaceholder: View = requireView().findViewById(R.id.statusBar)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBarPlaceholder)
        val thanksBtn: TextView = requireView().findViewById(R.id.thanksBtn)
        thanksBtn.background = filledRoundedButtonBg(thanksBtn.resources, menuController.brandColor)
        thanksBtn.setOnClickListener { onThanksClicked() }
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        val toolbar: Toolbar = requireView().findViewById(R.id.toolbar)
        toolbar.title = getString(R.string.PAYMENT)
    }

    private fun onThanksClicked() {
        Timber.d("onThanksClicked")
        // Missing arguments or a missing key both give false here, so the booking path is the
        // default.
        if (arguments?.getBoolean(EXTRA_FROM_SHOP) == true) {
            PaymentCompletionHelper.onPurchaseCompleted(menuController)
        } else {
            PaymentCompletionHelper.onBookingCompleted(menuController)
        }
    }

    /**
     * Returns false on every call, so this screen never asks for the navigation drawer.
     */
    override fun isDrawerEnabled(): Boolean {
        return false
    }
}
