/*
 * Fetches a single user's profile through the account repository, using the presenter's
 * coroutineContext. On success the result goes to the view's onUserProfileReceived, and on failure
 * to onProfileRequestError.
 */
package com.ralvevex.app13351.fragment.profile.userprofile

import com.ralvevex.app13351.component.network.repository.MyAccountRepository
import timber.log.Timber

class BaseUserProfilePresenter(private val view: BaseUserProfileContract.View, private val myAccountRepository: MyAccountRepository)
    : BaseUserProfileContract.Presenter() {

    override fun requestUserProfile(userId: Int) {
        Timber.d("requestUserProfile")
        myAccountRepository.getUserProfile(userId, coroutineContext, view::onUserProfileReceived, view::onProfileRequestError)
    }
}
