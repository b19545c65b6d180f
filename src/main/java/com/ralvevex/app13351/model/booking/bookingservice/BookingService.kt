package com.ralvevex.app13351.model.booking.bookingservice

import com.ralvevex.app13351.model.booking.AdditionalService
import com.ralvevex.app13351.model.shop.coupon.Discount
import com.ralvevex.app13351.model.shop.productdetails.price.Price
import com.ralvevex.app13351.model.shop.productdetails.price.priceIn

/**
 * A bookable service; duration is in minutes, deposits the part payable in advance.
 * couponDiscounts holds the amounts an applied
 * coupon takes off its prices.
 */
data class BookingService(val id: Int,
                          val title: String,
                          val description: String,
                          val image: String?,
                          val duration: Int,
                          val prices: List<Price>,
                          val deposits: List<Price>,
                          val isGroupAppointment: Boolean,
                          val additionalServices: List<AdditionalService>,
                          var couponDiscounts: List<Discount>? = null)

fun BookingService.isDiscounted(): Boolean = !couponDiscounts.isNullOrEmpty()

/**
 * The prices after the coupon discounts.
 */
fun BookingService.calculateFinalPrices(): List<Price> =
        prices.map { price -> Price(price.currencyId, price.value - (couponDiscounts?.firstOrNull { it.currencyId == price.currencyId }?.value ?: 0.0)) }

@JvmName("calculateFinalPricesOf")
fun calculateFinalPrices(service: BookingService): List<Price> = service.calculateFinalPrices()

/**
 * The discount as a percentage of the price, by currency id.
 */
fun BookingService.calculateDiscountPercent(): Map<Int, Double> =
        couponDiscounts.orEmpty().associate { it.currencyId to it.value * 100 / prices.priceIn(it.currencyId) }
