package com.ralvevex.app13351.view.substance

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

/**
 * The substance screens' title bar: a collapsing toolbar layout (its Toolbar is a child, the whole
 * sits in an AppBarLayout) whose large title shrinks into the toolbar on scroll.
 */
class SubstanceToolbarLayout @JvmOverloads constructor(context: Context,
                                                       attrs: AttributeSet? = null,
                                                       defStyleAttr: Int = 0) : CollapsingToolbarLayout(context, attrs, defStyleAttr) {

    /**
     * Shows the collapsed bar at once, without animation.
     */
    fun collapseToolbar() {
        (parent as? AppBarLayout)?.setExpanded(false, false)
    }

    /**
     * Hides the large collapsing title.
     */
    fun setTitleDisable() {
        isTitleEnabled = false
    }
}
