/*
 * Supplies the Blueberry look for the photo gallery: layout ids for album and file rows, and
 * fragments for albums, an album's files, the swipeable viewer and comments. It also provides the
 * video player style and the text and icon resources used on gallery items. Callers receive
 * resource ids or new fragments and do the inflating and string lookup themselves.
 */
package com.ralvevex.app13351.model.template.blueberry

import android.content.Context
import androidx.core.content.ContextCompat
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.base.BaseContract
import com.ralvevex.app13351.fragment.comments.BlueberryCommentsFragment
import com.ralvevex.app13351.fragment.gallery.albums.BlueberryGalleryAlbumsFragment
import com.ralvevex.app13351.fragment.gallery.items.BlueberryGalleryFilesFragment
import com.ralvevex.app13351.fragment.gallery.pager.GalleryPagerFragmentEssential
import com.ralvevex.app13351.model.gallery.Album
import com.ralvevex.app13351.model.gallery.albumfile.AlbumFile
import com.ralvevex.app13351.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app13351.view.videoplayer.PlayerViewStyle

class BlueberryGalleryTemplate : AbstractGalleryTemplate() {

    override fun getGalleryItemRes() = R.layout.item_gallery_album_blueberry

    override fun getFileLayoutId() = R.layout.item_gallery_photo_blueberry

    /**
     * Same three values as the feed template's video style; a null scrubber drawable makes the !!
     * throw.
     */
    override fun createVideoViewStyle(baseContract: BaseContract, context: Context)
            = PlayerViewStyle(
                baseContract.brandColor,
                ContextCompat.getColor(context, R.color.text_grey_500),
                ContextCompat.getDrawable(context, R.drawable.semi_transparent_time_bar_scrubber)!!)

    override fun createCommentsFragment(galleryItem: AlbumFile) = BlueberryCommentsFragment.newInstance(galleryItem)

    override fun createGalleryAlbumsFragment() = BlueberryGalleryAlbumsFragment.newInstance()

    /**
     * album is nullable and forwarded as is to BlueberryGalleryFilesFragment.
     */
    override fun createGalleryFilesFragment(album: Album?) = BlueberryGalleryFilesFragment.newInstance(album)

    /**
     * The pager is the shared Essential fragment rather than a Blueberry one, and it gets items
     * and position unchanged.
     */
    override fun createGalleryPagerFragment(items: List<AlbumFile>, position: Int) = GalleryPagerFragmentEssential.newInstance(items, position)

    /**
     * Like and comment return plurals ids, which must be read with getQuantityString, while share
     * returns a plain string id.
     */
    override fun getLikeString() = R.plurals.LIKE

    override fun getShareString() = R.string.SHARE

    override fun getCommentsString() = R.plurals.COMMENT

    override fun getCommentDrawable() = R.drawable.ic_gallery_blueberry_comments
}
