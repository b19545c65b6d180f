/*
 * Produces AppConfigStorage for a Dagger graph from a SharedPreferences, a Gson and a
 * CurrenciesManager, delegating construction to AppConfigStorageModule. Nothing is resolved at
 * creation time; each get() pulls all three dependencies from their providers and calls the module
 * afresh, with no caching here. CurrenciesManager is the same type that CurrenciesModule's factory
 * yields.
 */
package com.ralvevex.app13351.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app13351.component.AppConfigStorage;
import com.ralvevex.app13351.model.tool.CurrenciesManager;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppConfigStorageModule_ProvideAppConfigStorage$app_releaseFactory
        implements Factory<AppConfigStorage> {
    private final AppConfigStorageModule module;

    private final Provider<SharedPreferences> sharedPreferencesProvider;

    private final Provider<Gson> gsonProvider;

    /**
     * Resolved last in get(), after preferences and Gson, because of the argument order passed to
     * the static helper.
     */
    private final Provider<CurrenciesManager> currenciesManagerProvider;

    public AppConfigStorageModule_ProvideAppConfigStorage$app_releaseFactory(
            AppConfigStorageModule module,
            Provider<SharedPreferences> sharedPreferencesProvider,
            Provider<Gson> gsonProvider,
            Provider<CurrenciesManager> currenciesManagerProvider) {
        this.module = module;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.gsonProvider = gsonProvider;
        this.currenciesManagerProvider = currenciesManagerProvider;
    }

    @Override
    public AppConfigStorage get() {
        // Argument order here must match the static helper's signature (preferences, Gson,
        // currencies), which differs from the order the module fields are declared in.
        return provideAppConfigStorage$app_release(
                module, sharedPreferencesProvider.get(), gsonProvider.get(), currenciesManagerProvider.get());
    }

    public static AppConfigStorageModule_ProvideAppConfigStorage$app_releaseFactory create(
            AppConfigStorageModule module,
            Provider<SharedPreferences> sharedPreferencesProvider,
            Provider<Gson> gsonProvider,
            Provider<CurrenciesManager> currenciesManagerProvider) {
        return new AppConfigStorageModule_ProvideAppConfigStorage$app_releaseFactory(
                module, sharedPreferencesProvider, gsonProvider, currenciesManagerProvider);
    }

    /**
     * Usable without providers. A null from the module becomes a NullPointerException carrying the
     * message below, so callers never receive null.
     */
    public static AppConfigStorage provideAppConfigStorage$app_release(
            AppConfigStorageModule instance,
            SharedPreferences sharedPreferences,
            Gson gson,
            CurrenciesManager currenciesManager) {
        return Preconditions.checkNotNull(
                instance.provideAppConfigStorage$app_release(
                        sharedPreferences, gson, currenciesManager),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
