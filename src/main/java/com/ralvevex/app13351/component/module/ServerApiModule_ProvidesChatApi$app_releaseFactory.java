/*
 * Provides a ChatApi by resolving a Retrofit and handing it to ServerApiModule's
 * providesChatApi$app_release. The static helper holds the module call and the non-null
 * requirement, and get() supplies it with the provider's Retrofit.
 */
package com.ralvevex.app13351.component.module;

import com.ralvevex.app13351.component.network.api.ChatApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesChatApi$app_releaseFactory implements Factory<ChatApi> {
  private final ServerApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesChatApi$app_releaseFactory(ServerApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ChatApi get() {
    // Nothing is memoized here. Repeated calls resolve the Retrofit again and invoke the module
    // again each time.
    return providesChatApi$app_release(module, retrofitProvider.get());
  }

  public static ServerApiModule_ProvidesChatApi$app_releaseFactory create(ServerApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesChatApi$app_releaseFactory(module, retrofitProvider);
  }

  public static ChatApi providesChatApi$app_release(ServerApiModule module, Retrofit retrofit) {
    return Preconditions.checkNotNull(module.providesChatApi$app_release(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
