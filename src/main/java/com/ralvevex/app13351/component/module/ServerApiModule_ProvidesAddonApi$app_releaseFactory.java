/*
 * Yields an AddonApi by taking a Retrofit from its provider and passing it to ServerApiModule's
 * providesAddonApi$app_release. get() and the static helper form one chain: get() resolves the
 * Retrofit, and the helper calls the module and requires a non-null result.
 */
package com.ralvevex.app13351.component.module;

import com.ralvevex.app13351.component.network.api.AddonApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesAddonApi$app_releaseFactory implements Factory<AddonApi> {
  private final ServerApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesAddonApi$app_releaseFactory(ServerApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AddonApi get() {
    // This factory holds no result, so each call asks the provider again, reruns the module method
    // and returns whatever that method builds.
    return providesAddonApi$app_release(module, retrofitProvider.get());
  }

  public static ServerApiModule_ProvidesAddonApi$app_releaseFactory create(ServerApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesAddonApi$app_releaseFactory(module, retrofitProvider);
  }

  public static AddonApi providesAddonApi$app_release(ServerApiModule module, Retrofit retrofit) {
    return Preconditions.checkNotNull(module.providesAddonApi$app_release(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
