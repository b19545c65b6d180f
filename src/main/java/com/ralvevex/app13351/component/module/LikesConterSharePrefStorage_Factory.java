/*
 * Builds LikesConterSharePrefStorage directly through its constructor, supplying the
 * SharedPreferences and Gson from two providers; no module is involved, and each get() creates a
 * new object.
 */
package com.ralvevex.app13351.component.module;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LikesConterSharePrefStorage_Factory
        implements Factory<LikesConterSharePrefStorage> {
    private final Provider<SharedPreferences> sharedPreferencesProvider;
    private final Provider<Gson> gsonProvider;

    public LikesConterSharePrefStorage_Factory(
            Provider<SharedPreferences> sharedPreferencesProvider, Provider<Gson> gsonProvider) {
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public LikesConterSharePrefStorage get() {
        // Preferences are resolved before Gson because arguments are evaluated left to right.
        return newInstance(sharedPreferencesProvider.get(), gsonProvider.get());
    }

    public static LikesConterSharePrefStorage_Factory create(
            Provider<SharedPreferences> sharedPreferencesProvider, Provider<Gson> gsonProvider) {
        return new LikesConterSharePrefStorage_Factory(sharedPreferencesProvider, gsonProvider);
    }

    /**
     * No null check is needed here because a constructor call cannot return null; it either
     * returns an object or throws.
     */
    public static LikesConterSharePrefStorage newInstance(
            SharedPreferences sharedPreferences, Gson gson) {
        return new LikesConterSharePrefStorage(sharedPreferences, gson);
    }
}
