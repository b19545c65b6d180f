/*
 * Shows a list of GeekFile images full screen in a ViewPager and returns the last viewed position
 * to the caller. Subclasses build the launch intent through createIntent, which stores the list
 * and the start index as extras, and onCreate reads them back. On Lollipop and later, a fresh
 * launch first shows a single static photo while the shared element transition runs, then swaps to
 * the pager when the transition ends. selectedItemPosition starts at the extra, is updated by
 * onPageSelected and is sent back by onBackPressed. Subclasses supply the layout and the
 * indicator; setupIndicator runs only when there are at least two files, and teardownIndicator
 * runs in onDestroy.
 */
package com.ralvevex.app13351.activity.fullscreenimagegallery

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.transition.Transition
import android.view.View
import android.widget.ImageView

import androidx.core.app.ActivityOptionsCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.base.BaseActivity
import com.ralvevex.app13351.adapter.FullScreenImageGalleryAdapter
import com.ralvevex.app13351.model.file.geekFile.GeekFile
import com.ralvevex.app13351.util.extension.android.activity
import com.ralvevex.app13351.util.extension.android.gone
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.extension.android.visible
import com.ralvevex.app13351.util.extension.android.visibleIf
import com.ralvevex.app13351.util.extension.isEmptyOrNullCollection
import com.ralvevex.app13351.util.listener.SimpleTransitionListener

import timber.log.Timber

abstract class BaseFullscreenImageGalleryActivity : BaseActivity(), ViewPager.OnPageChangeListener {

    companion object {

        private const val FILES_EXTRA = "FILES_EXTRA"
        const val POSITION_EXTRA = "POSITION_EXTRA"

        /**
         * Copies the list into an ArrayList because the parcelable-list extra needs that type;
         * childClass picks which subclass the intent opens.
         */
        @JvmStatic
        protected fun createIntent(context: Context, files: List<GeekFile>, position: Int,
                                   childClass: Class<out BaseFullscreenImageGalleryActivity>): Intent {
            val intent = Intent(context, childClass)
            intent.putParcelableArrayListExtra(FILES_EXTRA, ArrayList(files))
            intent.putExtra(POSITION_EXTRA, position)
            return intent
        }

        /**
         * Pairs sharedImage with the shared photo transition name so the image can animate into
         * the gallery; the returned bundle goes with the launch call.
         */
        fun createActivityOptions(sharedImage: ImageView): Bundle? {
            val transitionName = sharedImage.context.getString(R.string.transition_name_photo)
            return ActivityOptionsCompat.makeSceneTransitionAnimation(sharedImage.activity, sharedImage, transitionName)
                    .toBundle()
        }
    }

    private val photoContainerIv: ImageView by view(R.id.photoContainer)
    private val viewPager: ViewPager by view(R.id.viewPager)
    private val backBtn: View by view(R.id.backBtn)

    private lateinit var files: List<GeekFile>
    protected var selectedItemPosition = 0

    /**
     * Reads the lateinit files, so it is only valid once onCreate has assigned them.
     */
    protected val itemsCount: Int get() = files.size

    protected abstract val layoutId: Int

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Show the static photo until the shared element transition ends, then switch to the pager
            val transitionRequired = savedInstanceState == null
            photoContainerIv.visibleIf(transitionRequired)
            viewPager.visibleIf(!transitionRequired)
            window.sharedElementEnterTransition.addListener(object: SimpleTransitionListener() {
                override fun onTransitionEnd(transition: Transition) {
                    // Posting queues the swap on each view's message queue rather than changing
                    // visibility inside the transition callback.
                    photoContainerIv.post { photoContainerIv.gone() }
                    viewPager.post { viewPager.visible() }
                }
            })
        } else {
            photoContainerIv.gone()
            viewPager.visible()
        }

        val extras = intent.extras
        // Missing extras fall back to an empty list and position 0.
        files = extras?.getParcelableArrayList(FILES_EXTRA) ?: emptyList()
        selectedItemPosition = extras?.getInt(POSITION_EXTRA) ?: 0

        // Loads the selected file into the static photo shown during the transition; an empty list
        // skips this, so files is never indexed when it has no items.
        if (!files.isEmptyOrNullCollection()) {
            imageDownloader.downloadArtyGeekImage(photoContainerIv, files[selectedItemPosition].imageName,
                    R.drawable.image_placeholder_black)
        }

        initAdapter()

        backBtn.setOnClickListener { onBackPressed() }
    }

    /**
     * Builds a fresh adapter each call and moves the pager back to selectedItemPosition, so it
     * serves both first setup and rebuilding after a configuration change.
     */
    private fun initAdapter() {
        val adapter = FullScreenImageGalleryAdapter(supportFragmentManager, files, this)
        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(this)
        viewPager.setCurrentItem(selectedItemPosition)

        // Example: one file gives no indicator, three files call setupIndicator.
        if (files.size > 1) {
            setupIndicator(adapter)
        }
    }

    abstract fun setupIndicator(pagerAdapter: PagerAdapter)

    /**
     * Detaches this activity as a page listener, then lets the subclass detach whatever
     * setupIndicator attached.
     */
    final override fun onDestroy() {
        super.onDestroy()
        viewPager.removeOnPageChangeListener(this)
        teardownIndicator()
    }

    protected open fun teardownIndicator() {}

    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        initAdapter()
    }

    final override fun onPageScrollStateChanged(state: Int) {}

    final override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    /**
     * Keeps the position so onBackPressed can report the page the user ended on.
     */
    final override fun onPageSelected(position: Int) {
        Timber.d("onPageSelected, position $position")
        selectedItemPosition = position
    }

    /**
     * Ends with RESULT_OK and the current position in POSITION_EXTRA instead of calling the
     * default back handling.
     */
    final override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra(POSITION_EXTRA, selectedItemPosition)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
