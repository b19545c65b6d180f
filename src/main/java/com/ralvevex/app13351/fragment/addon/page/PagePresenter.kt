/*
 * Forwards a section request to the menu controller's addon repository together with the
 * presenter's coroutineContext, then routes the success or error result back to the view.
 */
package com.ralvevex.app13351.fragment.addon.page

import com.ralvevex.app13351.activity.menu.MenuController

class PagePresenter(private val view: PageContract.View,
                    private val menuController: MenuController) : PageContract.Presenter() {

    override fun getSections(tabId: Int, lastSectionId: Int?, isPagination: Boolean) {
        menuController.addonRepository.getTabSections(tabId, lastSectionId, coroutineContext,
                { sections ->
                    view.onSectionsReceived(sections, isPagination)
                    // hideLoading is called after both callbacks, so the loading state is cleared
                    // on either outcome.
                    view.hideLoading()
                },
                { errorId, errorMsg ->
                    view.onSectionsRequestError(errorId, errorMsg)
                    view.hideLoading()
                })
    }
}
