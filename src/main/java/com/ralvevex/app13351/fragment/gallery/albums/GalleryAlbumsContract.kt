/*
 * Defines the contract between the album list screen and its presenter. The presenter requests
 * pages and supplies a title, and the view receives each page or an error.
 */
package com.ralvevex.app13351.fragment.gallery.albums

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13351.model.PaginationResponse
import com.ralvevex.app13351.model.gallery.Album
import com.ralvevex.app13351.recycler.RecyclerBottomScrolledListener

interface GalleryAlbumsContract {

    /**
     * Besides the results, the view also handles pull-to-refresh, bottom scrolling and the drawer
     * option.
     */
    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener, RecyclerBottomScrolledListener.BottomScrolledListener {

        fun onAlbumsPaginationInfoRequestSuccess(response: PaginationResponse<Album>, isPagination: Boolean)
        fun onAlbumsPaginationInfoRequestError(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        /**
         * Implementations report back through the View callbacks and echo isPagination to the
         * success callback.
         */
        abstract fun requestAlbumPaginationInfo(count: Int?, isPagination: Boolean)

        abstract fun serverTitle() : String
    }
}
