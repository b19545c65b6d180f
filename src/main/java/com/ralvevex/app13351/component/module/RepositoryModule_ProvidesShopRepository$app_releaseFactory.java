/*
 * Produces a ShopRepository for the Dagger graph by passing a ShopApi and a TokenErrorHandler to
 * the RepositoryModule method. The constructor only keeps the module and providers. get() resolves
 * both dependencies and goes through the static proxy, where a null return is rejected.
 */
package com.ralvevex.app13351.component.module;

import com.ralvevex.app13351.component.network.TokenErrorHandler;
import com.ralvevex.app13351.component.network.api.ShopApi;
import com.ralvevex.app13351.component.network.repository.ShopRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesShopRepository$app_releaseFactory implements Factory<ShopRepository> {
  private final RepositoryModule module;

  private final Provider<ShopApi> apiProvider;

  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesShopRepository$app_releaseFactory(RepositoryModule module,
      Provider<ShopApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    // Nothing is null-checked on construction. A missing provider shows up only when get() uses
    // it.
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public ShopRepository get() {
    // The ShopApi is resolved first and the handler second, following argument order. This factory
    // caches nothing, so each call reruns the module method.
    return providesShopRepository$app_release(module, apiProvider.get(), tokenErrorHandlerProvider.get());
  }

  public static RepositoryModule_ProvidesShopRepository$app_releaseFactory create(RepositoryModule module,
      Provider<ShopApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    // Equivalent to the constructor. No provider is resolved here.
    return new RepositoryModule_ProvidesShopRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /**
   * Proxies {@link RepositoryModule#providesShopRepository$app_release(ShopApi, TokenErrorHandler)}.
   */
  public static ShopRepository providesShopRepository$app_release(RepositoryModule instance,
      ShopApi api, TokenErrorHandler tokenErrorHandler) {
    // A null from the module method becomes a NullPointerException with the message below. The
    // incoming arguments are not checked.
    return Preconditions.checkNotNull(instance.providesShopRepository$app_release(api, tokenErrorHandler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
