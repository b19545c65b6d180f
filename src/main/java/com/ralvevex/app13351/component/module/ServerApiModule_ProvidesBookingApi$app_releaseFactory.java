/*
 * Yields a BookingApi by passing a Retrofit from its provider into ServerApiModule's
 * providesBookingApi$app_release. get() resolves the dependency, and the static helper performs
 * the module call and the null check, so both paths enforce the same rule.
 */
package com.ralvevex.app13351.component.module;

import com.ralvevex.app13351.component.network.api.BookingApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesBookingApi$app_releaseFactory implements Factory<BookingApi> {
  private final ServerApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesBookingApi$app_releaseFactory(ServerApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BookingApi get() {
    return providesBookingApi$app_release(module, retrofitProvider.get());
  }

  public static ServerApiModule_ProvidesBookingApi$app_releaseFactory create(ServerApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesBookingApi$app_releaseFactory(module, retrofitProvider);
  }

  public static BookingApi providesBookingApi$app_release(ServerApiModule module,
      Retrofit retrofit) {
    // A null BookingApi from the module raises NullPointerException with this message, so no
    // caller ever receives null from this factory.
    return Preconditions.checkNotNull(module.providesBookingApi$app_release(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
