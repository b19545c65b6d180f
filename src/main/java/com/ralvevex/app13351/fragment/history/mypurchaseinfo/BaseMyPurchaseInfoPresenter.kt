/*
 * Presenter that loads one purchase by id through the account repository for the purchase-detail
 * view.
 */
package com.ralvevex.app13351.fragment.history.mypurchaseinfo

import com.ralvevex.app13351.component.network.repository.MyAccountRepository
import timber.log.Timber

class BaseMyPurchaseInfoPresenter(
        private val view: BaseMyPurchaseInfoContract.View,
        private val myAccountRepository: MyAccountRepository) : BaseMyPurchaseInfoContract.Presenter() {
    
    override fun requestPurchaseProduct(purchaseId: Int) {
        Timber.d("requestPurchaseProduct")
        // View method references are passed as the callbacks, so the presenter keeps no purchase
        // state of its own.
        myAccountRepository.getMyPurchaseProduct(purchaseId, coroutineContext,
                    view::onPurchaseReceived, view::showErrorToast)
    }
}
