/*
 * Shows one pager page for an album file, choosing a zoomable image, a video player or a hosting
 * web view by the file's type. The holder reports zoom state back through onImageZoomListener
 * whenever the image moves. It signals readiness through onImageLoadedListener(true) once content
 * loads, and a delayed post repeats that signal after five seconds in any case.
 */
package com.ralvevex.app13351.recycler.holder.gallery

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.file.ServerAttachmentType
import com.ralvevex.app13351.model.gallery.AlbumFileType
import com.ralvevex.app13351.model.gallery.albumfile.AlbumFile
import com.ralvevex.app13351.model.gallery.albumfile.previewImage
import com.ralvevex.app13351.util.extension.android.visibleIf
import com.ralvevex.app13351.view.TouchImageView
import com.ralvevex.app13351.view.VideoHostingView
import com.ralvevex.app13351.view.videoplayer.PlayerOwnerPlayerView
import com.google.android.exoplayer2.Player

import timber.log.Timber

class GalleryPagerViewHolder(root: View,
                             private val menuController: MenuController,
                             private val onImageZoomListener: (Boolean) -> Unit,
                             private val onImageLoadedListener: (Boolean) -> Unit)
    : RecyclerView.ViewHolder(root) {

    private val image: TouchImageView = root.findViewById(R.id.touchImage)
    private val videoView: PlayerOwnerPlayerView = root.findViewById(R.id.video_view)
    private val videoHostingView: VideoHostingView = root.findViewById(R.id.videoHostingView)

    init {
        image.setOnTouchImageViewListener(object : TouchImageView.OnTouchImageViewListener {
            override fun onMove() {
                onImageZoomListener(image.isZoomed)
            }
        })

        // The video style is applied once per holder here rather than on each bind.
        videoView.setStyle(menuController.galleryTemplate.createVideoViewStyle(menuController, menuController.activity))
    }

    fun bind(item: AlbumFile) {
        // The preview image name serves as the transition name, the same key GalleryPhotoHolder
        // puts on its thumbnail, so a shared-element transition can pair the grid cell with this
        // page.
        image.transitionName = previewImage(item)
        image.visibleIf(item.type == AlbumFileType.IMAGE)
        videoView.visibleIf(item.type == AlbumFileType.VIDEO)
        videoHostingView.visibleIf(item.type == AlbumFileType.URL)
        when (item.type) {
            AlbumFileType.IMAGE -> {
                // Zoom is reset first so a recycled holder does not keep the previous page's zoom.
                image.resetZoom()
                menuController.imageDownloader.downloadArtyGeekImage(
                        image,
                        previewImage(item),
                        R.drawable.image_placeholder) { onImageLoadedListener(true) }
            }
            AlbumFileType.VIDEO -> {
                videoView.play(item.fileName)

                // A listener is added on each video bind, and any state change, including the
                // first, counts as loaded.
                videoView.player.addListener(object : Player.DefaultEventListener() {
                    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                        onImageLoadedListener(true)
                    }
                })
            }
            AlbumFileType.URL -> {
                // The URL is always treated as a YouTube attachment, and readiness is reported
                // straight away without waiting for the web view to load.
                videoHostingView.setupWebView(item.youTubeUrl, ServerAttachmentType.YOUTUBE)
                onImageLoadedListener(true)
            }
            else -> Timber.e("Unexpected item.type=${item.type}")
        }
        // Fallback in case loading never reports back
        image.postDelayed({
            // This runs for every type, so the listener can receive true twice: once from loading
            // and once here.
            onImageLoadedListener(true)
        }, SHOW_FRAGMENT_TIMEOUT)
    }

    companion object {
        /**
         * The fallback delay, in milliseconds (5 seconds).
         */
        const val SHOW_FRAGMENT_TIMEOUT = 5000L
    }
}
