/*
 * Declares the purchase-detail view/presenter pair. The presenter fetches a purchase by id, and
 * the view receives either the model or an error id and message, and reports whether the drawer is
 * enabled.
 */
package com.ralvevex.app13351.fragment.history.mypurchaseinfo

import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13351.model.shop.purchase.purchasemodel.PurchaseModel

interface BaseMyPurchaseInfoContract {

    interface View: OnDrawerOptionEnabled {
        fun onPurchaseReceived(model: PurchaseModel)
        fun showErrorToast(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter: BasePresenter() {
        abstract fun requestPurchaseProduct(purchaseId: Int)
    }
}
