/*
 * Gives the Dagger graph a FeedbackRepository by passing a FeedbackApi and a TokenErrorHandler to
 * the RepositoryModule method. The constructor only records the module and two providers. get()
 * resolves them on demand and goes through the static proxy, which rejects a null repository.
 */
package com.ralvevex.app13351.component.module;

import com.ralvevex.app13351.component.network.TokenErrorHandler;
import com.ralvevex.app13351.component.network.api.FeedbackApi;
import com.ralvevex.app13351.component.network.repository.FeedbackRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesFeedbackRepository$app_releaseFactory implements Factory<FeedbackRepository> {
  private final RepositoryModule module;

  private final Provider<FeedbackApi> apiProvider;

  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesFeedbackRepository$app_releaseFactory(RepositoryModule module,
      Provider<FeedbackApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    // The stored references are not validated. A null module or provider causes a failure only
    // when get() dereferences it.
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public FeedbackRepository get() {
    // The FeedbackApi is resolved before the TokenErrorHandler because Java evaluates arguments
    // left to right. This class holds no instance, so each call runs the module method again.
    return providesFeedbackRepository$app_release(module, apiProvider.get(), tokenErrorHandlerProvider.get());
  }

  public static RepositoryModule_ProvidesFeedbackRepository$app_releaseFactory create(RepositoryModule module,
      Provider<FeedbackApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    // Does what the constructor does. Provider resolution is still deferred until get().
    return new RepositoryModule_ProvidesFeedbackRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /**
   * Proxies {@link RepositoryModule#providesFeedbackRepository$app_release(FeedbackApi, TokenErrorHandler)}.
   */
  public static FeedbackRepository providesFeedbackRepository$app_release(RepositoryModule instance,
      FeedbackApi api, TokenErrorHandler tokenErrorHandler) {
    // If the module method yields null, a NullPointerException with the message below is thrown.
    // The api and handler are passed through without checks.
    return Preconditions.checkNotNull(instance.providesFeedbackRepository$app_release(api, tokenErrorHandler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
