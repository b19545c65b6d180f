/*
 * Loads gallery albums for the view in pages and supplies the screen title from the menu
 * configuration. The repository and config storage both come from the MenuController, and the id
 * of the last album received is kept so that a paginated request continues after it, while a
 * non-paginated request sends no cursor.
 */
package com.ralvevex.app13351.fragment.gallery.albums

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.component.MenuConfigStorage
import com.ralvevex.app13351.component.network.repository.GalleryRepository
import com.ralvevex.app13351.model.settings.NavigationItem

import timber.log.Timber

class GalleryAlbumsPresenter(private val view: GalleryAlbumsContract.View, menuController: MenuController)
    : GalleryAlbumsContract.Presenter() {

    private val menuConfigStorage: MenuConfigStorage = menuController.menuConfigStorage
    private val galleryRepository: GalleryRepository = menuController.galleryRepository

    /**
     * Paging cursor; it stays null until a non-empty page arrives, and a fresh load does not clear
     * it, since only a non-empty result overwrites it.
     */
    private var lastId: Int? = null

    override fun requestAlbumPaginationInfo(count: Int?, isPagination: Boolean) {
        Timber.d("requestAlbumPaginationInfo")
        galleryRepository.getGalleryAlbums(if (isPagination) lastId else null, count, coroutineContext,
                {
                    it.data?.apply {
                        if (this.isNotEmpty()) {
                            lastId = this.last().id
                        }
                    }
                    view.onAlbumsPaginationInfoRequestSuccess(it, isPagination)
                },
                view::onAlbumsPaginationInfoRequestError)
    }

    override fun serverTitle(): String = menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.GALLERY)
}
