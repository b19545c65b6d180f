/*
 * Forwards a report request to the FeedRepository taken from the MenuController and relays the
 * outcome back to the view.
 */
package com.ralvevex.app13351.fragment.feed.report

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.component.network.repository.FeedRepository
import com.ralvevex.app13351.model.feed.ReportModel

class ReportFeedPresenter(private val view: ReportFeedContract.View, menuController: MenuController)
        : ReportFeedContract.Presenter() {

    private val feedRepository: FeedRepository = menuController.feedRepository

    override fun reportFeed(report: ReportModel) {
        // Runs under the presenter's coroutineContext; a failure passes its code and error body
        // straight to onReportFeedError.
        feedRepository.reportFeed(report, coroutineContext, onSuccess = {
            view.onReportFeedSuccess()
        }, onFailed = { code, errorBody ->
                    view.onReportFeedError(code, errorBody)
        })
    }
}
