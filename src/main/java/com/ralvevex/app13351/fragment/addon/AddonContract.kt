/*
 * Pairs a view and presenter for the add-on page screen: the presenter loads page data and sends
 * share emails, and each outcome returns through a success or failure callback on the view, which
 * also handles swipe-to-refresh.
 */
package com.ralvevex.app13351.fragment.addon

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13351.model.addon.AppPageModel
import com.ralvevex.app13351.model.addon.PageEmailModel

interface AddonContract {

    interface View: OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {

        fun onAddonRequestSuccess(model: AppPageModel)

        /**
         * Both the error id and the message may be null.
         */
        fun onAddonRequestError(errorId: Int?, errorMsg: String?)

        fun onSharePageSuccess()

        fun onSharePageFail(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter: BasePresenter() {

        abstract fun requestAppPages()

        abstract fun getTitle(pageId: Int): String

        abstract fun sendSharingEmail(pageEmailModel: PageEmailModel)
    }
}
