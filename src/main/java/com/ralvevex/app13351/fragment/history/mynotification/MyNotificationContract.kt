/*
 * Declares the view/presenter pair for the notification list. The presenter is asked for the list,
 * and the view receives the resulting models.
 */
package com.ralvevex.app13351.fragment.history.mynotification

import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.model.account.mynotoficationmodel.MyNotificationModel

interface MyNotificationContract {

    interface View {
        fun onNotificationReceived(notifications: List<MyNotificationModel>)
    }

    abstract class Presenter: BasePresenter() {
        abstract fun requestMyNotificationList()
    }
}
