/*
 * Implements a collapsing-header variant of the about-us screen. It shows a round logo over a
 * cover image and, while scrolling, scales the logo away once the app bar collapses past a fixed
 * offset. Views are bound in onViewInflated, where the fragment also registers itself as the app
 * bar's offset listener. Downloaded details then fill the logo, the cover and the visibility of
 * the timetable labels.
 */
package com.ralvevex.app13351.fragment.about.aboutus

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.about.appdetailsmodel.AppDetailsModel
import com.ralvevex.app13351.util.initCollapsingToolbar
import com.ralvevex.app13351.util.extension.android.gone
import com.ralvevex.app13351.util.extension.android.visible
import com.ralvevex.app13351.util.extension.android.visibleIf
import com.google.android.material.appbar.AppBarLayout

class BlueberryAboutUsFragment : BaseAboutUsFragment() {
    /**
     * All lateinit fields are assigned in onViewInflated, and reading one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var toolbar: Toolbar
    private lateinit var appBackgroundView: ImageView
    private lateinit var appLogoView: ImageView
    private lateinit var appNameView: TextView
    private lateinit var appBar: AppBarLayout
    private lateinit var businessTermsContainer: LinearLayout
    private lateinit var timetableLabelsContainer: FrameLayout
    /**
     * Records whether the logo is currently scaled down, so each hide or show animation starts
     * only once per threshold crossing.
     */
    private var isPhotoHidden = false

    override fun getLayoutResId() = R.layout.fragment_blueberry_about_us

    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        // AppBarLayout offsets run from 0 (fully expanded) down to negative values, so
        // pull-to-refresh works only when the bar is fully open.
        swipeRefreshView.isEnabled = offset == 0
        when {
            // For example, an offset of -150 is below -100 while the logo is shown, so the logo
            // shrinks to zero. Later callbacks at -160 or -200 match neither branch. An offset of
            // exactly -100 counts as the shown side.
            offset < PROFILE_ANIMATION_OFFSET && !isPhotoHidden -> {
                appLogoView.animate().scaleX(0f).scaleY(0f).start()
                isPhotoHidden = true
            }
            offset >= PROFILE_ANIMATION_OFFSET && isPhotoHidden -> {
                appLogoView.animate().scaleX(1f).scaleY(1f).start()
                isPhotoHidden = false
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Clearing the flag on each start makes the next offset below the threshold run the hide
        // animation again.
        isPhotoHidden = false
    }

    override fun onViewInflated(root: View) {
        toolbar = root.findViewById(R.id.toolbar)
        appBackgroundView = root.findViewById(R.id.app_background_iv)
        appLogoView = root.findViewById(R.id.app_logo_iv)
        appNameView = root.findViewById(R.id.app_name_tv)
        appBar = root.findViewById(R.id.appbar)
        businessTermsContainer = root.findViewById(R.id.business_terms_container)
        timetableLabelsContainer = root.findViewById(R.id.timetable_labels_container)
        // The fragment itself is the listener, so offset changes from here on arrive at
        // onOffsetChanged.
        appBar.addOnOffsetChangedListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initCollapsingToolbar(menuController, toolbarLayout, toolbar)
    }

    override fun setTitle(title: String) {
        toolbar.title = title
    }

    override fun initAppName(name: String) {
        appNameView.text = name
    }

    override fun hideBusinessTerms() {
        businessTermsContainer.gone()
    }

    override fun onAppDetailsReceived(appDetails: AppDetailsModel) {
        val imageDownloader = menuController.imageDownloader
        imageDownloader.downloadArtyGeekImage(appLogoView, appDetails.imageIconName, R.drawable.round_image_placeholder)
        // A null or empty cover name uses a bundled background resource instead of a download.
        // Otherwise the cover is downloaded and shows a placeholder while it loads.
        if (appDetails.coverPhoto.isNullOrEmpty()) {
            appBackgroundView.setBackgroundResource(R.drawable.about_logo_background)
        } else {
            imageDownloader.downloadArtyGeekImage(appBackgroundView,
                appDetails.coverPhoto, R.drawable.image_placeholder)
        }
        // The timetable labels are shown only when at least one daily schedule exists.
        timetableLabelsContainer.visibleIf(appDetails.dailySchedules.isNotEmpty())
    }

    override fun initStatusView(isShopOpen: Boolean) {
        statusTv.apply {
            visible()
            if (isShopOpen) {
                setText(R.string.OPEN_NOW)
                setTextColor(ContextCompat.getColor(context, R.color.free_color))
            } else {
                setText(R.string.CLOSED_NOW)
                setTextColor(ContextCompat.getColor(context, R.color.text_red_accent))
            }
        }
    }

    companion object {
        // App bar offset past which the logo is scaled away
        private const val PROFILE_ANIMATION_OFFSET = -100

        /**
         * This factory stores the app id in the arguments bundle built by getArgumentsBundle.
         */
        fun newInstance(appId: Int) = BlueberryAboutUsFragment().apply {
            arguments = getArgumentsBundle(appId)
        }
    }
}
