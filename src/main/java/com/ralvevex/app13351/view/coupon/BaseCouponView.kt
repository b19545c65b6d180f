/*
 * Builds a vertical coupon entry block from a layout that each subclass picks. An underlined label
 * shows or hides the input container, and the apply button passes the trimmed code to a registered
 * listener. The host is expected to check the code and then call onCouponVerifySuccess or
 * onCouponVerifyError. Those calls set the field's status icon and the flag that decides whether
 * getCouponCode returns the entered text or an empty string.
 */
package com.ralvevex.app13351.view.coupon

import android.content.Context
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.LayoutRes

import com.ralvevex.app13351.R
import com.google.android.material.textfield.TextInputEditText

abstract class BaseCouponView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    interface OnButtonsClickListener {
        fun onApplyButtonClicked(couponText: String)
    }

    private var mOnButtonsClickListener: OnButtonsClickListener? = null

    private var mUseCouponView: TextView? = null
    private var mContainerCoupon: LinearLayout? = null

    protected var mPromoCodeView: TextInputEditText? = null

    protected var mApplyCouponButton: Button? = null

    private var isProperCouponUsed = false

    // Must be initialized before init, which attaches it to the views
    private val mOnClickListener = OnClickListener { view ->
        when (view.id) {
        R.id.enter_coupon -> toggleCouponContainer()
            // The trim drops leading and trailing spaces and control characters. With no listener
            // set, the click is ignored. A null field sends an empty string.
            R.id.confirm_button -> mOnButtonsClickListener?.onApplyButtonClicked(mPromoCodeView?.text?.toString()?.trim { it <= ' ' } ?: "")
        }
    }

    init {
        orientation = VERTICAL
        // Inflation has to come before the findViewById calls. Any of the four ids missing from
        // the layout leaves its field null, and the safe calls on that field then do nothing.
        inflate(context, getCouponLayout(), this)
        mUseCouponView = findViewById(R.id.enter_coupon)
        mContainerCoupon = findViewById(R.id.container_coupon)
        mPromoCodeView = findViewById(R.id.promocode)
        mApplyCouponButton = findViewById(R.id.confirm_button)

        setOnClickListener()
        // The span runs from 0 to the text length, so the whole label is underlined.
        val content: SpannableString = SpannableString(mUseCouponView?.text)
        content.setSpan(UnderlineSpan(), 0, content.length, 0)
        mUseCouponView?.text = content
    }
    
    /**
     * The text is returned only while the latest verification callback was a success, so " ABC "
     * gives "ABC" after success and an empty string otherwise.
     */
    fun getCouponCode(): String = if (isProperCouponUsed) mPromoCodeView?.text?.toString()?.trim { it <= ' ' } ?: "" else ""

    @LayoutRes
    internal abstract fun getCouponLayout(): Int

    private fun setOnClickListener() {
        mApplyCouponButton?.setOnClickListener(mOnClickListener)
        mUseCouponView?.setOnClickListener(mOnClickListener)
    }

    fun setOnButtonsClickListener(listener: OnButtonsClickListener) {
        mOnButtonsClickListener = listener
    }

    private fun toggleCouponContainer() {
        if (mContainerCoupon?.visibility == View.VISIBLE)
            hideCoupon()
        else
            showCoupon()
    }

    private fun hideCoupon() {
        // The container shrinks to zero scale first and becomes GONE only when the animation ends,
        // so it keeps its space while shrinking.
        mContainerCoupon?.animate()?.scaleX(0.0f)?.scaleY(0.0f)
            ?.withEndAction( { mContainerCoupon!!.visibility = View.GONE })?.start()
    }

    private fun showCoupon() {
        mContainerCoupon?.run {
            visibility = View.VISIBLE
            animate()?.scaleX(1.0f)?.scaleY(1.0f)?.start()
        }
    }
    
    open fun onCouponVerifySuccess() {
        mPromoCodeView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_booking_confirm_coupon_approved, 0)
        isProperCouponUsed = true
    }

    open fun onCouponVerifyError() {
        mPromoCodeView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_booking_confirm_coupon_not_approved, 0)
        isProperCouponUsed = false
    }
}
