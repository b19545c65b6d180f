/*
 * Supplies CurrenciesManager by passing the SharedPreferences from its provider to
 * CurrenciesModule. The factory stores references only; get() resolves the preferences and calls
 * the module each time it runs, keeping no result of its own. The same type is a constructor
 * argument for the AppConfigStorage provision.
 */
package com.ralvevex.app13351.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app13351.model.tool.CurrenciesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CurrenciesModule_ProvideCurrenciesManager$app_releaseFactory
        implements Factory<CurrenciesManager> {
    private final CurrenciesModule module;

    /**
     * Left unresolved until get(), so preferences are only touched when a CurrenciesManager is
     * actually needed.
     */
    private final Provider<SharedPreferences> sharedPreferencesProvider;

    public CurrenciesModule_ProvideCurrenciesManager$app_releaseFactory(
            CurrenciesModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
        this.module = module;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    @Override
    public CurrenciesManager get() {
        // No caching: two get() calls mean two provider lookups and two module calls.
        return provideCurrenciesManager$app_release(module, sharedPreferencesProvider.get());
    }

    public static CurrenciesModule_ProvideCurrenciesManager$app_releaseFactory create(
            CurrenciesModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
        return new CurrenciesModule_ProvideCurrenciesManager$app_releaseFactory(
                module, sharedPreferencesProvider);
    }

    /**
     * Enforces that the module never yields null, throwing NullPointerException with the given
     * message otherwise.
     */
    public static CurrenciesManager provideCurrenciesManager$app_release(
            CurrenciesModule instance, SharedPreferences sharedPreferences) {
        return Preconditions.checkNotNull(
                instance.provideCurrenciesManager$app_release(sharedPreferences),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
