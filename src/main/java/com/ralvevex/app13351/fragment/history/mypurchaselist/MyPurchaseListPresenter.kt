/*
 * Loads pages of the user's purchases through the account repository. The id of the last purchase
 * received is kept as the cursor for the next page. A fresh load clears the cursor, and each
 * non-empty page moves it forward. Both success and failure end with hideLoading on the view.
 */
package com.ralvevex.app13351.fragment.history.mypurchaselist

import com.ralvevex.app13351.activity.menu.MenuController

import timber.log.Timber

class MyPurchaseListPresenter(private val view: MyPurchaseListContract.View,
                              private val menuController: MenuController
) : MyPurchaseListContract.Presenter() {

    // Id of the last loaded purchase, used as the pagination cursor
    private var lastId: Int? = null

    override fun requestMyPurchasesPaginationInfo(isPagination: Boolean) {
        Timber.d("requestMyPurchasesPaginationInfo")
        // Example: after a page ending with purchase id 42, a paging request sends 42, while a
        // refresh sends null.
        lastId = if (isPagination) lastId else null
        menuController.myAccountRepository.getMyPurchaseProductsPaginationInfo(lastId, coroutineContext, { response ->
            if (!response.data.isNullOrEmpty()) {
                // An empty page leaves the cursor where it was.
                lastId = response.data.last().id
            }
            view.onPurchasePaginationInfoRequestSuccess(response, isPagination)
            view.hideLoading()
        }, { errorId, errorMsg ->
            view.showErrorToast(errorId, errorMsg)
            view.hideLoading()
        })
    }
}
