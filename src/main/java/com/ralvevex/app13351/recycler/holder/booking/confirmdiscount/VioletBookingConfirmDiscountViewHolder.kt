/*
 * Fills one discount row of the booking confirmation list with the service title and the amount
 * the discount takes off, in the menu's current currency. bind finds the list price and the final
 * price for that currency's id, and shows their difference after a minus sign and the currency's
 * native symbol.
 */
package com.ralvevex.app13351.recycler.holder.booking.confirmdiscount

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.booking.bookingservice.BookingService
import com.ralvevex.app13351.model.booking.bookingservice.calculateFinalPrices
import com.ralvevex.app13351.util.extension.android.view

class VioletBookingConfirmDiscountViewHolder(itemView: View, private val menuController: MenuController) : RecyclerView.ViewHolder(itemView) {

    protected val nameView: TextView by view(R.id.name)
    protected val discountView: TextView by view(R.id.discount)

    fun bind(bookingService: BookingService) {
        nameView.text = bookingService.title

        val currency = menuController.currency
        // first throws NoSuchElementException when no price in the list matches the current
        // currency id.
        val oldPrice = bookingService.prices.first { price -> price.currencyId == currency.id }.value
        val newPrice = calculateFinalPrices(bookingService).first { price -> price.currencyId == currency.id }.value
        // The difference is joined as the value's own string, so a list price of 100 and a final
        // price of 80 show the symbol followed by 20.
        discountView.text = "- ${currency.symbolNative}" + (oldPrice - newPrice)
    }

}
