/*
 * Defines how the gallery pager view and presenter talk to each other. The presenter sends like
 * and share requests, flips like state locally and stores the pager position by key. The view gets
 * the like results and plays the like animation.
 */
package com.ralvevex.app13351.fragment.gallery.pager

import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13351.model.gallery.albumfile.AlbumFile

interface GalleryPagerContract {
    interface View : OnDrawerOptionEnabled {
        fun startLikeAnimation()
        fun onToggleLikeSuccess()
        fun onToggleLikeError(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestToggleLike(itemId: Int)
        abstract fun requestIncrementAmountOfShares(itemId: Int)
        abstract fun updateLikesInModel(item: AlbumFile)
        abstract fun saveCurrentPage(page: Int, key: String)
        abstract fun getCurrentPage(key: String): Int?
        abstract fun clearCurrentPage(key: String)
    }
}
