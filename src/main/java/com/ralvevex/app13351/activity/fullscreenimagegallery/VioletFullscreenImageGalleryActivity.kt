/*
 * Runs the gallery with the violet layout, drawing a MagicIndicator through a
 * DrawablePagerNavigator with a grey-tinted thumb. setupIndicator gives the navigator the item
 * count and start position, relays the pager's page events to the indicator through a separate
 * listener, and resyncs the navigator once after the first layout pass. teardownIndicator removes
 * that relay listener in onDestroy.
 */
package com.ralvevex.app13351.activity.fullscreenimagegallery

import android.content.Context
import android.view.ViewTreeObserver

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.file.geekFile.GeekFile
import com.ralvevex.app13351.view.DrawablePagerNavigator
import com.duolingo.open.rtlviewpager.RtlViewPager

import net.lucode.hackware.magicindicator.MagicIndicator

class VioletFullscreenImageGalleryActivity : BaseFullscreenImageGalleryActivity() {

    companion object {

        @JvmStatic
        fun createIntent(context: Context, files: List<GeekFile>, position: Int)
                = BaseFullscreenImageGalleryActivity.createIntent(context, files, position, VioletFullscreenImageGalleryActivity::class.java)
    }

    /**
     * One-shot listener: it removes itself on the first layout pass, then calls syncUi so the
     * thumb matches the indicator's measured size.
     */
    private val updateThumbPositionListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            findViewById<MagicIndicator>(R.id.indicator)
                    .viewTreeObserver
                    .removeOnGlobalLayoutListener(this)
            val navigator = findViewById<MagicIndicator>(R.id.indicator).navigator as DrawablePagerNavigator
            navigator.syncUi()
        }
    }

    override fun setupIndicator(pagerAdapter: PagerAdapter) {
        // The !! throws if the drawable resource cannot be loaded; mutate gives this drawable its
        // own state so the tint below does not change other users of page_indicator_thumb.
        val thumbDrawable = ContextCompat.getDrawable(this, R.drawable.page_indicator_thumb)!!
        thumbDrawable.mutate()

        DrawableCompat.setTint(DrawableCompat.wrap(thumbDrawable),
                ContextCompat.getColor(this, R.color.battleship_grey_text))

        val indicator = findViewById<MagicIndicator>(R.id.indicator)
        // The navigator starts at selectedItemPosition, so the thumb matches the page the pager
        // opens on.
        indicator.navigator = DrawablePagerNavigator(this, thumbDrawable).apply {
            itemsCount = this@VioletFullscreenImageGalleryActivity.itemsCount
            position = selectedItemPosition
        }

        indicator.viewTreeObserver.addOnGlobalLayoutListener(updateThumbPositionListener)
        // Looks up the same viewPager id the base class uses, as an RtlViewPager, and adds the
        // relay so page events also reach the indicator.
        findViewById<RtlViewPager>(R.id.viewPager).addOnPageChangeListener(onPageChangedListener)
    }

    override fun teardownIndicator() {
        findViewById<RtlViewPager>(R.id.viewPager).removeOnPageChangeListener(onPageChangedListener)
    }

    /**
     * Property initializers run during construction, before onCreate calls setupIndicator, so this
     * field is already set even though it is declared below that method.
     */
    private val onPageChangedListener = object : ViewPager.OnPageChangeListener {

        override fun onPageScrollStateChanged(state: Int) {
            findViewById<MagicIndicator>(R.id.indicator).onPageScrollStateChanged(state)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            findViewById<MagicIndicator>(R.id.indicator).onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            findViewById<MagicIndicator>(R.id.indicator).onPageSelected(position)
        }
    }

    /**
     * This layout must hold the indicator view and an RtlViewPager with the viewPager id, because
     * setupIndicator looks both up by id.
     */
    override val layoutId: Int
        get() = R.layout.activity_fullscreen_image_gallery_violet
}
