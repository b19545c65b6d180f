/*
 * Delivery address input container that inflates content_delivery_address_inputs_violet and passes
 * the company, country, city, address and zip code labels to showTextViewsAsMandatoryBlack.
 */
package com.ralvevex.app13351.view.deliveryaddress

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app13351.R
import com.ralvevex.app13351.util.showTextViewsAsMandatoryBlack

class VioletDeliveryAddressContainer : BaseDeliveryAddressContainer {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun setMandatoryViews() {
        showTextViewsAsMandatoryBlack(deliveryCompanyLabel, countryTv, cityTv, addressTv, zipCodeTv)
    }

    /**
     * Only this layout differs from SubstanceDeliveryAddressContainer; the mandatory labels are
     * the same.
     */
    override fun getLayoutRes(): Int = R.layout.content_delivery_address_inputs_violet
}
