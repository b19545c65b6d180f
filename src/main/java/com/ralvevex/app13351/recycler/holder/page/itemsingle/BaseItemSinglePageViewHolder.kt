/*
 * Shows a section's attachments as a single image, a swipeable pager, or nothing, and sends taps
 * on either into the full-screen gallery. initSectionPhotos rebuilds files from the attachments.
 * The click handlers, the pager adapter and subclasses all read that list later. It then picks one
 * of three visibility states through open hooks that subclasses extend by calling super.
 */
package com.ralvevex.app13351.recycler.holder.page.itemsingle

import android.view.View
import android.widget.ImageView

import androidx.viewpager.widget.ViewPager

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.adapter.PhotosAdapter
import com.ralvevex.app13351.model.adapter.ToGeekFileConverter
import com.ralvevex.app13351.model.addon.TabSectionsItem
import com.ralvevex.app13351.model.file.geekFile.GeekFile
import com.ralvevex.app13351.model.file.geekFile.isVideoFile
import com.ralvevex.app13351.recycler.holder.page.BaseSectionViewHolder
import com.ralvevex.app13351.util.extension.android.gone
import com.ralvevex.app13351.util.extension.android.visible
import com.ralvevex.app13351.util.extension.android.visibleIf

abstract class BaseItemSinglePageViewHolder(itemView: View, menuController: MenuController) : BaseSectionViewHolder(itemView, menuController), PhotosAdapter.OnPhotoClickedListener {

    private val singleIv = itemView.findViewById<ImageView>(R.id.single_image_view)
    protected val sectionPhotoVp = itemView.findViewById<ViewPager>(R.id.section_photos_view_pager)!!
    private val playBtn = itemView.findViewById<ImageView>(R.id.play_btn)

    /**
     * Reassigned on every initSectionPhotos. Click handlers read this property when tapped, so
     * they see the current list.
     */
    protected var files = arrayListOf<GeekFile>()

    init {
        // Set once, since it reads files only when tapped. Index 0 because this view shows only
        // the first file.
        singleIv.setOnClickListener { menuController.navigationController.goFullScreenGallery(singleIv, files, 0) }
    }

    override fun initSectionPhotos(sectionItem: TabSectionsItem) {
        files = ToGeekFileConverter().convert(sectionItem.attachments)
        if (files.isNotEmpty()) {
            // For example, one attachment gives the single image, three give the pager, and zero
            // hide both views.
            if (files.size == 1) {
                hideViewPager()
                files.first().let {
                    menuController.imageDownloader.downloadArtyGeekImage(singleIv, it.imageName)
                    // The play overlay is shown only when the lone file is a video.
                    playBtn.visibleIf(it.isVideoFile())
                }
            } else {
                hideImageView()
                setupViewPager()
            }
        } else {
            hideAllImageViews()
        }
    }

    /**
     * Receives the tapped page index from PhotosAdapter, so the gallery opens at that file.
     */
    override fun onPhotoClicked(sharedImage: ImageView, position: Int) {
        menuController.navigationController.goFullScreenGallery(sharedImage, files, position)
    }

    protected open fun hideAllImageViews() {
        singleIv.gone()
        sectionPhotoVp.gone()
    }

    protected open fun hideViewPager() {
        singleIv.visible()
        sectionPhotoVp.gone()
    }

    protected open fun hideImageView() {
        singleIv.gone()
        sectionPhotoVp.visible()
    }

    protected open fun setupViewPager() {
        // A new adapter is built on each setup, so the pager shows the freshly converted files.
        val photosAdapter = PhotosAdapter(sectionPhotoVp, files, this, menuController)
        sectionPhotoVp.adapter = photosAdapter
        // Resets to the first page so a recycled holder does not start partway through its new
        // list.
        sectionPhotoVp.setCurrentItem(0)

        // No single image view corresponds to the pager, so the gallery gets null and the pager's
        // current page.
        sectionPhotoVp.setOnClickListener { menuController.navigationController.goFullScreenGallery(null, files, sectionPhotoVp.currentItem) }
        photosAdapter.showPlayButtonAnimation()
    }
}
