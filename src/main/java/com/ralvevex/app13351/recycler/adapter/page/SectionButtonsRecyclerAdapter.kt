/*
 * Shows ButtonsItem entries either as button rows or as text links, chosen by one flag for the
 * whole list. getItemViewType reads isShowButtonsAsLinks, onCreateViewHolder builds the matching
 * holder, and onBindViewHolder casts to that holder before binding. The list is replaced through
 * addAll, which rebinds every row.
 */
package com.ralvevex.app13351.recycler.adapter.page

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.addon.ButtonsItem
import com.ralvevex.app13351.recycler.holder.page.ItemButtonLinkViewHolder
import com.ralvevex.app13351.recycler.holder.page.ItemTextLinkViewHolder
import com.ralvevex.app13351.util.extension.android.inflate

class SectionButtonsRecyclerAdapter(private val menuController: MenuController)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val buttonsList = mutableListOf<ButtonsItem>()
    /**
     * Read for each row in getItemViewType, so a change shows only when rows are rebound, for
     * example by the next addAll.
     */
    internal var isShowButtonsAsLinks = false

    companion object {
        private const val BUTTON_LINK_VIEW_TYPE = 0
        private const val TEXT_LINK_VIEW_TYPE = 1
    }

    fun addAll(buttons: List<ButtonsItem>) {
        buttonsList.clear()
        buttonsList.addAll(buttons)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            BUTTON_LINK_VIEW_TYPE -> {
                ItemButtonLinkViewHolder(parent.inflate(R.layout.item_section_button_link), menuController)
            }
            TEXT_LINK_VIEW_TYPE -> {
                // The text link layout comes from mainTemplate, while the button layout is fixed,
                // so only text links vary with the template.
                ItemTextLinkViewHolder(parent.inflate(menuController.mainTemplate.getItemTextLinkLayoutId()), menuController)
            }
            else -> throw IllegalArgumentException()
        }
    }

    override fun getItemCount(): Int {
        return buttonsList.size
    }

    /**
     * Each cast matches the holder class that onCreateViewHolder built for the same view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            BUTTON_LINK_VIEW_TYPE -> {
                (holder as ItemButtonLinkViewHolder).bind(buttonsList[position])
            }
            TEXT_LINK_VIEW_TYPE -> {
                (holder as ItemTextLinkViewHolder).bind(buttonsList[position])
            }
        }
    }

    /**
     * Ignores position, so every row gets the same type: with the flag set, all rows are text
     * links.
     */
    override fun getItemViewType(position: Int): Int {
        if (isShowButtonsAsLinks) {
            return TEXT_LINK_VIEW_TYPE
        }

        return BUTTON_LINK_VIEW_TYPE
    }
}
