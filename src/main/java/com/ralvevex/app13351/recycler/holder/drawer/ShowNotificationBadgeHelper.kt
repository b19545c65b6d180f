/*
 * Shows the unread badge only for chat entries whose counter is above zero, and sets the count and
 * colors only while the badge is visible.
 */
package com.ralvevex.app13351.recycler.holder.drawer

import com.ralvevex.app13351.model.DrawerItem
import com.ralvevex.app13351.model.settings.NavigationItem
import com.ralvevex.app13351.util.extension.android.isVisible
import com.ralvevex.app13351.util.extension.android.visibleIf
import com.ralvevex.app13351.view.NotificationBadgeView

fun showNotificationBadgeIfNeed(item: DrawerItem, badgeColor: Int, textColor: Int,
                                        notificationBadgeView: NotificationBadgeView) {
    val count = item.counter
    notificationBadgeView.visibleIf(item.type == NavigationItem.MenuType.CHAT && count > 0)

    // Visibility is read back after visibleIf, so a non-chat item, or a chat item with counter 0,
    // leaves the count and colors unchanged.
    if (notificationBadgeView.isVisible()) {
        notificationBadgeView.setNotificationCount(count)
        notificationBadgeView.setBadgeColor(badgeColor)
        notificationBadgeView.setTextColor(textColor)
    }
}
