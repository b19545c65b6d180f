/*
 * Implements the about-us presenter by handing the work to two collaborators. Detail requests go
 * to the app config repository, and the share flag goes to the marketing popup config.
 */
package com.ralvevex.app13351.fragment.about.aboutus

import com.ralvevex.app13351.component.network.repository.AppConfigRepository
import com.ralvevex.app13351.component.stat.MarketingPopupConfig

class BaseAboutUsPresenter(private val view: BaseAboutUsContract.View,
                           private val appConfigRepository: AppConfigRepository,
                           private val marketingPopupConfig: MarketingPopupConfig) : BaseAboutUsContract.Presenter() {

    override fun requestAppDetails(appId: Int) {
        // The presenter's coroutineContext is passed in, and bound references to the view's two
        // callbacks serve as the success and error handlers, so the result goes straight to the
        // view.
        appConfigRepository.getAppDetails(appId, coroutineContext,
            view::onRequestAppDetailsSuccess,
            view::onRequestAppDetailsError)
    }

    override fun setAppSharedTrue() {
        marketingPopupConfig.setIsSharedTrue()
    }
}
