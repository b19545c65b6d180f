/*
 * Gives the gallery its violet look through AbstractGalleryTemplate. It supplies text and icon
 * resource ids, a video player style in the brand color, and factories for the albums, files,
 * pager and comments fragments. Arguments go unchanged to each fragment's newInstance. Nothing is
 * stored, so the calls need no order.
 */
package com.ralvevex.app13351.model.template.violet

import android.content.Context
import androidx.core.content.ContextCompat
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.base.BaseContract
import com.ralvevex.app13351.fragment.comments.VioletCommentsFragment
import com.ralvevex.app13351.fragment.gallery.albums.VioletGalleryAlbumsFragment
import com.ralvevex.app13351.fragment.gallery.items.VioletGalleryFilesFragment
import com.ralvevex.app13351.fragment.gallery.pager.GalleryPagerFragmentViolet
import com.ralvevex.app13351.model.gallery.Album
import com.ralvevex.app13351.model.gallery.albumfile.AlbumFile
import com.ralvevex.app13351.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app13351.view.videoplayer.PlayerViewStyle

class VioletGalleryTemplate : AbstractGalleryTemplate() {

    /**
     * The comment and like labels are plural resources, so they must be resolved with a count,
     * while the share label is a plain string.
     */
    override fun getCommentsString() = R.plurals.COMMENT

    override fun getLikeString() = R.plurals.LIKE

    override fun getShareString() = R.string.SHARE

    override fun createVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle {
        // The !! throws a NullPointerException if the scrubber drawable can't be loaded for this
        // context.
        val scrubberDrawable = ContextCompat.getDrawable(context, R.drawable.outline_time_bar_scrubber)!!
        // The brand color is read from baseContract when the style is built and fills both of the
        // first two style slots.
        return PlayerViewStyle(
            baseContract.brandColor,
            baseContract.brandColor,
            scrubberDrawable
        )
    }

    override fun createGalleryAlbumsFragment() = VioletGalleryAlbumsFragment.newInstance()

    override fun createCommentsFragment(galleryItem: AlbumFile) =
        VioletCommentsFragment.newInstance(galleryItem)

    override fun createGalleryFilesFragment(album: Album?) =
                    VioletGalleryFilesFragment.newInstance(album)

    override fun createGalleryPagerFragment(items: List<AlbumFile>, position: Int) =
                    GalleryPagerFragmentViolet.newInstance(items, position)

    override fun getCommentDrawable() = R.drawable.ic_gallery_blueberry_comments

    override fun getFileLayoutId() = R.layout.item_gallery_photo_violet

    override fun getGalleryItemRes() = R.layout.item_gallery_album_violet

}
