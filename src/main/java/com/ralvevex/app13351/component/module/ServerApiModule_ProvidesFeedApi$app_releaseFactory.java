/*
 * Produces a FeedApi by handing a Retrofit from its provider to ServerApiModule's
 * providesFeedApi$app_release. get() resolves the dependency, and the static helper makes the
 * module call and rejects a null return.
 */
package com.ralvevex.app13351.component.module;

import com.ralvevex.app13351.component.network.api.FeedApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesFeedApi$app_releaseFactory implements Factory<FeedApi> {
  private final ServerApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesFeedApi$app_releaseFactory(ServerApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FeedApi get() {
    // Each call runs the whole chain again, from provider to module to null check, because this
    // factory keeps no previously built FeedApi.
    return providesFeedApi$app_release(module, retrofitProvider.get());
  }

  public static ServerApiModule_ProvidesFeedApi$app_releaseFactory create(ServerApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesFeedApi$app_releaseFactory(module, retrofitProvider);
  }

  public static FeedApi providesFeedApi$app_release(ServerApiModule module, Retrofit retrofit) {
    return Preconditions.checkNotNull(module.providesFeedApi$app_release(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
