/*
 * Dagger factory that builds a TokenErrorHandler. On each get() it pulls a RefreshTokenApi and an
 * AccountManager from their providers and hands them to the module's provides method. The static
 * create method only wires the module and providers together. The static proxy method does the
 * actual module call and turns a null return into an error at injection time.
 */
package com.ralvevex.app13351.component.module;

import com.ralvevex.app13351.component.AccountManager;
import com.ralvevex.app13351.component.network.TokenErrorHandler;
import com.ralvevex.app13351.component.network.api.RefreshTokenApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TokenErrorHandlerModule_ProvidesTokenErrorHandler$app_releaseFactory implements Factory<TokenErrorHandler> {
  private final TokenErrorHandlerModule module;

  private final Provider<RefreshTokenApi> apiProvider;

  private final Provider<AccountManager> accountManagerProvider;

  public TokenErrorHandlerModule_ProvidesTokenErrorHandler$app_releaseFactory(
      TokenErrorHandlerModule module,
      Provider<RefreshTokenApi> apiProvider,
      Provider<AccountManager> accountManagerProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public TokenErrorHandler get() {
    // Both providers are asked once per call, API first. The factory keeps no instance, so each
    // get() returns whatever the module method produces on that call.
    return providesTokenErrorHandler$app_release(module, apiProvider.get(), accountManagerProvider.get());
  }

  public static TokenErrorHandlerModule_ProvidesTokenErrorHandler$app_releaseFactory create(
      TokenErrorHandlerModule module,
      Provider<RefreshTokenApi> apiProvider,
      Provider<AccountManager> accountManagerProvider) {
    return new TokenErrorHandlerModule_ProvidesTokenErrorHandler$app_releaseFactory(module, apiProvider, accountManagerProvider);
  }

  /**
   * Proxies {@link TokenErrorHandlerModule#providesTokenErrorHandler$app_release(RefreshTokenApi,
   * AccountManager)}, rejecting a null result.
   */
  public static TokenErrorHandler providesTokenErrorHandler$app_release(
      TokenErrorHandlerModule instance,
      RefreshTokenApi api,
      AccountManager accountManager) {
    // Dagger's checkNotNull throws NullPointerException with the given message, so a null handler
    // fails here and not later at its first use.
    return Preconditions.checkNotNull(
        instance.providesTokenErrorHandler$app_release(api, accountManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
