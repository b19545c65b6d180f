/*
 * Shows one image, by its server name, in the TouchImageView of the fullscreen_image_item layout.
 * The view gets the same transition name that start() passes to makeSceneTransitionAnimation. The
 * enter transition is postponed, and the image downloader's load callback starts it.
 */
package com.ralvevex.app13351.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.core.app.ActivityOptionsCompat
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.base.BaseActivity
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.view.TouchImageView

/**
 * One zoomable image. The tapped image grows into it through the shared element transition, which
 * waits until the image has loaded.
 */
class FullscreenImageActivity : BaseActivity() {

    private val touchImage: TouchImageView by view(R.id.touchImage)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fullscreen_image_item)
        touchImage.transitionName = getString(R.string.transition_name_photo)
        // Unlike the video player, this postpones on every creation, including after recreation,
        // and relies each time on the load callback to release the transition.
        supportPostponeEnterTransition()
        imageDownloader.downloadArtyGeekImage(touchImage, intent.getStringExtra(IMAGE_NAME_EXTRA),
                R.drawable.image_placeholder_black, R.drawable.image_placeholder_black, {
            supportStartPostponedEnterTransition()
        })
    }

    companion object {

        private const val IMAGE_NAME_EXTRA = "IMAGE_NAME_EXTRA"

        fun start(activity: Activity, sharedImageView: ImageView, imageName: String?) {
            val intent = Intent(activity, FullscreenImageActivity::class.java).putExtra(IMAGE_NAME_EXTRA, imageName)
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedImageView,
                    activity.getString(R.string.transition_name_photo))
            activity.startActivity(intent, options.toBundle())
        }
    }
}
