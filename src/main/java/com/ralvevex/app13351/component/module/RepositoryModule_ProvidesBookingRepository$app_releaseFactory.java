/*
 * Supplies a BookingRepository to the Dagger graph by handing a BookingApi and a TokenErrorHandler
 * to the RepositoryModule method. The constructor and create only keep references. Each get()
 * resolves both providers and routes them through the static proxy, which turns a null result into
 * an exception.
 */
package com.ralvevex.app13351.component.module;

import com.ralvevex.app13351.component.network.TokenErrorHandler;
import com.ralvevex.app13351.component.network.api.BookingApi;
import com.ralvevex.app13351.component.network.repository.BookingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesBookingRepository$app_releaseFactory implements Factory<BookingRepository> {
  private final RepositoryModule module;

  private final Provider<BookingApi> apiProvider;

  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesBookingRepository$app_releaseFactory(RepositoryModule module,
      Provider<BookingApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    // These references are stored as given, with no null check, so a missing provider surfaces
    // only at the first get().
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public BookingRepository get() {
    // The api is fetched before the handler because Java evaluates arguments left to right. No
    // instance is remembered, so every call asks the module afresh.
    return providesBookingRepository$app_release(module, apiProvider.get(), tokenErrorHandlerProvider.get());
  }

  public static RepositoryModule_ProvidesBookingRepository$app_releaseFactory create(RepositoryModule module,
      Provider<BookingApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    // Equivalent to the public constructor. It also only stores references and resolves nothing
    // yet.
    return new RepositoryModule_ProvidesBookingRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /**
   * Proxies {@link RepositoryModule#providesBookingRepository$app_release(BookingApi, TokenErrorHandler)}.
   */
  public static BookingRepository providesBookingRepository$app_release(RepositoryModule instance,
      BookingApi api, TokenErrorHandler tokenErrorHandler) {
    // A null return from the module method becomes a NullPointerException with the message below.
    // The inputs themselves are not checked.
    return Preconditions.checkNotNull(instance.providesBookingRepository$app_release(api, tokenErrorHandler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
