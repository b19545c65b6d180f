package com.ralvevex.app13351.model.shop.coupon

import com.google.gson.annotations.SerializedName

/**
 * Gson reads the string "2"; type() holds the same number. Coupons of other types are discounts.
 */
enum class CouponType(private val type: Int) {
    @SerializedName("2") FREE_SHIPPING(2);

    fun type() = type
}
