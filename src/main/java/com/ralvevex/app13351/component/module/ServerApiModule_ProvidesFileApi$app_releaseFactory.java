/*
 * Supplies a FileApi by passing a Retrofit, taken from retrofitProvider, into ServerApiModule's
 * providesFileApi$app_release. get() resolves the Retrofit and delegates to the static helper,
 * which adds the non-null check.
 */
package com.ralvevex.app13351.component.module;

import com.ralvevex.app13351.component.network.api.FileApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesFileApi$app_releaseFactory implements Factory<FileApi> {
  private final ServerApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesFileApi$app_releaseFactory(ServerApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FileApi get() {
    // If retrofitProvider throws, the exception propagates and the module method is never called.
    // Otherwise a new call to the module happens on every get().
    return providesFileApi$app_release(module, retrofitProvider.get());
  }

  public static ServerApiModule_ProvidesFileApi$app_releaseFactory create(ServerApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesFileApi$app_releaseFactory(module, retrofitProvider);
  }

  public static FileApi providesFileApi$app_release(ServerApiModule module, Retrofit retrofit) {
    return Preconditions.checkNotNull(module.providesFileApi$app_release(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
