/*
 * Row holder for one profile category tab. The click listener is registered once in init, and each
 * bind swaps in a new callback for it to call. bind also styles the tab from the menu controller's
 * brand color, gradient and template icon, and sets the title and counter.
 */
package com.ralvevex.app13351.recycler.holder.profile

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.account.CategoryInformationModel
import com.ralvevex.app13351.view.profiletab.BaseProfileTabView

class ProfileTabViewHolder(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    private val baseProfileTabView = root.findViewById<BaseProfileTabView>(R.id.tab_item)
    /**
     * This is lateinit, so a click that arrives before the first bind would throw because no
     * listener has been set yet.
     */
    private lateinit var onCategoryClickedListener: () -> Unit
    private val defaultTitles = root.resources.getStringArray(R.array.profile_category_titles)

    init {
        // The lambda reads the field at click time, so the listener from each new bind takes
        // effect without registering again.
        baseProfileTabView.setOnClickListener { onCategoryClickedListener() }
    }

    public fun bind(item: CategoryInformationModel, isSelected: Boolean, listener: () -> Unit) {
        val categoryType = item.categoryType
        onCategoryClickedListener = listener
        baseProfileTabView.brandColor = menuController.brandColor
        baseProfileTabView.setIcon(menuController.mainTemplate.getTabIcon(categoryType))
        // categoryType is used directly as an index into profile_category_titles and must lie
        // between zero and the array size minus one. For example, 2 picks the third title.
        baseProfileTabView.setTitle(defaultTitles[categoryType])
        baseProfileTabView.setCounter(item.counter.toString())
        baseProfileTabView.setCardGradientBackground(menuController.brandGradient)
        // One of the two calls runs on every bind, which resets any selection state left by the
        // row's earlier item.
        if (isSelected) {
            baseProfileTabView.setSelected()
        } else {
            baseProfileTabView.setDefault()
        }
    }
}
