/*
 * Inflates one photo page for each GeekFile, loads its image through menuController's image
 * downloader and reports taps with the pager's current index. Video pages show a play button, and
 * hosted-video pages also advance a ViewFlipper and set up the hosting view with the file's url.
 * The play button's pop-in animation for the first video page works in either call order. If
 * showPlayButtonAnimation comes first it sets a flag that instantiateItem honours; if the page
 * comes first, the stored runnable waits for that call.
 */
package com.ralvevex.app13351.adapter

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ViewFlipper
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.file.ServerAttachmentType
import com.ralvevex.app13351.model.file.geekFile.GeekFile
import com.ralvevex.app13351.util.extension.android.visible
import com.ralvevex.app13351.view.VideoHostingView
import timber.log.Timber

class PhotosAdapter(
    private val viewPager: ViewPager,
    private val files: List<GeekFile>,
    private val onPhotoClickedListener: OnPhotoClickedListener?,
    private val menuController: MenuController
) : PagerAdapter() {

    /**
     * Animation runnable for the first video page. It is kept until showPlayButtonAnimation runs
     * it and clears it.
     */
    private var pendingPlayButtonAnimation: PlayButtonAnimationRunnable? = null
    /**
     * Records that an animation was requested before any video page existed.
     */
    private var shouldShowPendingAnimation: Boolean = false
    /**
     * Set by the first VIDEO page only, so later video pages never get an animation runnable.
     */
    private var isFirstInstantiated: Boolean = false

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = container.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val itemView = inflater.inflate(R.layout.product_details_photo_item, container, false)

        val playButtonContainer = itemView.findViewById<View>(R.id.play_button_container)
        val imageView: ImageView = itemView.findViewById(R.id.imageView)
        val viewFlipper: ViewFlipper = itemView.findViewById(R.id.viewFlipper)
        val videoView: VideoHostingView = itemView.findViewById(R.id.webView)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Only position 0 carries the product image's shared transition name; other pages get
            // a different name so they never match it. transitionName exists only from Lollipop
            // on.
            imageView.transitionName = if (position == 0) container.resources.getString(R.string.transition_name_product_image) else "dummy_transition"
        }

        val geekFile = files[position]
        when (geekFile.type) {
            ServerAttachmentType.VIDEO -> {
                Timber.d("instantiateItem VIDEO_TYPE")
                if (!isFirstInstantiated) {
                    isFirstInstantiated = true
                    pendingPlayButtonAnimation = PlayButtonAnimationRunnable(playButtonContainer)
                    if (shouldShowPendingAnimation) {
                        pendingPlayButtonAnimation?.run()
                    }
                }
                playButtonContainer.visible()
                instantiateImageType(geekFile, imageView)
            }
            ServerAttachmentType.YOUTUBE, ServerAttachmentType.YOUKU -> {
                Timber.d("instantiateItem YouTube/YouKu %s", geekFile.type)
                // Advances the ViewFlipper one child from its starting child before the hosting
                // view is given the url. A null url leaves that view without setup.
                viewFlipper.showNext()
                geekFile.url?.let {
                    videoView.setupWebView(it, geekFile.type)
                }
                playButtonContainer.visible()
                instantiateImageType(geekFile, imageView)
            }
            ServerAttachmentType.IMAGE -> instantiateImageType(geekFile, imageView)
            else -> {
                // Unknown types get a static placeholder and no click listener.
                Timber.d("instantiateItem UNKNOWN_TYPE")
                imageView.setImageResource(R.drawable.ic_blueberry_placeholder)
            }
        }

        // The returned itemView is the page's key object. isViewFromObject compares it by identity
        // and destroyItem removes it from the container.
        container.addView(itemView, 0)
        return itemView
    }

    private fun instantiateImageType(geekFile: GeekFile, imageView: ImageView) {
        Timber.d("instantiateItem IMAGE_TYPE")
        menuController.imageDownloader.downloadArtyGeekImage(imageView, geekFile.imageName, R.drawable.image_placeholder)
        // Reads viewPager.currentItem when the tap happens, not the position this page was built
        // for.
        imageView.setOnClickListener { onPhotoClickedListener?.onPhotoClicked(imageView, viewPager.currentItem) }
    }

    /**
     * Runs and clears a stored runnable. With none stored yet, it sets the flag so the first video
     * page animates as soon as it is created.
     */
    fun showPlayButtonAnimation() {
        if (pendingPlayButtonAnimation != null) {
            pendingPlayButtonAnimation?.run()
            pendingPlayButtonAnimation = null
            return
        }
        shouldShowPendingAnimation = true
    }

    override fun getCount(): Int = files.size

    override fun destroyItem(view: ViewGroup, pos: Int, any: Any) = view.removeView(any as View)

    override fun isViewFromObject(view: View, any: Any): Boolean = view === any

    private class PlayButtonAnimationRunnable(private val mPlayButtonContainer: View) : Runnable {

        /**
         * Shrinks the button to zero scale while making it visible. The post defers the
         * grow-to-full-size animation until the view's next pass, so the zero-scale state takes
         * effect first.
         */
        override fun run() {
            mPlayButtonContainer.apply {
                scaleX = 0f
                scaleY = 0f
                visibility = View.VISIBLE
                post {
                    animate()
                        .scaleX(1f)
                        .scaleY(1f)
                }
            }
        }
    }

    interface OnPhotoClickedListener {

        fun onPhotoClicked(sharedImage: ImageView, position: Int)
    }
}
