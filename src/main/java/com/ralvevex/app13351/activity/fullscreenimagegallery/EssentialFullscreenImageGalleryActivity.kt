/*
 * Runs the gallery with the essential layout. Its indicator setup only shows a dim background and
 * wires a second back button to the same result-returning back handling. The base class calls it
 * only when there are at least two files, so the itemsCount check then always passes.
 */
package com.ralvevex.app13351.activity.fullscreenimagegallery

import android.content.Context
import android.view.View
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.file.geekFile.GeekFile
import com.ralvevex.app13351.util.extension.android.visibleIf

class EssentialFullscreenImageGalleryActivity : BaseFullscreenImageGalleryActivity(), ViewPager.OnPageChangeListener {

    companion object {

        @JvmStatic
        fun createIntent(context: Context, files: List<GeekFile>, position: Int)
                = BaseFullscreenImageGalleryActivity.createIntent(context, files, position, EssentialFullscreenImageGalleryActivity::class.java)
    }

    override public fun setupIndicator(pagerAdapter: PagerAdapter) {
        findViewById<View>(R.id.dimIndicatorBackground).visibleIf(itemsCount > 1)
        val backButton = findViewById<ImageView>(R.id.backButton)
        backButton.setOnClickListener { onBackPressed() }
    }

    override val layoutId: Int
        get() = R.layout.activity_fullscreen_image_gallery_essential
}
