/*
 * Shows an option's name and its value as plain text in a cart row's options list.
 */
package com.ralvevex.app13351.recycler.holder.shop.cart

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.shop.productdetails.option.Option

class ItemSubstanceTextOptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(option: Option) {
        with(itemView) {
            findViewById<TextView>(R.id.optionNameTv).text = option.name
            // The value is shown exactly as given, with no parsing or formatting.
            findViewById<TextView>(R.id.optionValueTv).text = option.value
        }
    }
}
