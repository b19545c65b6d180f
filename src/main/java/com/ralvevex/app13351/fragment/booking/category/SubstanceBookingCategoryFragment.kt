/*
 * Substance variant that keeps the shared category behaviour but drives a SubstanceToolbarLayout
 * around the plain toolbar, and routes the title to it instead.
 */
package com.ralvevex.app13351.fragment.booking.category

import android.os.Bundle
import android.view.View

import com.ralvevex.app13351.R
import com.ralvevex.app13351.util.initSubstanceToolbar
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.view.substance.SubstanceToolbarLayout

import timber.log.Timber

class SubstanceBookingCategoryFragment : BaseBookingCategoryFragment() {

    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Runs after the base has built the presenter and list, so menuController is already set;
        // the substance layout must contain substance_toolbar.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun getLayoutRes() = R.layout.fragment_booking_category_substance

    companion object {

        fun newInstance() = SubstanceBookingCategoryFragment()

    }

}
