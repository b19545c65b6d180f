/*
 * Sets the contract for showing another user's profile. The view receives the fetched UserProfile
 * and inherits the drawer and base profile callbacks. The presenter fetches the profile by numeric
 * user id.
 */
package com.ralvevex.app13351.fragment.profile.userprofile

import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13351.fragment.profile.BaseProfileView
import com.ralvevex.app13351.model.account.userprofilemodel.UserProfile

interface BaseUserProfileContract {

    interface View: OnDrawerOptionEnabled, BaseProfileView {

        fun onUserProfileReceived(userProfile: UserProfile)
    }

    abstract class Presenter: BasePresenter() {

        internal abstract fun requestUserProfile(userId: Int)
    }
}
