/*
 * Pairs the menu screen's view, which is simply a MenuController, with an abstract presenter that
 * covers device-token unregistering, cart persistence and the app's language choice.
 */
package com.ralvevex.app13351.activity.menu

import android.content.Context
import com.ralvevex.app13351.base.fragment.BasePresenter

interface MenuContract {

    interface View: MenuController

    abstract class Presenter: BasePresenter() {
        abstract fun requestUnregisterDeviceToken(context: Context)
        abstract fun restoreCart()
        abstract fun storeCart()
        abstract val languageCode: String
        abstract val canChangeAppLocale: Boolean
    }
}
