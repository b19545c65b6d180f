package com.ralvevex.app13351.model.shop.coupon

/**
 * What a coupon applies to; the feed carries it as the number type().
 */
enum class CouponTarget(private val type: Int) {
    WHOLE_SHOP(0),
    ALL_SERVICES(1);

    fun type() = type
}
