/*
 * Base holder for a page section with a title, a description, a nested list of buttons and a share
 * toggle. Subclasses decide how photos are shown through initSectionPhotos. The share checkbox
 * listener is installed once in init and works on whatever section and id set the latest bind
 * supplied. That id set belongs to the caller, so checked state outlives holder recycling. Each
 * toggle is also posted on the default EventBus.
 */
package com.ralvevex.app13351.recycler.holder.page

import android.view.View
import android.widget.CheckedTextView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.addon.TabSectionsItem
import com.ralvevex.app13351.model.eventbus.AddSectionToShareListEvent
import com.ralvevex.app13351.recycler.adapter.page.SectionButtonsRecyclerAdapter
import com.ralvevex.app13351.recycler.decoration.SpaceAfterItemsDecoration
import com.ralvevex.app13351.util.extension.android.visibleIf

import org.greenrobot.eventbus.EventBus

abstract class BaseSectionViewHolder(itemView: View, protected val menuController: MenuController) :
        RecyclerView.ViewHolder(itemView) {
    protected val sectionNameTv: TextView = itemView.findViewById(R.id.section_name_tv)
    protected val sectionDescriptionTv: TextView = itemView.findViewById(R.id.section_description_tv)
    protected val buttonsRv: RecyclerView = itemView.findViewById(R.id.buttons_recycler_view)
    protected val shareBtn: CheckedTextView = itemView.findViewById(R.id.section_send_by_email_tv)
    protected lateinit var sectionItem: TabSectionsItem
    /**
     * The set passed to bind replaces this one, so the click listener mutates the caller's set,
     * not a private copy.
     */
    private var checkedSectionIds: MutableSet<Int> = mutableSetOf()

    protected var sectionButtonsRecyclerAdapter: SectionButtonsRecyclerAdapter =
            SectionButtonsRecyclerAdapter(menuController)

    /**
     * The click listener reads the lateinit sectionItem, so a click before the first bind would
     * fail.
     */
    init {
        buttonsRv.adapter = sectionButtonsRecyclerAdapter
        buttonsRv.layoutManager = LinearLayoutManager(itemView.context)
        buttonsRv.addItemDecoration(SpaceAfterItemsDecoration(
                buttonsRv.resources.getDimension(R.dimen.bottom_page_recycler_item_button_padding).toInt()))

        shareBtn.apply {
            menuController.mainTemplate.initAddonSendByEmailCheckBox(this, menuController)
            setOnClickListener {
                // The new state is computed first, the shared set and EventBus are updated, and
                // only then is the view's checked state changed.
                val isChecked = !isChecked
                if (isChecked) checkedSectionIds.add(sectionItem.id) else checkedSectionIds.remove(sectionItem.id)
                EventBus.getDefault().post(AddSectionToShareListEvent(isChecked, sectionItem.id))
                this.isChecked = isChecked
            }
        }
    }

    fun bind(item: TabSectionsItem, isShowSharing: Boolean, checkedSectionIds: MutableSet<Int>) {
        sectionItem = item
        this.checkedSectionIds = checkedSectionIds
        sectionNameTv.text = item.title
        sectionDescriptionTv.text = item.description
        shareBtn.visibleIf(isShowSharing)
        // The checked state is restored from the shared set, so a recycled holder does not keep
        // the tick from a different section.
        shareBtn.isChecked = item.id in checkedSectionIds

        initSectionPhotos(item)
        initSectionButtonsRecycler(item)
    }

    private fun initSectionButtonsRecycler(sectionsItem: TabSectionsItem) {
        sectionButtonsRecyclerAdapter.apply {
            isShowButtonsAsLinks = sectionsItem.displayButtonsAsLink
            addAll(sectionsItem.buttons)
        }
    }

    /**
     * Called from bind before the buttons list is filled.
     */
    abstract fun initSectionPhotos(sectionItem: TabSectionsItem)
}
