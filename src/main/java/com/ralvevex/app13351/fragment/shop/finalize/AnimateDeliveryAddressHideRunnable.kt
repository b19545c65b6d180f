/*
 * Wraps the gone() extension call on a delivery address container in a Runnable so the call can be
 * handed off.
 */
package com.ralvevex.app13351.fragment.shop.finalize

import com.ralvevex.app13351.util.extension.android.gone
import com.ralvevex.app13351.view.deliveryaddress.BaseDeliveryAddressContainer

internal class AnimateDeliveryAddressHideRunnable(private val container: BaseDeliveryAddressContainer) : Runnable {

    override fun run() {
        container.gone()
    }
}
