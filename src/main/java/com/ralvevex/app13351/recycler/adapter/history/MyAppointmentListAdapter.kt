/*
 * Keeps an in-memory list of appointment models for a RecyclerView and turns each list change into
 * the matching adapter notification. Rows are built by the main template reached through the menu
 * controller, and each holder is bound with its model and its position. Callers load data with
 * updateAppointments, where a non-pagination call replaces everything and a pagination call
 * appends a page; declineAppointment then marks one loaded row cancelled in place and redraws only
 * that row.
 */
package com.ralvevex.app13351.recycler.adapter.history

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app13351.model.history.appointment.appointmentmodel.setStatusCancelled
import com.ralvevex.app13351.recycler.holder.history.appointment.BaseMyAppointmentListViewHolder

class MyAppointmentListAdapter(
        private val menuController: MenuController
) : RecyclerView.Adapter<BaseMyAppointmentListViewHolder>() {

    private val appointments: MutableList<AppointmentModel> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : BaseMyAppointmentListViewHolder {
        return menuController.mainTemplate.createMyAppointmentListAdapterViewHolder(parent, menuController)
    }

    override fun getItemCount(): Int = appointments.size

    override fun onBindViewHolder(holder: BaseMyAppointmentListViewHolder, position: Int) {
        holder.bind(appointments[position], position)
    }

    fun declineAppointment(appointmentPosition: Int) {
        val appointmentsCount = appointments.size
        // Positions outside the loaded range are ignored, so a stale position after a reload does
        // nothing; with 3 items only 0, 1 and 2 pass.
        if (appointmentPosition in 0..(appointmentsCount - 1)) {
            setStatusCancelled(appointments[appointmentPosition])
            notifyItemChanged(appointmentPosition)
        }
    }

    fun updateAppointments(modelList: List<AppointmentModel>, isPagination: Boolean) {
        with(appointments) {
            if (!isPagination) {
                // if it's not a pagination call we need to erease all old items
                clear()
                addAll(modelList)
                notifyDataSetChanged()
            } else {
                val insertStart = size
                addAll(modelList)
                notifyItemRangeInserted(insertStart, modelList.size)
            }
        }
    }
}
