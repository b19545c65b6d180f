/*
 * Yields an EventRepository to the Dagger graph from the RepositoryModule method, fed by an
 * EventApi and a TokenErrorHandler. The factory stores its module and providers at construction.
 * Only get() pulls the dependencies, and it hands them to the static proxy, where a null return is
 * rejected.
 */
package com.ralvevex.app13351.component.module;

import com.ralvevex.app13351.component.network.TokenErrorHandler;
import com.ralvevex.app13351.component.network.api.EventApi;
import com.ralvevex.app13351.component.network.repository.EventRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesEventRepository$app_releaseFactory implements Factory<EventRepository> {
  private final RepositoryModule module;

  private final Provider<EventApi> apiProvider;

  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesEventRepository$app_releaseFactory(RepositoryModule module,
      Provider<EventApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    // The references are kept exactly as passed and are not null-checked. Failures from a null
    // provider appear only on get().
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public EventRepository get() {
    // The EventApi is obtained first and the handler second, following Java's argument order.
    // Nothing is stored between calls, so each get() calls the module method anew.
    return providesEventRepository$app_release(module, apiProvider.get(), tokenErrorHandlerProvider.get());
  }

  public static RepositoryModule_ProvidesEventRepository$app_releaseFactory create(RepositoryModule module,
      Provider<EventApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    // Same effect as the constructor. The providers stay unresolved until get().
    return new RepositoryModule_ProvidesEventRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /**
   * Proxies {@link RepositoryModule#providesEventRepository$app_release(EventApi, TokenErrorHandler)}.
   */
  public static EventRepository providesEventRepository$app_release(RepositoryModule instance,
      EventApi api, TokenErrorHandler tokenErrorHandler) {
    // A null from the module method is turned into a NullPointerException with the message below.
    // The api and handler arguments are not checked before the call.
    return Preconditions.checkNotNull(instance.providesEventRepository$app_release(api, tokenErrorHandler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
