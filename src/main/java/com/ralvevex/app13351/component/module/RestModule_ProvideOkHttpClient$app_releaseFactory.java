/*
 * Supplies an OkHttpClient by resolving an AccountManager, an AppIdStorage and a Cache from their
 * providers and handing all three to RestModule's provideOkHttpClient$app_release. The get() path
 * and the static helper share one rule: the module's result must not be null. This class stores no
 * client, so every get() builds a new one through the module.
 */
package com.ralvevex.app13351.component.module;

import com.ralvevex.app13351.AppIdStorage;
import com.ralvevex.app13351.component.AccountManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class RestModule_ProvideOkHttpClient$app_releaseFactory implements Factory<OkHttpClient> {
  private final RestModule module;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<AppIdStorage> appIdStorageProvider;

  private final Provider<Cache> cacheProvider;

  public RestModule_ProvideOkHttpClient$app_releaseFactory(RestModule module,
      Provider<AccountManager> accountManagerProvider,
      Provider<AppIdStorage> appIdStorageProvider, Provider<Cache> cacheProvider) {
    this.module = module;
    this.accountManagerProvider = accountManagerProvider;
    this.appIdStorageProvider = appIdStorageProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates arguments left to right, so the account manager provider is asked first, then
    // app ID storage, then cache. If a provider throws, the later providers are not called and the
    // module method never runs.
    return provideOkHttpClient$app_release(module, accountManagerProvider.get(), appIdStorageProvider.get(), cacheProvider.get());
  }

  public static RestModule_ProvideOkHttpClient$app_releaseFactory create(RestModule module,
      Provider<AccountManager> accountManagerProvider,
      Provider<AppIdStorage> appIdStorageProvider, Provider<Cache> cacheProvider) {
    return new RestModule_ProvideOkHttpClient$app_releaseFactory(module, accountManagerProvider, appIdStorageProvider, cacheProvider);
  }

  public static OkHttpClient provideOkHttpClient$app_release(RestModule module,
      AccountManager accountManager, AppIdStorage appIdStorage, Cache cache) {
    return Preconditions.checkNotNull(module.provideOkHttpClient$app_release(accountManager, appIdStorage, cache), "Cannot return null from a non-@Nullable @Provides method");
  }
}
