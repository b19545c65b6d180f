/*
 * Supplies an EventApi by taking a Retrofit from retrofitProvider and passing it to
 * ServerApiModule's providesEventApi$app_release. get() delegates to the static helper, so the
 * null check lives in one place.
 */
package com.ralvevex.app13351.component.module;

import com.ralvevex.app13351.component.network.api.EventApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesEventApi$app_releaseFactory implements Factory<EventApi> {
  private final ServerApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesEventApi$app_releaseFactory(ServerApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EventApi get() {
    return providesEventApi$app_release(module, retrofitProvider.get());
  }

  public static ServerApiModule_ProvidesEventApi$app_releaseFactory create(ServerApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesEventApi$app_releaseFactory(module, retrofitProvider);
  }

  /**
   * The helper takes the module as a parameter because it is static. Callers that already have a
   * Retrofit can use it without any Provider; a null result still throws.
   */
  public static EventApi providesEventApi$app_release(ServerApiModule module, Retrofit retrofit) {
    return Preconditions.checkNotNull(module.providesEventApi$app_release(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
