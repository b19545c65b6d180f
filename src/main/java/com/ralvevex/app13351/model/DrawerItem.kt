package com.ralvevex.app13351.model

import com.ralvevex.app13351.model.settings.NavigationItem

/**
 * One drawer row. type is null and itemId and counter are -1 for rows that are no navigation item.
 */
class DrawerItem(val iconId: Int?,
                 val title: String,
                 val type: NavigationItem.MenuType?,
                 val itemId: Int,
                 var counter: Int,
                 runnable: Runnable) {
    val onClickedListener: Runnable = runnable
}
