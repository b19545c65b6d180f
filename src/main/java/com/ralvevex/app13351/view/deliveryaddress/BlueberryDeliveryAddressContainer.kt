/*
 * A delivery address container with the blueberry delivery layout that marks the delivery company
 * label and the four address labels as mandatory.
 */
package com.ralvevex.app13351.view.deliveryaddress

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app13351.R
import com.ralvevex.app13351.util.showTextViewsAsMandatoryRed

class BlueberryDeliveryAddressContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    BaseDeliveryAddressContainer(context, attrs, defStyleAttr) {
    
    /**
     * Called from the BaseDeliveryAddressContainer init after the layout has been inflated, so
     * these label views already exist.
     */
    override fun setMandatoryViews() = showTextViewsAsMandatoryRed(deliveryCompanyLabel, countryTv, cityTv, addressTv, zipCodeTv)
    
    override fun getLayoutRes() = R.layout.content_delivery_address_inputs_blueberry
    
}
