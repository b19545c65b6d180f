/*
 * Adds a page indicator to the base photo holder. The indicator is hidden in the single-image and
 * empty states, shown with the pager, and follows the pager's selected page.
 */
package com.ralvevex.app13351.recycler.holder.page.itemsingle

import android.view.View

import androidx.viewpager.widget.ViewPager

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.util.extension.android.gone
import com.ralvevex.app13351.util.extension.android.visible
import com.rd.PageIndicatorView

class SubstanceItemSinglePageViewHolder(itemView: View, menuController: MenuController) : BaseItemSinglePageViewHolder(itemView, menuController) {

    private val pageIndicator = itemView.findViewById<PageIndicatorView>(R.id.pager_indicator)

    /**
     * Holds the listener this holder last added, so a later setupViewPager can remove it first.
     * Without that, each rebind would stack another listener on the same pager.
     */
    private var pageListener: ViewPager.OnPageChangeListener? = null

    override fun hideAllImageViews() {
        super.hideAllImageViews()
        pageIndicator.gone()
    }

    override fun hideViewPager() {
        super.hideViewPager()
        pageIndicator.gone()
    }

    override fun hideImageView() {
        super.hideImageView()
        pageIndicator.visible()
    }

    override fun setupViewPager() {
        super.setupViewPager()
        pageListener?.let { sectionPhotoVp.removeOnPageChangeListener(it) }
        sectionPhotoVp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // Moves the indicator's highlight to the page the user swiped to.
                pageIndicator.selection = position
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }
        }.also { pageListener = it })
        // One dot per file: four attachments give four dots. By this point initSectionPhotos has
        // already refreshed files.
        pageIndicator.count = files.size
    }
}
