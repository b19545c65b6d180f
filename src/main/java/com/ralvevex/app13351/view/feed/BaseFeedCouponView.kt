/*
 * Shows a coupon feed post. When model.couponFeed is present, bindModel hides the image and
 * details if their values are empty, builds the headline, and lets the copy button put the coupon
 * code on the clipboard. For free shipping the headline is fixed text; otherwise it joins the
 * discount from getDiscountValue with a target label.
 */
package com.ralvevex.app13351.view.feed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.feed.FeedModel
import com.ralvevex.app13351.model.shop.coupon.CouponFeed
import com.ralvevex.app13351.model.shop.coupon.CouponTarget
import com.ralvevex.app13351.model.shop.coupon.CouponType
import com.ralvevex.app13351.util.formatDiscountedPrice
import com.ralvevex.app13351.util.extension.currentCurrency
import com.ralvevex.app13351.util.extension.android.gone
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.extension.android.visible
import com.ralvevex.app13351.util.toast.ToastType
import com.ralvevex.app13351.util.toast.showToast

abstract class BaseFeedCouponView @JvmOverloads  constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseFeedView(context, attrs, defStyleAttr) {

    val image: ImageView by view(R.id.image)
    val discountAndType: TextView by view(R.id.discountAndType)
    val detailsText: TextView by view(R.id.detailsText)
    val copyBtn: TextView by view(R.id.copyButton)

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        // Without a coupon, nothing beyond the base binding changes, so these views keep their
        // previous contents.
        model.couponFeed?.let { coupon ->
            val context = detailsText.context

            // isEmpty treats null and "" alike, so either one hides the image instead of
            // downloading it.
            if (TextUtils.isEmpty(coupon.imageName)) {
                image.gone()
            } else {
                image.visible()
                menuController.imageDownloader.downloadArtyGeekImage(
                    image, coupon.imageName, R.drawable.image_placeholder
                )
            }

            if (TextUtils.isEmpty(coupon.description)) {
                detailsText.gone()
            } else {
                detailsText.visible()
                detailsText.text = coupon.description
            }

            // Free shipping takes no amount or target, so getDiscountValue is skipped.
            if (coupon.type == CouponType.FREE_SHIPPING.type()) {
                discountAndType.text = context.getString(R.string.FREE_SHIPPING)
            } else {
                // Targets other than all services or the whole shop get no label.
                val couponTarget = when (coupon.target) {
                    CouponTarget.ALL_SERVICES.type() -> context.getString(R.string.BOOKING_ALL_SERVICES)
                    CouponTarget.WHOLE_SHOP.type() -> context.getString(R.string.WHOLE_SHOP)
                    else -> ""
                }
                // For example, percentDiscountAmount "15" with the whole-shop target gives "15%",
                // a space and the WHOLE_SHOP string.
                val discountText = "${getDiscountValue(coupon)} $couponTarget"
                discountAndType.text = discountText
            }

            copyBtn.setOnClickListener {
                // Copies coupon.couponCode as plain text labelled "text", which replaces the
                // current clipboard contents, then shows an info toast.
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("text", coupon.couponCode)
                clipboard.setPrimaryClip(clip)
                showToast(context, context.getString(R.string.COUPON_COPIED), ToastType.INFO)
            }
        }
    }

    /**
     * A non-empty percentage wins over any per-currency amount. Otherwise the amount whose
     * currency id matches the current currency is formatted with that currency.
     */
    private fun getDiscountValue(coupon: CouponFeed): String {
        val discount: String
        if (!TextUtils.isEmpty(coupon.percentDiscountAmount)) {
            discount = "${coupon.percentDiscountAmount}%"
        } else {
            // A coupon with no discount in the current currency shows a discount of 0.
            val discountForCurrency = coupon.discounts.firstOrNull { it.currencyId == menuController.currentCurrency().id }
            discount = formatDiscountedPrice(menuController.currentCurrency(), discountForCurrency?.value ?: 0.0)
        }

        return discount
    }
}
