package com.ralvevex.app13351.recycler.adapter.profile

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.account.AppProfile
import com.ralvevex.app13351.model.account.CategoryInformationModel
import com.ralvevex.app13351.recycler.holder.profile.ProfileTabViewHolder
import com.ralvevex.app13351.util.extension.android.inflate

/**
 * The profile tab strip. Tabs are added one category at a time, with the counter the profile
 * reports for that category (0 when it reports none); a tap selects the tab and reports its
 * position.
 */
class ProfileTabAdapter(private val menuController: MenuController,
                        private val appProfile: AppProfile,
                        private val onTabClicked: (Int) -> Unit) : RecyclerView.Adapter<ProfileTabViewHolder>() {

    private val categories = mutableListOf<CategoryInformationModel>()
    private var lastChosenPosition = -1

    fun setLastChosenPosition(position: Int) {
        lastChosenPosition = position
        notifyDataSetChanged()
    }

    fun addCategory(categoryType: Int) {
        categories.add(appProfile.categories?.firstOrNull { it.categoryType == categoryType }
                ?: CategoryInformationModel(categoryType, 0))
        notifyItemInserted(categories.size - 1)
    }

    /**
     * Does nothing for a category that has no tab.
     */
    fun decreaseCounter(categoryType: Int) {
        val position = categories.indexOfFirst { it.categoryType == categoryType }
        if (position == -1) return
        categories[position].counter--
        notifyItemChanged(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ProfileTabViewHolder(parent.inflate(menuController.mainTemplate.getTabLayoutId()), menuController)

    override fun onBindViewHolder(holder: ProfileTabViewHolder, position: Int) {
        holder.bind(categories[position], position == lastChosenPosition) {
            lastChosenPosition = holder.adapterPosition
            notifyDataSetChanged()
            onTabClicked(lastChosenPosition)
        }
    }

    override fun getItemCount() = categories.size
}
