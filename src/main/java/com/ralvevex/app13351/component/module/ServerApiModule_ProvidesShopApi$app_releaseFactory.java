/*
 * Produces a ShopApi by passing a Retrofit from its provider to ServerApiModule's
 * providesShopApi$app_release. get() resolves the dependency and delegates to the static helper,
 * where the module call and the null check happen together.
 */
package com.ralvevex.app13351.component.module;

import com.ralvevex.app13351.component.network.api.ShopApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesShopApi$app_releaseFactory implements Factory<ShopApi> {
  private final ServerApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesShopApi$app_releaseFactory(ServerApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ShopApi get() {
    return providesShopApi$app_release(module, retrofitProvider.get());
  }

  public static ServerApiModule_ProvidesShopApi$app_releaseFactory create(ServerApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesShopApi$app_releaseFactory(module, retrofitProvider);
  }

  public static ShopApi providesShopApi$app_release(ServerApiModule module, Retrofit retrofit) {
    // If the module returns null, a NullPointerException carrying this message is thrown. Callers
    // of either path therefore always get a ShopApi or an exception.
    return Preconditions.checkNotNull(module.providesShopApi$app_release(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
