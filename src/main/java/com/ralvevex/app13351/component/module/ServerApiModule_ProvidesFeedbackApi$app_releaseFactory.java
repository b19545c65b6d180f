/*
 * Yields a FeedbackApi by resolving a Retrofit from its provider and giving it to
 * ServerApiModule's providesFeedbackApi$app_release. get() is the provider-driven entry, and the
 * static helper is the shared step that calls the module and requires a non-null value.
 */
package com.ralvevex.app13351.component.module;

import com.ralvevex.app13351.component.network.api.FeedbackApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesFeedbackApi$app_releaseFactory implements Factory<FeedbackApi> {
  private final ServerApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesFeedbackApi$app_releaseFactory(ServerApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FeedbackApi get() {
    return providesFeedbackApi$app_release(module, retrofitProvider.get());
  }

  public static ServerApiModule_ProvidesFeedbackApi$app_releaseFactory create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesFeedbackApi$app_releaseFactory(module, retrofitProvider);
  }

  public static FeedbackApi providesFeedbackApi$app_release(ServerApiModule module,
      Retrofit retrofit) {
    // When the module returns null, checkNotNull throws NullPointerException with this message
    // instead of letting the null reach an injection site.
    return Preconditions.checkNotNull(module.providesFeedbackApi$app_release(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
