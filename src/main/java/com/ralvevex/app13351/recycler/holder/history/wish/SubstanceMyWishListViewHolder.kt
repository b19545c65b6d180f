/*
 * Substance wish row with a three-dots menu. Tapping the button opens a popup from
 * menu_item_my_wish_substance, and choosing the delete item posts a WishDeleteEvent for the bound
 * model on the default EventBus.
 */
package com.ralvevex.app13351.recycler.holder.history.wish

import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.eventbus.profile.WishDeleteEvent
import com.ralvevex.app13351.model.history.WishModel
import com.ralvevex.app13351.util.extension.android.visible
import com.ralvevex.app13351.util.showPopup

import org.greenrobot.eventbus.EventBus

class SubstanceMyWishListViewHolder(
    root: View,
    menuController: MenuController
) : BaseMyWishListViewHolder(root, menuController) {

    private val threeDotsMenuView: ImageView = root.findViewById(R.id.menu_button)
    
    init {
        threeDotsMenuView.setOnClickListener { view ->
            showPopup(R.menu.menu_item_my_wish_substance, view, PopupMenu.OnMenuItemClickListener {
                if (it.itemId == R.id.menu_item_delete) {
                    EventBus.getDefault().post(WishDeleteEvent(wishModel))
                }
                // Returning false tells PopupMenu the click was not consumed, for every item
                // including delete.
                false
            }, menuItemsVisibility())
        }
    }

    override fun initContent(model: WishModel) {
        super.initContent(model)

        threeDotsMenuView.visible()
    }

    /**
     * One entry per menu item: its id, true, and no action. Only the delete item is listed.
     */
    private fun menuItemsVisibility(): List<Triple<Int, Boolean, (() -> Unit)?>> {
        return listOf(
            Triple(R.id.menu_item_delete, true, null)
        )
    }
}
