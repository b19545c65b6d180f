/*
 * Violet variant whose onViewCreated runs the base setup, then the essential-style toolbar and
 * status bar setup, then the violet setup on the same views, in that order; the title is set by
 * the inherited toolbar code.
 */
package com.ralvevex.app13351.fragment.booking.category

import android.os.Bundle
import android.view.View

import com.ralvevex.app13351.R
import com.ralvevex.app13351.util.initVioletToolbarAndStatusBar

import timber.log.Timber

class VioletBookingCategoryFragment : BaseEssentialStyleBookingCategoryFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initVioletToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun getLayoutRes() = R.layout.fragment_booking_category_violet

    companion object {

        fun newInstance() = VioletBookingCategoryFragment()

    }

}
