/*
 * Supplies a MyAccountRepository to the Dagger graph by calling the RepositoryModule method with a
 * MyAccountApi and a TokenErrorHandler. Building the factory just records the module and two
 * providers. get() resolves them each time it is called, and the static proxy rejects a null
 * result.
 */
package com.ralvevex.app13351.component.module;

import com.ralvevex.app13351.component.network.TokenErrorHandler;
import com.ralvevex.app13351.component.network.api.MyAccountApi;
import com.ralvevex.app13351.component.network.repository.MyAccountRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesMyAccountRepository$app_releaseFactory implements Factory<MyAccountRepository> {
  private final RepositoryModule module;

  private final Provider<MyAccountApi> apiProvider;

  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesMyAccountRepository$app_releaseFactory(RepositoryModule module,
      Provider<MyAccountApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    // The references are stored as given, unchecked. A null one only fails at get().
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public MyAccountRepository get() {
    // The api is fetched before the handler by left-to-right evaluation. No repository is cached
    // here, so every call reaches the module method.
    return providesMyAccountRepository$app_release(module, apiProvider.get(), tokenErrorHandlerProvider.get());
  }

  public static RepositoryModule_ProvidesMyAccountRepository$app_releaseFactory create(RepositoryModule module,
      Provider<MyAccountApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    // Static form of the constructor. It keeps references only and defers provider resolution.
    return new RepositoryModule_ProvidesMyAccountRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /**
   * Proxies {@link RepositoryModule#providesMyAccountRepository$app_release(MyAccountApi, TokenErrorHandler)}.
   */
  public static MyAccountRepository providesMyAccountRepository$app_release(RepositoryModule instance,
      MyAccountApi api, TokenErrorHandler tokenErrorHandler) {
    // When the module method returns null, checkNotNull throws a NullPointerException carrying the
    // message below. The api and handler are forwarded without any check.
    return Preconditions.checkNotNull(instance.providesMyAccountRepository$app_release(api, tokenErrorHandler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
