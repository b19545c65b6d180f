/*
 * Shows TimePeriod rows in a layout whose id the caller supplies. The rows are formatted with a
 * Joda-Time DateTimeFormatter that is set apart from the data.
 */
package com.ralvevex.app13351.recycler.adapter.about

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.model.about.TimePeriod
import com.ralvevex.app13351.recycler.holder.about.WorkingHoursViewHolder
import com.ralvevex.app13351.util.extension.android.inflate

import org.joda.time.format.DateTimeFormatter

class WorkingHoursAdapter(private val itemLayoutId: Int) : RecyclerView.Adapter<WorkingHoursViewHolder>() {

    /**
     * setTimeFormatter must run before any row is bound, or reading this lateinit property in
     * onBindViewHolder throws.
     */
    private lateinit var formatter: DateTimeFormatter
    private val workingHours = mutableListOf<TimePeriod>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkingHoursViewHolder {
        return WorkingHoursViewHolder(parent.inflate(itemLayoutId))
    }

    override fun onBindViewHolder(holder: WorkingHoursViewHolder, position: Int) {
        // The formatter is given to the holder before bind so the row text uses it. A later
        // setTimeFormatter does not refresh rows already on screen.
        holder.setTimeFormat(formatter)
        holder.bind(workingHours[position])
    }

    override fun getItemCount() = workingHours.size

    fun setWorkingHours(workingHours: List<TimePeriod>) {
        this.workingHours.clear()
        this.workingHours.addAll(workingHours)
        notifyDataSetChanged()
    }

    fun setTimeFormatter(formatter: DateTimeFormatter) {
        this.formatter = formatter
    }
}
