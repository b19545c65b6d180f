/*
 * Binds a link button to one text view: its start drawable and text take the menu's configured
 * color, and a tap opens the item's URL.
 */
package com.ralvevex.app13351.recycler.holder.page

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.addon.ButtonsItem
import com.ralvevex.app13351.util.extension.android.colorizeDrawable
import com.ralvevex.app13351.util.openUrl

class ItemTextLinkViewHolder(itemView: View, private val menuController: MenuController) : RecyclerView.ViewHolder(itemView) {

    private val textLink = itemView.findViewById<TextView>(R.id.section_link_tv)

    fun bind(buttonsItem: ButtonsItem) : TextView {
        val appearanceConfig = menuController.menuConfigStorage.menuConfig
        val color = appearanceConfig.parsedColor()
        with(textLink) {
            // compoundDrawablesRelative is ordered start, top, end, bottom, so first() is the
            // start drawable.
            compoundDrawablesRelative.first().colorizeDrawable(color)
            setTextColor(color)
            text = buttonsItem.name
            // The listener is replaced on each bind, so a recycled holder opens only the latest
            // item's URL.
            setOnClickListener { openUrl(context, buttonsItem.url) }
        }
        return textLink
    }
}
