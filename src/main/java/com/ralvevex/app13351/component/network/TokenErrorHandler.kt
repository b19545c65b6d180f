package com.ralvevex.app13351.component.network

import com.ralvevex.app13351.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app13351.component.AccountManager
import com.ralvevex.app13351.component.network.api.RefreshTokenApi
import com.ralvevex.app13351.model.eventbus.ShowBlockScreenEvent
import com.ralvevex.app13351.model.eventbus.UnauthorizedReceivedEvent
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import retrofit2.HttpException
import timber.log.Timber

/**
 * Shared by the repositories. A 401 answer to a signed-in user's call refreshes the access token
 * and sends the call once more; when the server refuses the refresh token the user is logged out.
 */
class TokenErrorHandler(private val refreshTokenApi: RefreshTokenApi,
                        private val accountManager: AccountManager) {

    private val refreshLock = Mutex()

    /**
     * Blocks in the retried call, so it must run on a background dispatcher.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T> await(deferred: Deferred<T>): T = try {
        deferred.await()
    } catch (e: HttpException) {
        val call = RetryableCallAdapterFactory.callOf(deferred)
        if (e.code() != HTTP_UNAUTHORIZED || call == null || !accountManager.isTokenExist()
                || !refreshToken(accountManager.restoreAccessToken())) throw e
        val response = call.clone().execute()
        if (!response.isSuccessful) throw HttpException(response)
        response.body() as T
    }

    /**
     * Calls waiting here after another call has refreshed the token only send themselves again.
     */
    private suspend fun refreshToken(failedAccessToken: String?): Boolean = refreshLock.withLock {
        if (accountManager.restoreAccessToken() != failedAccessToken) return@withLock true
        try {
            val tokens = refreshTokenApi.refreshToken(RefreshTokenBody(accountManager.restoreRefreshToken())).await()
            accountManager.storeToken(tokens.accessToken, tokens.refreshToken)
            true
        } catch (e: HttpException) {
            Timber.d("refresh token refused: ${e.code()}")
            // On the main thread, after the 401 events the interceptor posted while the account
            // still existed, so that the menu now sends the user to the login screen.
            withContext(Dispatchers.Main) {
                LoggedUserSessionHelper.logOutUser(accountManager)
                EventBus.getDefault().post(UnauthorizedReceivedEvent())
            }
            false
        }
    }

    companion object {
        private const val HTTP_UNAUTHORIZED = 401

        /**
         * The server answers 423 (Locked) to every call of an application that is blocked.
         */
        private const val HTTP_APP_BLOCKED = 423

        /**
         * Call on the main thread: a blocked application gets the block screen, any other failure
         * goes to onFailed.
         */
        fun onError(error: Throwable, onFailed: (Int, String) -> Unit) {
            Timber.d(error, "request failed")
            val exception = RetrofitException.from(error)
            if (exception.code == HTTP_APP_BLOCKED) {
                EventBus.getDefault().post(ShowBlockScreenEvent())
            } else {
                onFailed(exception.errorId, exception.message ?: "")
            }
        }
    }
}
