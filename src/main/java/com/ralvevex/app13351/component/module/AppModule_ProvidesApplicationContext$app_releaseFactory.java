/*
 * Exposes the Context returned by AppModule to a Dagger graph; there are no other dependencies,
 * and each get() calls the module again.
 */
package com.ralvevex.app13351.component.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesApplicationContext$app_releaseFactory implements Factory<Context> {
    private final AppModule module;

    public AppModule_ProvidesApplicationContext$app_releaseFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        return providesApplicationContext$app_release(module);
    }

    public static AppModule_ProvidesApplicationContext$app_releaseFactory create(AppModule module) {
        return new AppModule_ProvidesApplicationContext$app_releaseFactory(module);
    }

    /**
     * A null Context from the module is turned into a NullPointerException here, before it could
     * reach any consumer such as a notification handler.
     */
    public static Context providesApplicationContext$app_release(AppModule instance) {
        return Preconditions.checkNotNull(
                instance.providesApplicationContext$app_release(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
