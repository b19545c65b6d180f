package com.ralvevex.app13351.model.shop.coupon

/**
 * A coupon advertised in the feed; type and target are CouponType.type() and CouponTarget.type()
 * numbers.
 */
data class CouponFeed(val couponCode: String,
                      val description: String?,
                      val imageName: String?,
                      val type: Int,
                      val target: Int,
                      val percentDiscountAmount: String?,
                      val discounts: List<Discount>)
