/*
 * Presents gallery album files by passing requests to the gallery repository and sending each
 * success or error back to the view. Both request methods wrap the success callback so that the
 * caller's isPagination flag comes back with the response. The repository and the menu config
 * storage are read from the menu controller once, when the presenter is built.
 */
package com.ralvevex.app13351.fragment.gallery.items

import android.content.res.Resources
import android.view.ViewGroup
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.component.MenuConfigStorage
import com.ralvevex.app13351.component.network.repository.GalleryRepository
import com.ralvevex.app13351.model.PaginationResponse
import com.ralvevex.app13351.model.gallery.albumfile.AlbumFile
import com.ralvevex.app13351.model.settings.NavigationItem
import com.ralvevex.app13351.util.randomPxSize

class GalleryFilesPresenter(private val view: GalleryFilesContract.View,
                            menuController: MenuController) : GalleryFilesContract.Presenter() {

    private val menuConfigStorage: MenuConfigStorage = menuController.menuConfigStorage
    private val galleryRepository: GalleryRepository = menuController.galleryRepository

    override fun requestAlbumItems(albumId: Int?, id: Int?, count: Int?, isPagination: Boolean) {
        // The request runs on the presenter's coroutineContext, and errors go straight to
        // view.onRequestError.
        galleryRepository.getGalleryAlbumItems(albumId, id, count,
                coroutineContext,
                { response: PaginationResponse<AlbumFile> -> view.onAlbumFilesPaginationInfoRequestSuccess(response, isPagination) },
                view::onRequestError)
    }

    override fun requestAlbumAllItems(id: Int?, count: Int?, isPagination: Boolean) {
        // Works the same way as requestAlbumItems but takes no album id.
        galleryRepository.getGalleryAlbumAllItems(id, count, coroutineContext,
                { response: PaginationResponse<AlbumFile> -> view.onAlbumFilesPaginationInfoRequestSuccess(response, isPagination) },
                view::onRequestError)
    }

    override fun serverTitle(): String {
        return menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.GALLERY)
    }

    /**
     * Builds a new list of count entries, each itemWidth wide with a height from randomPxSize
     * between 85 and 180; a count of zero or less gives an empty list.
     */
    override fun generateStaggeredItemSizes(resources: Resources, count: Int, itemWidth: Int): List<ViewGroup.LayoutParams> {
        val sizes: MutableList<ViewGroup.LayoutParams> = mutableListOf()
        for (i in 0 until count) {
            val randomVerticalSize = randomPxSize(resources, 85, 180)
            sizes.add(ViewGroup.LayoutParams(itemWidth, randomVerticalSize))
        }
        return sizes
    }
}
