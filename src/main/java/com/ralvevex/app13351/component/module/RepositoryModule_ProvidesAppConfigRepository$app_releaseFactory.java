/*
 * Builds a BookingRepository for the Dagger graph from the RepositoryModule method, given a
 * BookingApi and a TokenErrorHandler. Constructing the factory only stores the module and two
 * providers. Dependencies are resolved at get(), and a null result is rejected in the static
 * proxy.
 */
package com.ralvevex.app13351.component.module;

import com.ralvevex.app13351.component.network.TokenErrorHandler;
import com.ralvevex.app13351.component.network.api.AppConfigApi;
import com.ralvevex.app13351.component.network.repository.AppConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger's Factory extends javax.inject.Provider, so this object can be injected anywhere a
 * Provider of AppConfigRepository is expected.
 */
public final class RepositoryModule_ProvidesAppConfigRepository$app_releaseFactory implements Factory<AppConfigRepository> {
  private final RepositoryModule module;

  private final Provider<AppConfigApi> apiProvider;

  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesAppConfigRepository$app_releaseFactory(RepositoryModule module,
      Provider<AppConfigApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    // Neither the module nor the providers are null-checked here. A null one only fails when get()
    // dereferences it.
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public AppConfigRepository get() {
    // Both providers are queried on every call, the api first and then the handler, by Java's
    // left-to-right argument order. Nothing is cached in this class, so each get() runs the module
    // method again.
    return providesAppConfigRepository$app_release(module, apiProvider.get(), tokenErrorHandlerProvider.get());
  }

  public static RepositoryModule_ProvidesAppConfigRepository$app_releaseFactory create(RepositoryModule module,
      Provider<AppConfigApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    return new RepositoryModule_ProvidesAppConfigRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /**
   * Proxies {@link RepositoryModule#providesAppConfigRepository$app_release(AppConfigApi, TokenErrorHandler)}.
   */
  public static AppConfigRepository providesAppConfigRepository$app_release(RepositoryModule instance,
      AppConfigApi api, TokenErrorHandler tokenErrorHandler) {
    // If the module method returns null, checkNotNull throws a NullPointerException carrying the
    // message below. The api and handler arguments are passed on unchecked.
    return Preconditions.checkNotNull(instance.providesAppConfigRepository$app_release(api, tokenErrorHandler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
