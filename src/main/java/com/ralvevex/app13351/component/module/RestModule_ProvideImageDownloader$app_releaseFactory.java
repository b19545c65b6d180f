/*
 * Supplies an ImageDownloader to the Dagger graph by handing a Picasso instance to the RestModule
 * method. The constructor and create only store the module and the Picasso provider. get()
 * resolves Picasso and calls the module through the static proxy, which rejects a null result.
 */
package com.ralvevex.app13351.component.module;

import com.ralvevex.app13351.component.network.ImageDownloader;
import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RestModule_ProvideImageDownloader$app_releaseFactory implements Factory<ImageDownloader> {
  private final RestModule module;

  private final Provider<Picasso> picassoProvider;

  public RestModule_ProvideImageDownloader$app_releaseFactory(RestModule module, Provider<Picasso> picassoProvider) {
    // Neither reference is null-checked. A null provider fails only when get() calls it.
    this.module = module;
    this.picassoProvider = picassoProvider;
  }

  @Override
  public ImageDownloader get() {
    // Picasso is fetched from its provider on every call, and nothing is cached here, so each
    // get() runs the module method again.
    return provideImageDownloader$app_release(module, picassoProvider.get());
  }

  public static RestModule_ProvideImageDownloader$app_releaseFactory create(RestModule module, Provider<Picasso> picassoProvider) {
    return new RestModule_ProvideImageDownloader$app_releaseFactory(module, picassoProvider);
  }

  /**
   * Proxies {@link RestModule#provideImageDownloader$app_release(Picasso)}.
   */
  public static ImageDownloader provideImageDownloader$app_release(RestModule instance,
      Picasso picasso) {
    // If the module returns null, checkNotNull throws a NullPointerException with the message
    // below. The Picasso argument is passed on unchecked.
    return Preconditions.checkNotNull(instance.provideImageDownloader$app_release(picasso),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
