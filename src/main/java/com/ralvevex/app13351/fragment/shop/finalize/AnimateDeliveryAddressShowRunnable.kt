/*
 * Wraps the visible() extension call on a delivery address container in a Runnable so the call can
 * be handed off.
 */
package com.ralvevex.app13351.fragment.shop.finalize

import com.ralvevex.app13351.util.extension.android.visible
import com.ralvevex.app13351.view.deliveryaddress.BaseDeliveryAddressContainer

internal class AnimateDeliveryAddressShowRunnable(private val container: BaseDeliveryAddressContainer) : Runnable {

    override fun run() {
        container.visible()
    }
}
