/*
 * Supplies a RefreshTokenApi by resolving a Retrofit from retrofitProvider and giving it to
 * ServerApiModule's providesRefreshTokenApi$app_release. get() feeds the static helper, which both
 * invokes the module and rejects a null result.
 */
package com.ralvevex.app13351.component.module;

import com.ralvevex.app13351.component.network.api.RefreshTokenApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesRefreshTokenApi$app_releaseFactory implements Factory<RefreshTokenApi> {
  private final ServerApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesRefreshTokenApi$app_releaseFactory(ServerApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RefreshTokenApi get() {
    // No RefreshTokenApi is kept here. Each call fetches the Retrofit again and asks the module
    // for another instance, so any sharing has to come from outside this class.
    return providesRefreshTokenApi$app_release(module, retrofitProvider.get());
  }

  public static ServerApiModule_ProvidesRefreshTokenApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesRefreshTokenApi$app_releaseFactory(module, retrofitProvider);
  }

  public static RefreshTokenApi providesRefreshTokenApi$app_release(ServerApiModule module,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(module.providesRefreshTokenApi$app_release(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
