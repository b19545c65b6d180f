/*
 * Contract for a gallery theme: text and icon resources for item actions, the albums, files, pager
 * and comments fragments, a video player style and two layout ids.
 */
package com.ralvevex.app13351.model.template.abstracttemplate

import android.content.Context

import androidx.fragment.app.Fragment

import com.ralvevex.app13351.activity.base.BaseContract
import com.ralvevex.app13351.fragment.comments.BaseCommentsFragment
import com.ralvevex.app13351.fragment.gallery.items.BaseGalleryFilesFragment
import com.ralvevex.app13351.fragment.gallery.pager.BaseGalleryPagerFragment
import com.ralvevex.app13351.model.gallery.Album
import com.ralvevex.app13351.model.gallery.albumfile.AlbumFile
import com.ralvevex.app13351.view.videoplayer.PlayerViewStyle

abstract class AbstractGalleryTemplate {

    /**
     * The like, share and comments strings are nullable Int, so a theme may return null and
     * callers must handle it. The comment drawable is never null.
     */
    abstract fun getLikeString(): Int?

    abstract fun getShareString(): Int?

    abstract fun getCommentDrawable(): Int

    abstract fun getCommentsString(): Int?

    abstract fun createGalleryAlbumsFragment(): Fragment

    /**
     * album is nullable, so the files fragment must also work when no album is given.
     */
    abstract fun createGalleryFilesFragment(album: Album?): BaseGalleryFilesFragment

    abstract fun createGalleryPagerFragment(items: List<AlbumFile>, position: Int): BaseGalleryPagerFragment

    abstract fun createCommentsFragment(galleryItem: AlbumFile): BaseCommentsFragment

    abstract fun createVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle

    abstract fun getGalleryItemRes(): Int

    abstract fun getFileLayoutId(): Int
}
