/*
 * Pairs the loyalty view, which receives the loaded list, with a presenter that must implement the
 * list request.
 */
package com.ralvevex.app13351.fragment.history.myloyalty

import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.model.account.MyLoyaltyModel

interface MyLoyaltyContract {
    interface View {
        fun onLoyaltyReceived(loyalties: List<MyLoyaltyModel>)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestMyLoyaltyList()
    }
}
