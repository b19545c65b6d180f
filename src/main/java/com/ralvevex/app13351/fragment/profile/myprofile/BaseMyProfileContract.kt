/*
 * Groups the view and presenter types for the user's own profile screen. The view accepts a
 * received AppProfile and inherits the drawer query and the error callback. The presenter declares
 * a profile request and a title string.
 */
package com.ralvevex.app13351.fragment.profile.myprofile

import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13351.fragment.profile.BaseProfileView
import com.ralvevex.app13351.model.account.AppProfile

interface BaseMyProfileContract {

    interface View: OnDrawerOptionEnabled, BaseProfileView {
        fun onMyProfileReceived(appProfile: AppProfile)
    }

    abstract class Presenter: BasePresenter() {
        abstract fun requestMyProfile()
        abstract fun getTitle(): String
    }
}
