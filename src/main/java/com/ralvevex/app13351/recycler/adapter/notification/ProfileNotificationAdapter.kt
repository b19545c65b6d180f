/*
 * Shows MyNotificationModel items as rows, each inflated from item_my_notification and filled by
 * ProfileNotificationViewHolder with the shared menuController. Contents change only through
 * setNotification, which replaces the list and redraws every row.
 */
package com.ralvevex.app13351.recycler.adapter.notification

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.account.mynotoficationmodel.MyNotificationModel
import com.ralvevex.app13351.recycler.holder.notification.ProfileNotificationViewHolder
import com.ralvevex.app13351.util.extension.android.inflate

class ProfileNotificationAdapter(private val menuController: MenuController) : RecyclerView.Adapter<ProfileNotificationViewHolder>() {

    private val notifications = mutableListOf<MyNotificationModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileNotificationViewHolder {
        return ProfileNotificationViewHolder(parent.inflate(R.layout.item_my_notification), menuController)
    }

    override fun onBindViewHolder(holder: ProfileNotificationViewHolder, position: Int) {
        holder.bind(notifications[position])
    }

    override fun getItemCount(): Int {
        return notifications.size
    }

    /**
     * Clears before adding, so repeated calls replace rather than append: calling it with three
     * items and then with two leaves two rows, and an empty list leaves none.
     */
    fun setNotification(modelList: MutableList<MyNotificationModel>) {
        notifications.clear()
        notifications.addAll(modelList)
        notifyDataSetChanged()
    }
}
