/*
 * Contract for keeping the access and refresh tokens and the signed-in account, plus setters that
 * update single fields of the kept account.
 */
package com.ralvevex.app13351.component

import com.ralvevex.app13351.model.account.acountmodel.Account

interface AccountManager {
    fun storeToken(accessToken: String, refreshToken: String)
    fun isTokenExist(): Boolean
    fun restoreAccessToken(): String?
    fun restoreRefreshToken(): String
    fun storeAccount(account: Account)
    fun isAccountExist(): Boolean
    fun restoreAccount(): Account?
    fun removeAccount()
    fun setAccountUserName(firstName: String, lastName: String)
    fun setAccountEmail(email: String)
    fun setAccountPhoneNumber(phoneNumber: String)
}
