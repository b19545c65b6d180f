/*
 * Provides a GalleryApi by resolving a Retrofit and passing it to ServerApiModule's
 * providesGalleryApi$app_release. get() supplies the dependency, and the static helper performs
 * the module call and guards against a null result.
 */
package com.ralvevex.app13351.component.module;

import com.ralvevex.app13351.component.network.api.GalleryApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesGalleryApi$app_releaseFactory implements Factory<GalleryApi> {
  private final ServerApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesGalleryApi$app_releaseFactory(ServerApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GalleryApi get() {
    return providesGalleryApi$app_release(module, retrofitProvider.get());
  }

  public static ServerApiModule_ProvidesGalleryApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    // Like the constructor, create only stores the module and the provider. The Retrofit is
    // resolved later, once per get() call.
    return new ServerApiModule_ProvidesGalleryApi$app_releaseFactory(module, retrofitProvider);
  }

  public static GalleryApi providesGalleryApi$app_release(ServerApiModule module, Retrofit retrofit) {
    return Preconditions.checkNotNull(module.providesGalleryApi$app_release(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
