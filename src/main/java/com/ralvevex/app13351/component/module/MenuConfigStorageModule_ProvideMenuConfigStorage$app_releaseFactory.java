/*
 * Produces MenuConfigStorage from SharedPreferences and Gson by delegating to
 * MenuConfigStorageModule. The factory only stores the module and two providers. Each get()
 * resolves preferences, then Gson, then calls the module, with nothing cached between calls.
 * MenuConfigStorage is also one of the inputs the notification handler provision takes.
 */
package com.ralvevex.app13351.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app13351.component.MenuConfigStorage;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MenuConfigStorageModule_ProvideMenuConfigStorage$app_releaseFactory
        implements Factory<MenuConfigStorage> {
    private final MenuConfigStorageModule module;

    /**
     * Both providers stay unresolved until get(), so neither preferences nor Gson is created just
     * because this factory exists.
     */
    private final Provider<SharedPreferences> sharedPreferencesProvider;

    private final Provider<Gson> gsonProvider;

    public MenuConfigStorageModule_ProvideMenuConfigStorage$app_releaseFactory(
            MenuConfigStorageModule module,
            Provider<SharedPreferences> sharedPreferencesProvider,
            Provider<Gson> gsonProvider) {
        this.module = module;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public MenuConfigStorage get() {
        // Preferences are resolved before Gson; if the first provider throws, Gson is never
        // requested.
        return provideMenuConfigStorage$app_release(
                module, sharedPreferencesProvider.get(), gsonProvider.get());
    }

    public static MenuConfigStorageModule_ProvideMenuConfigStorage$app_releaseFactory create(
            MenuConfigStorageModule module,
            Provider<SharedPreferences> sharedPreferencesProvider,
            Provider<Gson> gsonProvider) {
        return new MenuConfigStorageModule_ProvideMenuConfigStorage$app_releaseFactory(
                module, sharedPreferencesProvider, gsonProvider);
    }

    /**
     * Lets callers pass resolved values directly. A null from the module triggers a
     * NullPointerException with the given message.
     */
    public static MenuConfigStorage provideMenuConfigStorage$app_release(
            MenuConfigStorageModule instance, SharedPreferences sharedPreferences, Gson gson) {
        return Preconditions.checkNotNull(
                instance.provideMenuConfigStorage$app_release(sharedPreferences, gson),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
