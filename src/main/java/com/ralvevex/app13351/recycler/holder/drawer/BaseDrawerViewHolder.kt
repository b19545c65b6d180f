/*
 * Base holder for drawer rows: bind writes the title, routes row clicks to the item's listener and
 * styles the chat badge with the colors each subclass returns from getBackgroundColor and
 * getTextColor.
 */
package com.ralvevex.app13351.recycler.holder.drawer

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.DrawerItem
import com.ralvevex.app13351.view.NotificationBadgeView

abstract class BaseDrawerViewHolder(itemView: View, protected val brandColor: Int) : RecyclerView.ViewHolder(itemView) {

    private val drawerItemView = itemView.findViewById<TextView>(R.id.item_text)
    private val notificationBadgeView = itemView.findViewById<NotificationBadgeView>(R.id.notification_badge_view)

    open fun bind(drawerItem: DrawerItem) {
        // The background color becomes the badge fill and the text color becomes the badge text,
        // so each theme's badge matches its row.
        showNotificationBadgeIfNeed(drawerItem, getBackgroundColor(), getTextColor(), notificationBadgeView)
        drawerItemView.text = drawerItem.title
        itemView.setOnClickListener { drawerItem.onClickedListener.run() }
    }

    abstract fun getBackgroundColor(): Int

    abstract fun getTextColor(): Int
}
