/*
 * Produces a Retrofit instance by giving a Gson and an OkHttpClient, each taken from its provider,
 * to RestModule's provideRetrofit$app_release. Callers that already hold both dependencies can
 * call the static helper directly, and get() is the provider-driven path into it.
 */
package com.ralvevex.app13351.component.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RestModule_ProvideRetrofit$app_releaseFactory implements Factory<Retrofit> {
  private final RestModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public RestModule_ProvideRetrofit$app_releaseFactory(RestModule module,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit$app_release(module, gsonProvider.get(), okHttpClientProvider.get());
  }

  public static RestModule_ProvideRetrofit$app_releaseFactory create(RestModule module,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new RestModule_ProvideRetrofit$app_releaseFactory(module, gsonProvider, okHttpClientProvider);
  }

  public static Retrofit provideRetrofit$app_release(RestModule module, Gson gson,
      OkHttpClient okHttpClient) {
    // Dagger's Preconditions.checkNotNull throws NullPointerException with this message when the
    // module returns null; otherwise it returns the Retrofit unchanged.
    return Preconditions.checkNotNull(module.provideRetrofit$app_release(gson, okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
