/*
 * Declares the contract of the purchase history list. The presenter loads either the first page
 * or, when isPagination is true, the next one. The view gets that page with the same flag, or an
 * error id and message.
 */
package com.ralvevex.app13351.fragment.history.mypurchaselist

import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.fragment.BasePaginationListView
import com.ralvevex.app13351.model.PaginationResponse
import com.ralvevex.app13351.model.shop.purchase.purchasemodel.PurchaseModel

interface MyPurchaseListContract {

    interface View : BasePaginationListView {
        fun onPurchasePaginationInfoRequestSuccess(response: PaginationResponse<PurchaseModel>, isPagination: Boolean)
        fun showErrorToast(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestMyPurchasesPaginationInfo(isPagination: Boolean)
    }
}
