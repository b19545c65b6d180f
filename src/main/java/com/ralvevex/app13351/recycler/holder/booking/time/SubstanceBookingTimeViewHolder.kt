/*
 * Time holder that uses the base bind unchanged: a time label and a selection overlay, with no
 * extra views.
 */
package com.ralvevex.app13351.recycler.holder.booking.time

import android.view.View

import com.ralvevex.app13351.model.settings.appstyle.TimeFormat

class SubstanceBookingTimeViewHolder(root: View,
                             timeFormat: TimeFormat
) : BaseBookingTimeViewHolder(root, timeFormat) {
}
