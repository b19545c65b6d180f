/*
 * Shows a fixed list of drawer items, and the menu template held by menuController picks the view
 * holder for every row. The updateItemCounter method changes the counter of one item and redraws
 * only that row.
 */
package com.ralvevex.app13351.recycler.adapter.drawer

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.DrawerItem
import com.ralvevex.app13351.model.settings.NavigationItem
import com.ralvevex.app13351.recycler.holder.drawer.BaseDrawerViewHolder

class DrawerAdapter(private val drawerItems: List<DrawerItem>, private val menuController: MenuController) :
        RecyclerView.Adapter<BaseDrawerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseDrawerViewHolder =
            menuController.menuTemplate.drawerViewHolder(menuController, parent)

    override fun onBindViewHolder(holder: BaseDrawerViewHolder, position: Int) =
            holder.bind(drawerItems[position])

    override fun getItemCount(): Int = drawerItems.size

    fun updateItemCounter(itemType: NavigationItem.MenuType, counter: Int) {
        // The first call throws when no item has the given type, and only the first match is
        // changed. The indexOf call gives that item's row position for notifyItemChanged.
        drawerItems.first { it.type == itemType }
                .apply {
                    val itemPosition = drawerItems.indexOf(this)
                    this.counter = counter
                    notifyItemChanged(itemPosition)
                }
    }
}
