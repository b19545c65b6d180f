/*
 * Implements a flat-header variant of the about-us screen. A title layout shows the app name, the
 * first location's address and the app image. The business terms text and its icon are tinted with
 * the brand color, and app bar scrolling is ignored. The toolbar is configured in onViewInflated,
 * together with the view binding.
 */
package com.ralvevex.app13351.fragment.about.aboutus

import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.about.appdetailsmodel.AppDetailsModel
import com.ralvevex.app13351.util.initSubstanceToolbar
import com.ralvevex.app13351.util.extension.android.colorizeDrawable
import com.ralvevex.app13351.util.extension.android.gone
import com.ralvevex.app13351.util.extension.android.visible
import com.ralvevex.app13351.util.extension.android.visibleIf
import com.ralvevex.app13351.view.substance.SubstanceTitleLayout
import com.ralvevex.app13351.view.substance.SubstanceToolbarLayout
import com.google.android.material.appbar.AppBarLayout

class SubstanceAboutUsFragment : BaseAboutUsFragment() {
    private lateinit var toolbar: Toolbar
    private lateinit var titleLayout: SubstanceTitleLayout
    private lateinit var timetableContainer: CardView

    override fun getLayoutResId() = R.layout.fragment_substance_about_us

    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        // This layout does not react to app bar offset changes
    }

    override fun onViewInflated(root: View) {
        toolbar = root.findViewById(R.id.toolbar)
        titleLayout = root.findViewById(R.id.substance_title_layout)
        timetableContainer = root.findViewById(R.id.timetable_container)
        // Index 0 of compoundDrawablesRelative is the start drawable. The layout is expected to
        // set one, because it is tinted without a null check.
        businessTermsTv.setTextColor(menuController.brandColor)
        val drawable = businessTermsTv.compoundDrawablesRelative[0]
        drawable.colorizeDrawable(menuController.brandColor)
        val toolbarLayout = root.findViewById<SubstanceToolbarLayout>(R.id.substance_toolbar)
        // Unlike the collapsing variant, the toolbar here is set up during inflation using the
        // SubstanceToolbarLayout found in the root.
        initSubstanceToolbar(menuController, toolbarLayout, toolbar)
    }

    override fun setTitle(title: String) {
        toolbar.title = title
    }

    override fun initAppName(name: String) {
        titleLayout.setTitle(name)
    }

    override fun hideBusinessTerms() {
        businessTermsTv.gone()
    }

    override fun onAppDetailsReceived(appDetails: AppDetailsModel) {
        // Only the first location's address is shown. An empty locations list throws
        // IndexOutOfBoundsException here.
        titleLayout.setLocation(appDetails.locations[0].address)
        val imageDownloader = menuController.imageDownloader
        imageDownloader.downloadArtyGeekImage(titleLayout.getImageView(),
            appDetails.imageName, R.drawable.image_placeholder)
        // The timetable card is visible only when at least one daily schedule exists.
        timetableContainer.visibleIf(appDetails.dailySchedules.isNotEmpty())
    }

    override fun initStatusView(isShopOpen: Boolean) {
        statusTv.apply {
            visible()
            // Only the text changes here. The text color keeps whatever the layout defines.
            setText(if (isShopOpen) R.string.OPEN_NOW else R.string.CLOSED_NOW)
        }
    }

    companion object {
        fun newInstance(appId: Int) = SubstanceAboutUsFragment().apply {
            arguments = getArgumentsBundle(appId)
        }
    }
}
