/*
 * Shows a date separator row in the chat list by turning the item's date into a locale-formatted
 * string on the chat_date label.
 */
package com.ralvevex.app13351.recycler.holder.chat.message

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.chat.DateItem
import com.ralvevex.app13351.util.getDefaultDateWithDefaultLocale
import org.joda.time.LocalDateTime

class DateViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

    private val chatDate = itemView.findViewById<TextView>(R.id.chat_date)

    fun bind(dateItem: DateItem) {
        // Joda copies the java.util.Date's fields in the default time zone, so the zone itself is
        // dropped.
        val time = LocalDateTime.fromDateFields(dateItem.date)
        chatDate.text = time.getDefaultDateWithDefaultLocale()
    }
}
