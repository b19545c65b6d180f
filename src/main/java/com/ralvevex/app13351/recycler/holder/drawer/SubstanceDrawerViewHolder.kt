/*
 * Drawer row with a white background and brand-colored text, which also sets an icon after the
 * shared binding.
 */
package com.ralvevex.app13351.recycler.holder.drawer

import android.graphics.Color
import android.view.View
import android.widget.ImageView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.DrawerItem

class SubstanceDrawerViewHolder(itemView: View, brandColor: Int) : BaseDrawerViewHolder(itemView, brandColor) {

    private val iconView = itemView.findViewById<ImageView>(R.id.icon)

    override fun bind(drawerItem: DrawerItem) {
        super.bind(drawerItem)
        // iconId is non-null asserted, so every item bound to this holder needs an icon; a null id
        // throws here.
        iconView.setImageResource(drawerItem.iconId!!)
    }

    override fun getBackgroundColor() = Color.WHITE

    override fun getTextColor(): Int = brandColor
}
