/*
 * Builds a Picasso image loader from a Context and an OkHttpClient by passing both to RestModule's
 * providePicasso$app_release. get() pulls values from the two providers on every call and routes
 * them through the static helper, which rejects a null result. This class caches nothing between
 * calls.
 */
package com.ralvevex.app13351.component.module;

import android.content.Context;

import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class RestModule_ProvidePicasso$app_releaseFactory implements Factory<Picasso> {
  private final RestModule module;

  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public RestModule_ProvidePicasso$app_releaseFactory(RestModule module,
      Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Picasso get() {
    return providePicasso$app_release(module, contextProvider.get(), okHttpClientProvider.get());
  }

  public static RestModule_ProvidePicasso$app_releaseFactory create(RestModule module,
      Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new RestModule_ProvidePicasso$app_releaseFactory(module, contextProvider, okHttpClientProvider);
  }

  public static Picasso providePicasso$app_release(RestModule module, Context context,
      OkHttpClient okHttpClient) {
    // If the module returns null, a NullPointerException carrying the message below is thrown, so
    // a faulty provider method fails at injection time rather than at first use.
    return Preconditions.checkNotNull(module.providePicasso$app_release(context, okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
