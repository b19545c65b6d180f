package com.ralvevex.app13351.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.gallery.AlbumFileType
import com.ralvevex.app13351.model.gallery.albumfile.AlbumFile
import com.ralvevex.app13351.model.gallery.albumfile.previewImage
import com.ralvevex.app13351.util.AnimatedLikeViewProvider
import com.ralvevex.app13351.util.extension.android.visibleIf

/**
 * The gallery item shown above its comments: the preview image (with a play mark for videos and
 * video links), opening the item in the gallery pager on tap, and the heart that the like
 * animation shows over it.
 */
class CommentGalleryView @JvmOverloads constructor(context: Context,
                                                   attrs: AttributeSet? = null,
                                                   defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), AnimatedLikeViewProvider {

    lateinit var menuController: MenuController
    private val photoView = ImageView(context)
    private val playView = ImageView(context)
    private val animatedLikeView = ImageView(context)

    init {
        photoView.adjustViewBounds = true
        addView(photoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        playView.setImageResource(R.drawable.ic_play_video)
        addView(playView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        animatedLikeView.setImageResource(R.drawable.ic_feed_liked)
        animatedLikeView.visibility = GONE
        addView(animatedLikeView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun bindModel(albumFile: AlbumFile) {
        menuController.imageDownloader.downloadArtyGeekImage(photoView, previewImage(albumFile), R.drawable.image_placeholder)
        playView.visibleIf(albumFile.type == AlbumFileType.VIDEO || albumFile.type == AlbumFileType.URL)
        photoView.setOnClickListener { menuController.navigationController.goGalleryItem(photoView, listOf(albumFile), 0) }
    }

    override fun getAnimatedLikeView(): ImageView = animatedLikeView
}
