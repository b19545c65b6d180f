/*
 * Substance-styled coupon view with its own layout. Its apply button takes a stroke background
 * built from a brand gradient. Verification tints the field's stroke green or red, as in the
 * blueberry variant.
 */
package com.ralvevex.app13351.view.coupon

import android.content.Context
import android.util.AttributeSet

import androidx.core.content.ContextCompat

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.settings.brandgradient.BrandGradient
import com.ralvevex.app13351.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app13351.util.stylefactory.substanceButtonStrokeBg

class SubstanceCouponView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        BaseCouponView(context, attrs, defStyleAttr) {

    override fun getCouponLayout(): Int = R.layout.coupon_view_substance

    /**
     * Only the button uses the gradient. The field strokes below still use the fixed blueberry
     * colors.
     */
    fun setApplyCouponButtonColor(brandGradient: BrandGradient) {
        mApplyCouponButton?.background = substanceButtonStrokeBg(resources, brandGradient)
    }

    /**
     * super runs first so the icon and the flag are updated before the stroke is recolored.
     */
    override fun onCouponVerifySuccess() {
        super.onCouponVerifySuccess()
        mPromoCodeView?.colorizeBackgroundStroke(ContextCompat.getColor(context, R.color.blueberry_green))
    }

    override fun onCouponVerifyError() {
        super.onCouponVerifyError()
        mPromoCodeView?.colorizeBackgroundStroke(ContextCompat.getColor(context, R.color.blueberry_red))
    }
}
