/*
 * Holds a list of dates and one selected position, starting at 0, and tells each bound row whether
 * it is the selected one. Subclasses only create view holders. Dates are replaced with setDates or
 * appended with addDates.
 */
package com.ralvevex.app13351.recycler.adapter.booking.date

import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13351.recycler.holder.booking.date.BaseBookingDateViewHolder
import org.joda.time.LocalDateTime

abstract class BaseBookingDateAdapter : RecyclerView.Adapter<BaseBookingDateViewHolder>() {

    companion object {
        const val FIRST_SELECTED_POSITION = 0
    }

    /**
     * Not reset by setDates, so after a replace the same index stays selected.
     */
    private var lastSelectedPosition: Int = FIRST_SELECTED_POSITION

    protected val dates = ArrayList<LocalDateTime>()

    override fun onBindViewHolder(holder: BaseBookingDateViewHolder, position: Int) {
        holder.bind(dates[position], lastSelectedPosition == position)
    }

    override fun getItemCount(): Int = dates.size

    fun setDates(dates: List<LocalDateTime>) {
        this.dates.clear()
        this.dates.addAll(dates)
        notifyDataSetChanged()
    }

    fun addDates(dates: List<LocalDateTime>) {
        this.dates.addAll(dates)
        notifyDataSetChanged()
    }

    /**
     * Compares the year and day of year and returns the first match, or -1 if none matches.
     */
    fun getItemPositionByValue(date: LocalDateTime): Int {
        for (i in 0 until dates.size) {
            if (dates[i].year == date.year && dates[i].dayOfYear == date.dayOfYear) {
                return i
            }
        }
        return -1
    }

    fun getDateByPosition(position: Int): LocalDateTime = dates[position]

    /**
     * Rebinds both the new and the previous row before storing the new index, so the old row loses
     * its highlight. For example, selecting 3 after 0 rebinds rows 3 and 0.
     */
    fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

}
