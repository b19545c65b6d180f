/*
 * Runs the gallery pager's actions through the gallery repository taken from the menu controller.
 * Like toggles and share increments are passed the presenter's coroutine context with callbacks.
 * Like outcomes go back to the view, while share outcomes are dropped. Page positions are saved,
 * read and cleared in the repository under a key chosen by the caller.
 */
package com.ralvevex.app13351.fragment.gallery.pager

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.component.network.repository.GalleryRepository
import com.ralvevex.app13351.model.gallery.ToggleAlbumItemLikeModel
import com.ralvevex.app13351.model.gallery.albumfile.AlbumFile
import timber.log.Timber

class GalleryPagerPresenter(
    private val view: GalleryPagerContract.View,
    menuController: MenuController
) : GalleryPagerContract.Presenter() {

    private val galleryRepository: GalleryRepository = menuController.galleryRepository

    override fun requestToggleLike(itemId: Int) {
        Timber.d("requestToggleLike")
        galleryRepository.toggleAlbumItemLike(
            ToggleAlbumItemLikeModel(itemId),
            coroutineContext, { view.onToggleLikeSuccess() }, { id, error -> view.onToggleLikeError(id, error) })
    }

    override fun requestIncrementAmountOfShares(itemId: Int) {
        Timber.d("requestIncrementAmountOfShares")
        galleryRepository.incrementAmountOfShares(
            itemId, coroutineContext, {}, { _, _ -> })
    }

    /**
     * Changes only the local item and sends no request, so callers pair it with requestToggleLike.
     * It flips isLiked and moves the count to match: an unliked item with 4 likes becomes liked
     * with 5. The view animates only when the item becomes liked.
     */
    override fun updateLikesInModel(item: AlbumFile) {
        val newIsLiked = !item.isLiked
        item.isLiked = newIsLiked
        var amountOfLikes = item.amountOfLikes
        amountOfLikes += if (newIsLiked) 1 else -1
        item.amountOfLikes = amountOfLikes
        item.amountOfLikes = item.amountOfLikes

        if (newIsLiked) {
            view.startLikeAnimation()
        }
    }

    override fun saveCurrentPage(page: Int, key: String) {
        galleryRepository.saveCurrentPage(page, key)
    }

    override fun getCurrentPage(key: String): Int? {
        return galleryRepository.getCurrentPage(key)
    }

    override fun clearCurrentPage(key: String) {
        galleryRepository.clearCurrentPage(key)
    }
}
