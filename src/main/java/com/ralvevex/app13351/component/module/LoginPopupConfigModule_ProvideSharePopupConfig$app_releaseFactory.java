/*
 * Supplies LoginPopupConfig to a Dagger graph by passing SharedPreferences from its provider to
 * LoginPopupConfigModule's provideSharePopupConfig$app_release. Construction only records
 * references. Every get() resolves the preferences again and calls the module again, keeping
 * nothing between calls.
 */
package com.ralvevex.app13351.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app13351.component.stat.LoginPopupConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory
        implements Factory<LoginPopupConfig> {
    private final LoginPopupConfigModule module;

    /**
     * Resolved lazily on each get(), never at construction time.
     */
    private final Provider<SharedPreferences> sharedPreferencesProvider;

    public LoginPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory(
            LoginPopupConfigModule module,
            Provider<SharedPreferences> sharedPreferencesProvider) {
        this.module = module;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    @Override
    public LoginPopupConfig get() {
        // The static helper is named after the module method it wraps; the return type is
        // LoginPopupConfig regardless of that name.
        return provideSharePopupConfig$app_release(module, sharedPreferencesProvider.get());
    }

    public static LoginPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory create(
            LoginPopupConfigModule module,
            Provider<SharedPreferences> sharedPreferencesProvider) {
        return new LoginPopupConfigModule_ProvideSharePopupConfig$app_releaseFactory(
                module, sharedPreferencesProvider);
    }

    /**
     * A null from the module is rejected here with a NullPointerException and the message shown,
     * so injected fields are never null.
     */
    public static LoginPopupConfig provideSharePopupConfig$app_release(
            LoginPopupConfigModule instance, SharedPreferences sharedPreferences) {
        return Preconditions.checkNotNull(
                instance.provideSharePopupConfig$app_release(sharedPreferences),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
