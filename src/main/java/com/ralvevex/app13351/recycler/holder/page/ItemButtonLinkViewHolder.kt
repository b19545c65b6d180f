/*
 * Binds one section button that opens its URL when tapped.
 */
package com.ralvevex.app13351.recycler.holder.page

import android.view.View
import android.widget.Button

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.addon.ButtonsItem
import com.ralvevex.app13351.util.openUrl

class ItemButtonLinkViewHolder(itemView: View, private val menuController: MenuController) :
        RecyclerView.ViewHolder(itemView) {
    private val button: Button = itemView.findViewById(R.id.section_link_btn)

    /**
     * Template styling, the label and the click listener are applied again on every bind. The same
     * button is returned to the caller.
     */
    fun bind(buttonsItem: ButtonsItem): Button {
        return button.apply {
            menuController.mainTemplate.initButton(this@apply, menuController)
            text = buttonsItem.name
            setOnClickListener { openUrl(context, buttonsItem.url) }
        }
    }
}
