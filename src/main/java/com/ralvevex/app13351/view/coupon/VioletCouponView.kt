/*
 * Violet-styled coupon view that only supplies its own layout and keeps all base behavior
 * unchanged.
 */
package com.ralvevex.app13351.view.coupon

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app13351.R

class VioletCouponView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BaseCouponView(context, attrs, defStyleAttr) {

    override fun getCouponLayout(): Int = R.layout.coupon_view_violet
}
