/*
 * Adds a status bar view and the essential-style toolbar setup on top of the shared category
 * screen, and sets the title directly on the toolbar; subclasses still choose the layout, which
 * supplies the status_bar view.
 */
package com.ralvevex.app13351.fragment.booking.category

import android.os.Bundle
import android.view.View

import com.ralvevex.app13351.R
import com.ralvevex.app13351.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app13351.util.extension.android.view

import timber.log.Timber

abstract class BaseEssentialStyleBookingCategoryFragment : BaseBookingCategoryFragment() {

    internal val statusBar by view<View>(R.id.status_bar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }
}
