/*
 * Defines both sides of the gallery files screen. The view receives paged album file results or
 * errors, and the presenter requests them, supplies the screen title and builds the staggered cell
 * sizes.
 */
package com.ralvevex.app13351.fragment.gallery.items

import android.content.res.Resources
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13351.model.PaginationResponse
import com.ralvevex.app13351.model.gallery.albumfile.AlbumFile

interface GalleryFilesContract {

    interface View : SwipeRefreshLayout.OnRefreshListener,
            OnDrawerOptionEnabled {
        /**
         * isPagination is the flag that was given to the request, handed back unchanged together
         * with the response.
         */
        fun onAlbumFilesPaginationInfoRequestSuccess(response: PaginationResponse<AlbumFile>, isPagination: Boolean)
        fun onRequestError(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun serverTitle(): String
        abstract fun requestAlbumItems(albumId: Int?, id: Int?, count: Int?, isPagination: Boolean)
        abstract fun requestAlbumAllItems(id: Int?, count: Int?, isPagination: Boolean)
        /**
         * Returns count layout params, each itemWidth wide.
         */
        abstract fun generateStaggeredItemSizes(resources: Resources, count: Int, itemWidth: Int): List<ViewGroup.LayoutParams>
    }
}
