/*
 * Produces a ChatRepository for the Dagger graph by calling the RepositoryModule method with a
 * ChatApi and a TokenErrorHandler. Construction only records the module and both providers. get()
 * resolves the dependencies, then the static proxy calls the module and refuses a null result.
 */
package com.ralvevex.app13351.component.module;

import com.ralvevex.app13351.component.network.TokenErrorHandler;
import com.ralvevex.app13351.component.network.api.ChatApi;
import com.ralvevex.app13351.component.network.repository.ChatRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesChatRepository$app_releaseFactory implements Factory<ChatRepository> {
  private final RepositoryModule module;

  private final Provider<ChatApi> apiProvider;

  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesChatRepository$app_releaseFactory(RepositoryModule module,
      Provider<ChatApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    // Nothing is validated on construction. A null module or provider fails only when get() uses
    // it.
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public ChatRepository get() {
    // The api provider is called before the handler provider, by left-to-right argument
    // evaluation. This factory keeps no instance, so each call reaches the module method again.
    return providesChatRepository$app_release(module, apiProvider.get(), tokenErrorHandlerProvider.get());
  }

  public static RepositoryModule_ProvidesChatRepository$app_releaseFactory create(RepositoryModule module,
      Provider<ChatApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    // Static counterpart of the constructor. It stores the three references without resolving
    // either provider.
    return new RepositoryModule_ProvidesChatRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /**
   * Proxies {@link RepositoryModule#providesChatRepository$app_release(ChatApi, TokenErrorHandler)}.
   */
  public static ChatRepository providesChatRepository$app_release(RepositoryModule instance,
      ChatApi api, TokenErrorHandler tokenErrorHandler) {
    // checkNotNull throws a NullPointerException with the message below when the module yields
    // null. The arguments passed in are forwarded without checks.
    return Preconditions.checkNotNull(instance.providesChatRepository$app_release(api, tokenErrorHandler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
