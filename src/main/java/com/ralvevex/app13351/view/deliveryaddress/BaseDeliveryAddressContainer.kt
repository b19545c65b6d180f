/*
 * Adds a tappable delivery company field to the address container. Its init runs after the base
 * init, so the layout is already inflated and validationHelper already exists when
 * setMandatoryViews runs and the delivery validator is added.
 */
package com.ralvevex.app13351.view.deliveryaddress

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.validation.EmptyTextViewValidator

abstract class BaseDeliveryAddressContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BaseAddressContainer(context, attrs, defStyleAttr) {
    
    protected val deliveryCompanyNameTv by view<TextView>(R.id.delivery_company_name)
    protected val deliveryCompanyLabel by view<TextView>(R.id.delivery_company_label)
    
    /**
     * The setter copies the value into the name view and stores it in the backing field; the
     * validator checks the view's text, not this field.
     */
    var delivery: String? = null
        set(delivery) {
            deliveryCompanyNameTv.text = delivery
            field = delivery
        }
    
    abstract fun setMandatoryViews()
    
    init {
        setMandatoryViews()
        validationHelper.add(EmptyTextViewValidator(deliveryCompanyNameTv, R.string.SELECT_YOUR_DELIVERY))
    }
    
    /**
     * The listener takes no arguments, so the clicked view is not passed to it.
     */
    fun setOnDeliveryClickListener(deliveryListener: () -> Unit) = deliveryCompanyNameTv.setOnClickListener {
        deliveryListener.invoke()
    }
}
