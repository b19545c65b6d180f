/*
 * Produces GalleryLastPageStorage by feeding the SharedPreferences from its provider into
 * GalleryLastPageStorageModule. create() and the constructor store the module and provider without
 * resolving anything. Each get() fetches preferences again and calls the module again; nothing is
 * cached in this class.
 */
package com.ralvevex.app13351.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app13351.component.GalleryLastPageStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GalleryLastPageStorageModule_ProvideGalleryLastPageStorageFactory
        implements Factory<GalleryLastPageStorage> {
    private final GalleryLastPageStorageModule module;

    /**
     * Stored as a Provider rather than a value so resolution is deferred to each get() call.
     */
    private final Provider<SharedPreferences> sharedPreferencesProvider;

    public GalleryLastPageStorageModule_ProvideGalleryLastPageStorageFactory(
            GalleryLastPageStorageModule module,
            Provider<SharedPreferences> sharedPreferencesProvider) {
        this.module = module;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    @Override
    public GalleryLastPageStorage get() {
        // Delegates to the static helper so that the null check applies whether or not providers
        // are used.
        return provideGalleryLastPageStorage(module, sharedPreferencesProvider.get());
    }

    public static GalleryLastPageStorageModule_ProvideGalleryLastPageStorageFactory create(
            GalleryLastPageStorageModule module,
            Provider<SharedPreferences> sharedPreferencesProvider) {
        return new GalleryLastPageStorageModule_ProvideGalleryLastPageStorageFactory(
                module, sharedPreferencesProvider);
    }

    /**
     * A null from the module is rejected with a NullPointerException carrying the message below.
     */
    public static GalleryLastPageStorage provideGalleryLastPageStorage(
            GalleryLastPageStorageModule instance, SharedPreferences sharedPreferences) {
        return Preconditions.checkNotNull(
                instance.provideGalleryLastPageStorage(sharedPreferences),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
