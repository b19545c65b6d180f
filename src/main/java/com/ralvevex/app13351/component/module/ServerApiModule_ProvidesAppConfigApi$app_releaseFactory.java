/*
 * Supplies an AppConfigApi by resolving a Retrofit from retrofitProvider and handing it to
 * ServerApiModule's providesAppConfigApi$app_release. The static helper wraps the module call in a
 * non-null check, and get() feeds it the provider's current Retrofit.
 */
package com.ralvevex.app13351.component.module;

import com.ralvevex.app13351.component.network.api.AppConfigApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesAppConfigApi$app_releaseFactory implements Factory<AppConfigApi> {
  private final ServerApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesAppConfigApi$app_releaseFactory(ServerApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AppConfigApi get() {
    return providesAppConfigApi$app_release(module, retrofitProvider.get());
  }

  public static ServerApiModule_ProvidesAppConfigApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    // create behaves the same as the public constructor. Both only keep the module and the
    // provider for later get() calls, and neither resolves a Retrofit up front.
    return new ServerApiModule_ProvidesAppConfigApi$app_releaseFactory(module, retrofitProvider);
  }

  public static AppConfigApi providesAppConfigApi$app_release(ServerApiModule module,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(module.providesAppConfigApi$app_release(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
