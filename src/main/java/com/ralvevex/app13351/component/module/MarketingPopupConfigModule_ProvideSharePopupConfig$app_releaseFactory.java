/*
 * Supplies MarketingPopupConfig by handing SharedPreferences from its provider to
 * MarketingPopupConfigModule's provideSharePopupConfig$app_release. The constructor and create()
 * only keep references. Each get() resolves preferences and calls the module anew, with no caching
 * in this class.
 */
package com.ralvevex.app13351.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app13351.component.stat.MarketingPopupConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MarketingPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory
        implements Factory<MarketingPopupConfig> {
    private final MarketingPopupConfigModule module;

    /**
     * Kept unresolved until get(); a provider that throws surfaces at request time, not when the
     * factory is built.
     */
    private final Provider<SharedPreferences> sharedPreferencesProvider;

    public MarketingPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory(
            MarketingPopupConfigModule module,
            Provider<SharedPreferences> sharedPreferencesProvider) {
        this.module = module;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    @Override
    public MarketingPopupConfig get() {
        // Static helper and module method share a name with the login popup factory but belong to
        // a different module and return MarketingPopupConfig.
        return provideSharePopupConfig$app_release(module, sharedPreferencesProvider.get());
    }

    public static MarketingPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory create(
            MarketingPopupConfigModule module,
            Provider<SharedPreferences> sharedPreferencesProvider) {
        return new MarketingPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory(
                module, sharedPreferencesProvider);
    }

    /**
     * A null result from the module becomes a NullPointerException with the message below.
     */
    public static MarketingPopupConfig provideSharePopupConfig$app_release(
            MarketingPopupConfigModule instance, SharedPreferences sharedPreferences) {
        return Preconditions.checkNotNull(
                instance.provideSharePopupConfig$app_release(sharedPreferences),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
