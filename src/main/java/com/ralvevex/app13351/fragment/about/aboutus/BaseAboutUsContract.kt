/*
 * Declares the MVP contract for the about-us screen. The presenter fetches app details by id and
 * records that the app was shared. The view receives the result through a success or error
 * callback and also reacts to map readiness, app bar scrolling and drawer options.
 */
package com.ralvevex.app13351.fragment.about.aboutus

import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13351.model.about.appdetailsmodel.AppDetailsModel
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.material.appbar.AppBarLayout

interface BaseAboutUsContract {

    abstract class Presenter : BasePresenter() {
        abstract fun requestAppDetails(appId: Int)
        abstract fun setAppSharedTrue()
    }

    /**
     * Through these supertypes, each implementing view can be registered directly as its own
     * map-ready and app bar offset listener.
     */
    interface View : OnMapReadyCallback,
        AppBarLayout.OnOffsetChangedListener,
        OnDrawerOptionEnabled {
        fun onRequestAppDetailsSuccess(appDetails: AppDetailsModel?)
        fun onRequestAppDetailsError(errorId: Int?, errorMsg: String?)
    }
}
