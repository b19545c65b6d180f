/*
 * Holds fragments and their optional tab descriptors in two parallel lists that addFragment always
 * grows together. This keeps index i of each list describing the same page, and the tab title for
 * a position is that descriptor's name, or null when none was given.
 */
package com.ralvevex.app13351.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.ralvevex.app13351.model.addon.TabsItem

class PagesViewPagerAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {

    private val fragments = mutableListOf<Fragment>()
    /**
     * Nullable entries let a page have no tab descriptor while the two lists keep the same length.
     */
    private val tabsItems = mutableListOf<TabsItem?>()

    fun addFragment(fragment: Fragment, tabsItem: TabsItem?) {
        fragments.add(fragment)
        tabsItems.add(tabsItem)
    }

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getPageTitle(position: Int): String? {
        val tabsItem = tabsItems[position]
        return tabsItem?.name
    }

    override fun getCount(): Int = fragments.size

    // Forces the pager to recreate all pages on notifyDataSetChanged().
    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE
    }
}
