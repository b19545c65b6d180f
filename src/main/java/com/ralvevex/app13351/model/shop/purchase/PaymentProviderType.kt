package com.ralvevex.app13351.model.shop.purchase

import com.google.gson.annotations.SerializedName

/**
 * Gson reads the strings "0" to "4"; value() holds the same numbers, which purchase and booking
 * requests send as paymentProvider.
 */
enum class PaymentProviderType(private val value: Int) {
    @SerializedName("0") NONE(0),
    @SerializedName("1") CREDIT_GUARD(1),
    @SerializedName("2") PAY_PAL(2),
    @SerializedName("3") VISA(3),
    @SerializedName("4") LIQ_PAY(4);

    fun value() = value
}
