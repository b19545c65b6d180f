/*
 * Keeps the base photo holder's behavior unchanged: each visibility hook and the pager setup
 * delegate to the superclass. Showing one image, a pager or nothing works exactly as in the base
 * holder.
 */
package com.ralvevex.app13351.recycler.holder.page.itemsingle

import android.view.View

import com.ralvevex.app13351.activity.menu.MenuController

class BlueberryItemSinglePageViewHolder(itemView: View, menuController: MenuController) : BaseItemSinglePageViewHolder(itemView, menuController) {

    override fun hideAllImageViews() {
        super.hideAllImageViews()
    }

    override fun hideViewPager() {
        super.hideViewPager()
    }

    override fun hideImageView() {
        super.hideImageView()
    }

    override fun setupViewPager() {
        super.setupViewPager()
        sectionPhotoVp
    }
}
