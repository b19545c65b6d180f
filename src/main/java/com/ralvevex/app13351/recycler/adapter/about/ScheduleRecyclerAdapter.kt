/*
 * Shows DailySchedule rows in the schedule layout from the menu controller's main template, and
 * formats their times with the formatter of the time format kept in the app config.
 */
package com.ralvevex.app13351.recycler.adapter.about

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.about.DailySchedule
import com.ralvevex.app13351.recycler.holder.about.ItemScheduleRowViewHolder
import com.ralvevex.app13351.util.extension.android.inflate

class ScheduleRecyclerAdapter(private val menuController: MenuController) : RecyclerView.Adapter<ItemScheduleRowViewHolder>() {

    private val dailyScheduleList = mutableListOf<DailySchedule>()

    /**
     * Replaces the current rows rather than appending to them, then refreshes the whole set; an
     * empty list clears every row.
     */
    fun addAll(dailyScheduleList: List<DailySchedule>) {
        this.dailyScheduleList.clear()
        this.dailyScheduleList.addAll(dailyScheduleList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemScheduleRowViewHolder {
        return ItemScheduleRowViewHolder(parent.inflate(menuController.mainTemplate.getScheduleLayoutId()))
    }

    override fun onBindViewHolder(holder: ItemScheduleRowViewHolder, position: Int) {
        // The formatter is read from config on every bind, so rows bound later use whichever time
        // format is stored at that moment.
        holder.bind(dailyScheduleList[position], menuController.appConfigStorage.timeFormat.formatter)
    }

    override fun getItemCount() = dailyScheduleList.size
}
