/*
 * Row holder for the staff member attached to a booking. It shows the staff member's photo, name
 * and comment.
 */
package com.ralvevex.app13351.recycler.holder.profile

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.history.appointment.AppointmentStaff

import de.hdodenhof.circleimageview.CircleImageView

class MyBookingStaffViewHolder(root: View,
                               private val menuController: MenuController)
    : RecyclerView.ViewHolder(root) {

    private val staffImage: CircleImageView = root.findViewById(R.id.staff_image)
    private val staffUserName: TextView = root.findViewById(R.id.staff_user_name)
    private val staffComment: TextView = root.findViewById(R.id.staff_comment)

    public fun bindModel(model: AppointmentStaff) {
        // The photo loads through the controller's shared imageDownloader with a fixed placeholder
        // drawable, unlike the ingredient row, which asks the main template for its placeholder.
        menuController.imageDownloader.downloadArtyGeekImage(staffImage, model.imageName, R.drawable.image_placeholder)
        staffUserName.text = model.name
        // Name and comment are overwritten on every bind, so text from an earlier item never stays
        // in a recycled row.
        staffComment.text = model.comment
    }
}
