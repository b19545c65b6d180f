/*
 * Supplies an OkHttp Cache to the Dagger graph by passing the Android Application to the
 * RestModule method. The constructor only keeps the module and the Application provider. get()
 * resolves the Application and calls through the static proxy, where a null result is rejected.
 */
package com.ralvevex.app13351.component.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

public final class RestModule_ProvideOkHttpCache$app_releaseFactory implements Factory<Cache> {
  private final RestModule module;

  private final Provider<Application> applicationProvider;

  public RestModule_ProvideOkHttpCache$app_releaseFactory(RestModule module, Provider<Application> applicationProvider) {
    // Stored without checks. A null provider fails only at get().
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Cache get() {
    // The Application is looked up on every call, and this class keeps no Cache, so each get()
    // runs the module method again.
    return provideOkHttpCache$app_release(module, applicationProvider.get());
  }

  public static RestModule_ProvideOkHttpCache$app_releaseFactory create(RestModule module, Provider<Application> applicationProvider) {
    return new RestModule_ProvideOkHttpCache$app_releaseFactory(module, applicationProvider);
  }

  /**
   * Proxies {@link RestModule#provideOkHttpCache$app_release(Application)}.
   */
  public static Cache provideOkHttpCache$app_release(RestModule instance,
      Application application) {
    // A null Cache from the module method makes checkNotNull throw a NullPointerException with the
    // message below. The Application is forwarded unchecked.
    return Preconditions.checkNotNull(instance.provideOkHttpCache$app_release(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
