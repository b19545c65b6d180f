/*
 * An address container without delivery fields that only chooses the blueberry address layout;
 * spinner, properties and validation all come from BaseAddressContainer.
 */
package com.ralvevex.app13351.view.deliveryaddress

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app13351.R

class BlueberryAddressContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BaseAddressContainer(context, attrs, defStyleAttr) {
    
    override fun getLayoutRes() = R.layout.content_address_inputs_blueberry
    
}
