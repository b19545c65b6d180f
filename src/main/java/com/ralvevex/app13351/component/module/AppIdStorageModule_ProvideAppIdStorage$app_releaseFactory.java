/*
 * Hands out AppIdStorage by giving the SharedPreferences from its provider to AppIdStorageModule.
 * create() and the constructor just store references. Every get() re-reads the provider and calls
 * the module again, so instance sharing depends on the module or the surrounding graph.
 */
package com.ralvevex.app13351.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app13351.AppIdStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppIdStorageModule_ProvideAppIdStorage$app_releaseFactory
        implements Factory<AppIdStorage> {
    private final AppIdStorageModule module;

    private final Provider<SharedPreferences> sharedPreferencesProvider;

    public AppIdStorageModule_ProvideAppIdStorage$app_releaseFactory(
            AppIdStorageModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
        this.module = module;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    @Override
    public AppIdStorage get() {
        // The preferences provider is asked on every call, never once at construction.
        return provideAppIdStorage$app_release(module, sharedPreferencesProvider.get());
    }

    public static AppIdStorageModule_ProvideAppIdStorage$app_releaseFactory create(
            AppIdStorageModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
        return new AppIdStorageModule_ProvideAppIdStorage$app_releaseFactory(
                module, sharedPreferencesProvider);
    }

    /**
     * A null from the module fails here with a NullPointerException rather than being injected.
     */
    public static AppIdStorage provideAppIdStorage$app_release(
            AppIdStorageModule instance, SharedPreferences sharedPreferences) {
        return Preconditions.checkNotNull(
                instance.provideAppIdStorage$app_release(sharedPreferences),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
