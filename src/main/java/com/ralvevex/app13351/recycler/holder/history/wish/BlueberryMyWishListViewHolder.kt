/*
 * Blueberry wish row with swipe-to-delete. Tapping the delete view posts a WishDeleteEvent for the
 * bound model on the default EventBus, and every bind resets the swipe layout after the shared
 * content is set.
 */
package com.ralvevex.app13351.recycler.holder.history.wish

import android.view.View

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.eventbus.profile.WishDeleteEvent
import com.ralvevex.app13351.model.history.WishModel

import org.greenrobot.eventbus.EventBus

import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryMyWishListViewHolder(
    root: View,
    menuController: MenuController
) : BaseMyWishListViewHolder(root, menuController) {

    private val deleteView: View = root.findViewById(R.id.delete_view)
    private val ramblerSwipeLayout: SwipeLayout = root.findViewById(R.id.rambler_swipe_layout)

    init {
        deleteView.setOnClickListener { EventBus.getDefault().post(WishDeleteEvent(wishModel)) }
    }

    override fun initContent(model: WishModel) {
        super.initContent(model)
        // Reset on each bind so a recycled row does not keep the swipe state of the item it showed
        // before.
        ramblerSwipeLayout.reset()
    }
}
