/*
 * Gives the gallery its Substance look: row layouts for albums and files, the comment icon, player
 * styling and the fragments for album list, album contents, full-screen pager and comments.
 * Callers move from the albums fragment to the files fragment for one album, then to the pager
 * opened at a position in that album's files. The class holds no fields.
 */
package com.ralvevex.app13351.model.template.substance

import android.content.Context

import androidx.core.content.ContextCompat

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.base.BaseContract
import com.ralvevex.app13351.fragment.comments.SubstanceCommentsFragment
import com.ralvevex.app13351.fragment.gallery.albums.SubstanceGalleryAlbumsFragment
import com.ralvevex.app13351.fragment.gallery.items.SubstanceGalleryFilesFragment
import com.ralvevex.app13351.fragment.gallery.pager.GalleryPagerFragmentSubstance
import com.ralvevex.app13351.model.gallery.Album
import com.ralvevex.app13351.model.gallery.albumfile.AlbumFile
import com.ralvevex.app13351.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app13351.view.videoplayer.PlayerViewStyle

class SubstanceGalleryTemplate : AbstractGalleryTemplate() {

    override fun getGalleryItemRes(): Int = R.layout.item_gallery_album_substance
    override fun getFileLayoutId(): Int = R.layout.item_gallery_photo_substance

    /**
     * These three label getters return null, so the Substance gallery supplies no text resource
     * for like, comments or share.
     */
    override fun getLikeString(): Int? = null
    override fun getCommentsString(): Int? = null
    override fun getShareString(): Int? = null

    override fun getCommentDrawable(): Int = R.drawable.ic_gallery_substance_comments

    /**
     * Built from the same brand color, grey text color and scrubber drawable as the feed's player
     * style, and the non-null assertion throws if the drawable resolves to null.
     */
    override fun createVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle {
        val brandColor = baseContract.brandColor
        val unfocusedColor = ContextCompat.getColor(context, R.color.text_grey_500)
        val scrubberDrawable = ContextCompat.getDrawable(context, R.drawable.semi_transparent_time_bar_scrubber)!!
        return PlayerViewStyle(brandColor, unfocusedColor, scrubberDrawable)
    }

    override fun createGalleryAlbumsFragment(): SubstanceGalleryAlbumsFragment = SubstanceGalleryAlbumsFragment.newInstance()
    /**
     * album is nullable and is forwarded unchanged to the files fragment.
     */
    override fun createGalleryFilesFragment(album: Album?): SubstanceGalleryFilesFragment = SubstanceGalleryFilesFragment.newInstance(album)
    /**
     * position indexes into items, the list the pager pages through, so it should lie in 0 until
     * items.size.
     */
    override fun createGalleryPagerFragment(items: List<AlbumFile>, position: Int): GalleryPagerFragmentSubstance =
            GalleryPagerFragmentSubstance.newInstance(items, position)
    override fun createCommentsFragment(galleryItem: AlbumFile): SubstanceCommentsFragment = SubstanceCommentsFragment.newInstance(galleryItem)
}
