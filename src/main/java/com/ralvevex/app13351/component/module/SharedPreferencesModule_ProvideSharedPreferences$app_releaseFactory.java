/*
 * Supplies SharedPreferences by taking an Application from applicationProvider and handing it to
 * SharedPreferencesModule's provideSharedPreferences$app_release. get() resolves the Application
 * on each call and routes it through the static helper, which calls the module and rejects a null
 * result. This class keeps no preferences object between calls.
 */
package com.ralvevex.app13351.component.module;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferencesModule_ProvideSharedPreferences$app_releaseFactory implements Factory<SharedPreferences> {
  private final SharedPreferencesModule module;

  private final Provider<Application> applicationProvider;

  public SharedPreferencesModule_ProvideSharedPreferences$app_releaseFactory(
      SharedPreferencesModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    // The Application is fetched first; if its provider throws, the module method is never
    // reached. Each call to get() runs the module method again.
    return provideSharedPreferences$app_release(module, applicationProvider.get());
  }

  public static SharedPreferencesModule_ProvideSharedPreferences$app_releaseFactory create(
      SharedPreferencesModule module, Provider<Application> applicationProvider) {
    return new SharedPreferencesModule_ProvideSharedPreferences$app_releaseFactory(module, applicationProvider);
  }

  public static SharedPreferences provideSharedPreferences$app_release(
      SharedPreferencesModule module, Application application) {
    return Preconditions.checkNotNull(module.provideSharedPreferences$app_release(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
