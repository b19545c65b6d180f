/*
 * Keeps its own list of services, which setModelList replaces as a whole, and binds each row by
 * its position. The row layout is taken from the main template whenever a holder is created, so
 * new rows follow the template that is current at that time.
 */
package com.ralvevex.app13351.recycler.adapter.profile

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.history.appointment.AppointmentService
import com.ralvevex.app13351.recycler.holder.profile.MyBookingServiceViewHolder
import com.ralvevex.app13351.util.extension.android.inflate

/**
 * Services of one appointment, in the row layout of the current main template.
 */
class MyBookingServiceAdapter(private val menuController: MenuController) : RecyclerView.Adapter<MyBookingServiceViewHolder>() {

    private val services = mutableListOf<AppointmentService>()

    /**
     * The items are copied into the adapter's list, so later changes to the caller's list do not
     * show.
     */
    fun setModelList(modelList: List<AppointmentService>) {
        services.clear()
        services.addAll(modelList)
        // Redraws every row, since the whole list may have changed.
        notifyDataSetChanged()
    }

    /**
     * viewType is ignored: every service uses the same row layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            MyBookingServiceViewHolder(parent.inflate(menuController.mainTemplate.getMyAppointmentInfoServiceItemLayoutId()))

    override fun onBindViewHolder(holder: MyBookingServiceViewHolder, position: Int) = holder.bindModel(services[position])

    override fun getItemCount() = services.size
}
