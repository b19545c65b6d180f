/*
 * Keeps its own list of staff members, replaced as a whole by setModelList, and binds each one by
 * its position. Holders are inflated from the staff row layout of the main template and also
 * receive the menu controller, unlike the holders of the service list.
 */
package com.ralvevex.app13351.recycler.adapter.profile

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.history.appointment.AppointmentStaff
import com.ralvevex.app13351.recycler.holder.profile.MyBookingStaffViewHolder
import com.ralvevex.app13351.util.extension.android.inflate

/**
 * Staff of one appointment, in the row layout of the current main template.
 */
class MyBookingStaffAdapter(private val menuController: MenuController) : RecyclerView.Adapter<MyBookingStaffViewHolder>() {

    private val staff = mutableListOf<AppointmentStaff>()

    /**
     * Copying the items means the caller's list can change later without touching the rows.
     */
    fun setModelList(modelList: List<AppointmentStaff>) {
        staff.clear()
        staff.addAll(modelList)
        notifyDataSetChanged()
    }

    /**
     * One layout serves every row, so viewType is not used.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            MyBookingStaffViewHolder(parent.inflate(menuController.mainTemplate.getMyAppointmentInfoStaffItemLayoutId()), menuController)

    override fun onBindViewHolder(holder: MyBookingStaffViewHolder, position: Int) = holder.bindModel(staff[position])

    override fun getItemCount() = staff.size
}
