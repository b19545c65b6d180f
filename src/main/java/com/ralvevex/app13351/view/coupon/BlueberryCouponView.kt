/*
 * Blueberry-styled coupon view with its own layout. The caller can color the apply button with a
 * bordered background. After the base class sets the icon and flag, the field's stroke is tinted
 * green on success or red on error.
 */
package com.ralvevex.app13351.view.coupon

import android.content.Context
import android.util.AttributeSet

import androidx.core.content.ContextCompat

import com.ralvevex.app13351.R
import com.ralvevex.app13351.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app13351.util.stylefactory.blueberryBorderedButtonBg

class BlueberryCouponView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BaseCouponView(context, attrs, defStyleAttr) {

    override fun getCouponLayout(): Int = R.layout.coupon_view_blueberry

    /**
     * Replaces the button's background with one built from the given color. This has an effect
     * only if the inflated layout supplied confirm_button.
     */
    fun setApplyCouponButtonColor(color: Int) {
        mApplyCouponButton?.background = blueberryBorderedButtonBg(resources, color)
    }

    override fun onCouponVerifySuccess() {
        super.onCouponVerifySuccess()
        mPromoCodeView?.colorizeBackgroundStroke(ContextCompat.getColor(context, R.color.blueberry_green))
    }

    override fun onCouponVerifyError() {
        super.onCouponVerifyError()
        mPromoCodeView?.colorizeBackgroundStroke(ContextCompat.getColor(context, R.color.blueberry_red))
    }
}
