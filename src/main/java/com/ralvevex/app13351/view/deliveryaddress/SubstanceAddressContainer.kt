/*
 * An address container that only chooses the substance address layout; spinner, properties and
 * validation are inherited unchanged from BaseAddressContainer.
 */
package com.ralvevex.app13351.view.deliveryaddress

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app13351.R

class SubstanceAddressContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BaseAddressContainer(context, attrs, defStyleAttr)  {
    
    override fun getLayoutRes() = R.layout.content_address_inputs_substance
    
}
