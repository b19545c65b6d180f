/*
 * Lists TabSectionsItem sections. The holder kind depends on how many sections there are: a lone
 * section gets a holder built by mainTemplate, while two or more each get an
 * ItemMultiSectionViewHolder. Every holder is bound with the section, the sharing flag given at
 * construction, and one set of checked section ids kept by the adapter.
 */
package com.ralvevex.app13351.recycler.adapter.page

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.addon.TabSectionsItem
import com.ralvevex.app13351.recycler.holder.page.BaseSectionViewHolder
import com.ralvevex.app13351.recycler.holder.page.ItemMultiSectionViewHolder
import com.ralvevex.app13351.util.extension.android.inflate

class SectionRecyclerAdapter(
        private val menuController: MenuController,
        private val isShowSharing: Boolean)
    : RecyclerView.Adapter<BaseSectionViewHolder>() {

    private val sectionList = mutableListOf<TabSectionsItem>()
    /**
     * The same set object is passed to every holder on bind, so what one row adds or removes is
     * seen by all rows; nothing here clears it.
     */
    private val checkedSectionIds = mutableSetOf<Int>()

    companion object {
        private const val SINGLE_SECTION_VIEW_TYPE = 0
        private const val MULTI_SECTION_VIEW_TYPE = 1
    }

    /**
     * With pagination the new sections are appended, otherwise they replace the list: 10 sections
     * plus 5 with pagination gives 15, without it gives 5.
     */
    fun updateItems(sections: List<TabSectionsItem>, pagination: Boolean) {
        if (!pagination) {
            sectionList.clear()
        }

        sectionList.addAll(sections)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseSectionViewHolder {
        return when (viewType) {
            SINGLE_SECTION_VIEW_TYPE -> {
                menuController.mainTemplate.getItemSinglePageViewHolder(menuController, parent)
            }
            MULTI_SECTION_VIEW_TYPE -> {
                ItemMultiSectionViewHolder(parent.inflate(menuController.mainTemplate.getItemMultiSelectionLayoutId()), menuController)
            }
            else -> {
                throw IllegalArgumentException("No item view type found")
            }
        }
    }

    override fun getItemCount(): Int {
        return sectionList.size
    }

    override fun onBindViewHolder(holder: BaseSectionViewHolder, position: Int) {
        holder.bind(sectionList[position], isShowSharing, checkedSectionIds)
    }

    /**
     * Depends on the total count, not on position. With one section that row is single; once a
     * second arrives, every row becomes multi after the full rebind that updateItems triggers.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            itemCount > 1 -> MULTI_SECTION_VIEW_TYPE
            else -> SINGLE_SECTION_VIEW_TYPE
        }
    }
}
