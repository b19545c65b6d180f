/*
 * Shows a plain list of LocalTime values, one inflated blueberry row per time, and each holder
 * formats its time with the TimeFormat given to the adapter. Unlike the selectable booking
 * adapters it has no selection state and no click callback.
 */
package com.ralvevex.app13351.recycler.adapter.booking.time

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.settings.appstyle.TimeFormat
import com.ralvevex.app13351.recycler.holder.booking.time.BlueberryBookingTimeViewHolder

import org.joda.time.LocalTime

class BlueberryBookingTimeAdapter(private val timeFormat: TimeFormat) : RecyclerView.Adapter<BlueberryBookingTimeViewHolder>() {

    /**
     * setTimes copies the elements in, so later changes to the caller's list are not seen here.
     */
    private val times = ArrayList<LocalTime>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlueberryBookingTimeViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_booking_time_blueberry, parent, false)
        return BlueberryBookingTimeViewHolder(view, timeFormat)
    }

    override fun onBindViewHolder(holder: BlueberryBookingTimeViewHolder, position: Int) {
        holder.bind(times[position])
    }

    override fun getItemCount(): Int {
        return times.size
    }

    fun setTimes(times: List<LocalTime>) {
        this.times.clear()
        this.times.addAll(times)
        // Every row is redrawn, because the whole list has just been replaced.
        notifyDataSetChanged()
    }
}
