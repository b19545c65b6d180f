package com.ralvevex.app13351.model.shop.coupon

/**
 * A coupon accepted by the server. It takes percentDiscountAmount percent, or else the discounts
 * amounts, off the items listed in applicantIds (product or service ids).
 */
data class CouponModel(val type: CouponType?,
                       val applicantIds: List<Int>,
                       val percentDiscountAmount: Double?,
                       val discounts: List<Discount>)
