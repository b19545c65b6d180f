/*
 * Delivers a FeedRepository to the Dagger graph by calling the RepositoryModule method with a
 * FeedApi and a TokenErrorHandler. Creating the factory just keeps the module and providers. get()
 * resolves both providers, and the static proxy invokes the module and rejects a null result.
 */
package com.ralvevex.app13351.component.module;

import com.ralvevex.app13351.component.network.TokenErrorHandler;
import com.ralvevex.app13351.component.network.api.FeedApi;
import com.ralvevex.app13351.component.network.repository.FeedRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesFeedRepository$app_releaseFactory implements Factory<FeedRepository> {
  private final RepositoryModule module;

  private final Provider<FeedApi> apiProvider;

  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesFeedRepository$app_releaseFactory(RepositoryModule module,
      Provider<FeedApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    // No argument is checked for null. Problems with a missing provider show up only once get()
    // runs.
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public FeedRepository get() {
    // The FeedApi provider runs before the handler provider, by left-to-right evaluation. No
    // result is cached here, so repeated calls reach the module method each time.
    return providesFeedRepository$app_release(module, apiProvider.get(), tokenErrorHandlerProvider.get());
  }

  public static RepositoryModule_ProvidesFeedRepository$app_releaseFactory create(RepositoryModule module,
      Provider<FeedApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    // Mirrors the constructor. It keeps the references and defers all resolution to get().
    return new RepositoryModule_ProvidesFeedRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /**
   * Proxies {@link RepositoryModule#providesFeedRepository$app_release(FeedApi, TokenErrorHandler)}.
   */
  public static FeedRepository providesFeedRepository$app_release(RepositoryModule instance,
      FeedApi api, TokenErrorHandler tokenErrorHandler) {
    // When the module method returns null, checkNotNull throws a NullPointerException with the
    // message below. The incoming arguments are forwarded unchecked.
    return Preconditions.checkNotNull(instance.providesFeedRepository$app_release(api, tokenErrorHandler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
