/*
 * Defines the report screen's contract: the view receives a success or an error callback, and the
 * presenter sends a ReportModel to be reported.
 */
package com.ralvevex.app13351.fragment.feed.report

import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13351.model.feed.ReportModel

interface ReportFeedContract {

    interface View : OnDrawerOptionEnabled {

        fun onReportFeedSuccess()

        fun onReportFeedError(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun reportFeed(report: ReportModel)
    }
}
