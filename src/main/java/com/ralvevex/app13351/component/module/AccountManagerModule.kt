/*
 * Dagger module providing the app-wide AccountManager as an anonymous object over shared
 * preferences. Tokens are kept as two strings and the account as one Gson JSON string. The field
 * setters read the account, change one field and write the whole JSON back, so they do nothing
 * when no account is stored. removeAccount clears all three keys, resets the unread chat counter
 * and posts an UpdateMenuAdapterEvent on the default EventBus.
 */
package com.ralvevex.app13351.component.module

import android.content.SharedPreferences

import com.ralvevex.app13351.component.AccountManager
import com.ralvevex.app13351.component.stat.UnreadMessagesConfig
import com.ralvevex.app13351.model.account.acountmodel.Account
import com.ralvevex.app13351.model.eventbus.chat.UpdateMenuAdapterEvent
import com.google.gson.Gson

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import org.greenrobot.eventbus.EventBus

@Module
class AccountManagerModule {

    companion object {
        private const val ACCOUNT_PREF = "com.ralvevex.app13351::ACCOUNT_PREF"
        private const val ACCESS_TOKEN_PREF = "com.ralvevex.app13351::ACCESS_TOKEN_PREF"
        private const val REFRESH_TOKEN_PREF = "com.ralvevex.app13351::REFRESH_TOKEN_PREF"
    }

    @Provides
    @Singleton
    internal fun provideAccountManager(
            sharedPreferences: SharedPreferences,
            unreadMessagesConfig: UnreadMessagesConfig,
            gson: Gson
    ): AccountManager {
        return object : AccountManager {
            override fun storeToken(accessToken: String, refreshToken: String) {
                // apply writes to disk asynchronously, but later reads through the same
                // SharedPreferences instance see the new values at once.
                sharedPreferences.edit()
                        .putString(ACCESS_TOKEN_PREF, accessToken)
                        .putString(REFRESH_TOKEN_PREF, refreshToken)
                        .apply()
            }

            /**
             * Only the access token key is checked, so a stored refresh token alone does not
             * count.
             */
            override fun isTokenExist(): Boolean {
                return sharedPreferences.contains(ACCESS_TOKEN_PREF)
            }

            override fun restoreAccessToken(): String? {
                return sharedPreferences.getString(ACCESS_TOKEN_PREF, null)
            }

            override fun restoreRefreshToken(): String {
                // A missing refresh token yields an empty string rather than null, keeping the
                // non-null return type.
                return sharedPreferences.getString(REFRESH_TOKEN_PREF, "") ?: ""
            }

            override fun setAccountUserName(firstName: String, lastName: String) {
                restoreAccount()?.let {
                    it.firstName = firstName
                    it.lastName = lastName
                    storeAccount(it)
                }
            }

            override fun setAccountEmail(email: String) {
                restoreAccount()?.let {
                    it.email = email
                    storeAccount(it)
                }
            }

            override fun setAccountPhoneNumber(phoneNumber: String) {
                restoreAccount()?.let {
                    it.phoneNumber = phoneNumber
                    storeAccount(it)
                }
            }

            override fun storeAccount(account: Account) {
                val json = gson.toJson(account)
                sharedPreferences.edit().putString(ACCOUNT_PREF, json).apply()
            }

            override fun isAccountExist(): Boolean {
                return sharedPreferences.contains(ACCOUNT_PREF)
            }

            override fun restoreAccount(): Account? {
                val accountJson = sharedPreferences.getString(ACCOUNT_PREF, null)
                // With no stored account the string is null, and Gson returns null for null input,
                // so the result is null.
                return gson.fromJson(accountJson, Account::class.java)
            }

            override fun removeAccount() {
                sharedPreferences.edit()
                        .remove(ACCESS_TOKEN_PREF)
                        .remove(REFRESH_TOKEN_PREF)
                        .remove(ACCOUNT_PREF)
                        .apply()
                unreadMessagesConfig.clearUnreadCounter()
                EventBus.getDefault().post(UpdateMenuAdapterEvent())
            }
        }
    }
}
