/*
 * Backs a fragment pager with an in-memory list of fragments: addFragment appends a page, clear
 * removes every page, and each pager position is simply an index into that list.
 */
package com.ralvevex.app13351.adapter

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class DefaultViewPagerAdapter(manager: FragmentManager) : FragmentStatePagerAdapter(
    manager
) {
    private val fragmentList: MutableList<Fragment> = ArrayList()

    /**
     * Position must lie in 0 until getCount, or the list lookup throws.
     */
    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getCount(): Int {
        return fragmentList.size
    }

    fun addFragment(fragment: Fragment): Boolean {
        return fragmentList.add(fragment)
    }

    fun clear() {
        fragmentList.clear()
    }

    /**
     * Returning null means the pager hands back no saved page state to restore later.
     */
    override fun saveState(): Parcelable? {
        return null
    }
}
