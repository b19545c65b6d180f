/*
 * Connects the profile view to data held by MenuController. The title comes from the navigation
 * entry of type MY_ACCOUNT, and profile requests go to the account repository with this
 * presenter's coroutine context. Success, or an error code and message, is passed straight to the
 * view.
 */
package com.ralvevex.app13351.fragment.profile.myprofile

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.settings.NavigationItem

class BaseMyProfilePresenter(
        private val view: BaseMyProfileContract.View,
        private val menuController: MenuController
) : BaseMyProfileContract.Presenter() {

    override fun getTitle(): String {
        return menuController.menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.MY_ACCOUNT)
    }

    override fun requestMyProfile() {
        val repository = menuController.myAccountRepository
        repository.getAppProfile(
                coroutineContext,
                { profile ->
                    view.onMyProfileReceived(profile)
                },
                { errorCode, errorMessage ->
                    view.onProfileRequestError(errorCode, errorMessage)
                }
        )
    }
}
