/*
 * Supplies a Gson instance to the Dagger graph by calling the RestModule method, which takes no
 * inputs. get() goes through the static proxy, and that proxy turns a null return into an
 * exception.
 */
package com.ralvevex.app13351.component.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RestModule_ProvideGson$app_releaseFactory implements Factory<Gson> {
  private final RestModule module;

  public RestModule_ProvideGson$app_releaseFactory(RestModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    // No instance is kept here, so each call asks the module again.
    return provideGson$app_release(module);
  }

  public static RestModule_ProvideGson$app_releaseFactory create(RestModule module) {
    return new RestModule_ProvideGson$app_releaseFactory(module);
  }

  /**
   * Proxies {@link RestModule#provideGson$app_release()}.
   */
  public static Gson provideGson$app_release(RestModule instance) {
    // A null return throws a NullPointerException with the message below.
    return Preconditions.checkNotNull(instance.provideGson$app_release(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
