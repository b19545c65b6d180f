/*
 * Defines both sides of the splash screen: the View commands the presenter uses to show progress,
 * messages and navigation, and the Presenter entry points the activity calls during its lifecycle.
 */
package com.ralvevex.app13351.activity.splash

import android.app.Activity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app13351.activity.base.BaseContract
import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.model.settings.menu.MenuConfig

interface SplashContract {
    /**
     * Also a refresh listener, so the implementing activity itself receives pull-to-refresh
     * events.
     */
    interface View : BaseContract, SwipeRefreshLayout.OnRefreshListener {
        fun showProgress(progressColor: Int)
        fun showToastMessage(message: String)
        fun showErrorMessage(serverErrorId: Int?, serverErrorMsg: String?)
        fun cancelRefreshing()
        fun closeView()
        fun updateColors(menuConfig: MenuConfig)
        fun startMenuActivity()
        fun startPrivateLoginActivity()
        fun startUserLocationService()
    }

    abstract class Presenter : BasePresenter() {
        abstract fun attemptRequestAppConfig(activity: Activity, appId: Int)
        abstract fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray)
        abstract fun storeAppId(appId: Int)
    }
}
