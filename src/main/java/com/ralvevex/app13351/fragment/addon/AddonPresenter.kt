/*
 * Loads the add-on page for the id given at construction and shares a page by email, both through
 * the menu controller's repository, passing each result to the matching view callback; titles come
 * from the menu's stored navigation config.
 */
package com.ralvevex.app13351.fragment.addon

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.component.network.repository.AddonRepository
import com.ralvevex.app13351.model.addon.AppPageModel
import com.ralvevex.app13351.model.addon.PageEmailModel

import timber.log.Timber

class AddonPresenter(private val view: AddonContract.View, private val menuController: MenuController, private val pageId: Int) : AddonContract.Presenter() {

    /**
     * Set only when a page load succeeds; reading it before then throws.
     */
    private lateinit var appPage: AppPageModel
    private val addonRepository: AddonRepository = menuController.addonRepository

    override fun requestAppPages() {
        Timber.d("requestAppPages")
        addonRepository.getAppPages(pageId, coroutineContext, { appPageModel ->
            appPage = appPageModel
            view.onAddonRequestSuccess(appPage)
        }, view::onAddonRequestError)
    }

    /**
     * Looks up the argument's id, not the constructor's page id.
     */
    override fun getTitle(pageId: Int): String =
            menuController.menuConfigStorage.findNavigationItemTitleById(pageId)

    override fun sendSharingEmail(pageEmailModel: PageEmailModel) {
        addonRepository.sendSharePage(pageEmailModel, coroutineContext, { view.onSharePageSuccess() }, view::onSharePageFail)
    }
}
