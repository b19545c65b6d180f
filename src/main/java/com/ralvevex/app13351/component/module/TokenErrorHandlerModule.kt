/*
 * Supplies a single TokenErrorHandler built from the Retrofit-backed RefreshTokenApi of
 * ServerApiModule and the AccountManager. Dagger must be able to provide both before this
 * @Singleton can be created.
 */
package com.ralvevex.app13351.component.module

import com.ralvevex.app13351.component.AccountManager
import com.ralvevex.app13351.component.network.TokenErrorHandler
import com.ralvevex.app13351.component.network.api.RefreshTokenApi
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class TokenErrorHandlerModule {

    @Provides
    @Singleton
    internal fun providesTokenErrorHandler(
        api: RefreshTokenApi,
        accountManager: AccountManager
    ): TokenErrorHandler {
        return TokenErrorHandler(api, accountManager)
    }
}
