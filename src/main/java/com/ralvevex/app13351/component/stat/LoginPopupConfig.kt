package com.ralvevex.app13351.component.stat

import android.content.SharedPreferences

/**
 * Whether the login popup has been shown on the current screen; cleared when that screen goes.
 */
class LoginPopupConfig(private val sharedPreferences: SharedPreferences) {

    var dialogShown: Boolean
        get() = sharedPreferences.getBoolean(DIALOG_SHOWN_PREF, false)
        set(value) = sharedPreferences.edit().putBoolean(DIALOG_SHOWN_PREF, value).apply()

    val isPopupAlreadyShown: Boolean
        get() = dialogShown

    companion object {
        private const val DIALOG_SHOWN_PREF = "com.ralvevex.app13351::LOGIN_DIALOG_SHOWN_PREF"
    }
}
