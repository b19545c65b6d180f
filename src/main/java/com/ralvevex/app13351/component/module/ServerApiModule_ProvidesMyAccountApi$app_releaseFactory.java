/*
 * Yields a MyAccountApi by handing a Retrofit from its provider to ServerApiModule's
 * providesMyAccountApi$app_release. get() gathers the dependency, and the static helper makes the
 * module call and insists on a non-null value, so both entry points share one rule.
 */
package com.ralvevex.app13351.component.module;

import com.ralvevex.app13351.component.network.api.MyAccountApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesMyAccountApi$app_releaseFactory implements Factory<MyAccountApi> {
  private final ServerApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesMyAccountApi$app_releaseFactory(ServerApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MyAccountApi get() {
    return providesMyAccountApi$app_release(module, retrofitProvider.get());
  }

  public static ServerApiModule_ProvidesMyAccountApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesMyAccountApi$app_releaseFactory(module, retrofitProvider);
  }

  public static MyAccountApi providesMyAccountApi$app_release(ServerApiModule module,
      Retrofit retrofit) {
    // A null from providesMyAccountApi$app_release raises NullPointerException with this message;
    // a non-null value is returned as the module produced it.
    return Preconditions.checkNotNull(module.providesMyAccountApi$app_release(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
