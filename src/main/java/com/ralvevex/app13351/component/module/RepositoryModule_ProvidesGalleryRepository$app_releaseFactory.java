/*
 * Supplies a GalleryRepository to the Dagger graph from the RepositoryModule method. This method
 * needs three inputs: a GalleryApi, a TokenErrorHandler and Android SharedPreferences. The
 * constructor or create only keeps the module and the three providers. get() resolves all three
 * and passes them through the static proxy, which throws if the module returns null.
 */
package com.ralvevex.app13351.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app13351.component.network.TokenErrorHandler;
import com.ralvevex.app13351.component.network.api.GalleryApi;
import com.ralvevex.app13351.component.network.repository.GalleryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesGalleryRepository$app_releaseFactory implements Factory<GalleryRepository> {
  private final RepositoryModule module;

  private final Provider<GalleryApi> apiProvider;

  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  /**
   * This third provider sets this factory apart from the others in the package. Its
   * SharedPreferences value is handed to the module as the last argument.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public RepositoryModule_ProvidesGalleryRepository$app_releaseFactory(RepositoryModule module,
      Provider<GalleryApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // None of the four references is null-checked. A null provider fails only when get() calls it.
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public GalleryRepository get() {
    // The providers are queried in argument order: api, then handler, then preferences. That order
    // must match the module method's parameters. Nothing is kept between calls, so each get() runs
    // the module method again.
    return providesGalleryRepository$app_release(module, apiProvider.get(), tokenErrorHandlerProvider.get(), sharedPreferencesProvider.get());
  }

  public static RepositoryModule_ProvidesGalleryRepository$app_releaseFactory create(RepositoryModule module,
      Provider<GalleryApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // Same as the constructor. The three providers stay unresolved until get().
    return new RepositoryModule_ProvidesGalleryRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider, sharedPreferencesProvider);
  }

  /**
   * Proxies {@link RepositoryModule#providesGalleryRepository$app_release(GalleryApi, TokenErrorHandler, SharedPreferences)}.
   */
  public static GalleryRepository providesGalleryRepository$app_release(RepositoryModule instance,
      GalleryApi api, TokenErrorHandler tokenErrorHandler,
      SharedPreferences sharedPreferences) {
    // A null result makes checkNotNull throw a NullPointerException with the message below. The
    // three arguments are passed on without being checked.
    return Preconditions.checkNotNull(instance.providesGalleryRepository$app_release(api, tokenErrorHandler, sharedPreferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
