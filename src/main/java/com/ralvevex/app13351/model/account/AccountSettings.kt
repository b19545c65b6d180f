package com.ralvevex.app13351.model.account

import com.ralvevex.app13351.model.settings.AccountLanguage

/**
 * A user's or a guest device's preferences.
 */
data class AccountSettings(var currencyId: Int = 0,
                           var language: AccountLanguage? = null,
                           var showNotifications: Boolean = true)
