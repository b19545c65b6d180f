/*
 * Exposes the Application held by AppModule to a Dagger graph; each get() asks the module again
 * and rejects a null result.
 */
package com.ralvevex.app13351.component.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesApplication$app_releaseFactory
        implements Factory<Application> {
    private final AppModule module;

    public AppModule_ProvidesApplication$app_releaseFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Application get() {
        return providesApplication$app_release(module);
    }

    public static AppModule_ProvidesApplication$app_releaseFactory create(AppModule module) {
        return new AppModule_ProvidesApplication$app_releaseFactory(module);
    }

    /**
     * Throws NullPointerException with the message below if the module returns null, so injection
     * sites can rely on a non-null Application.
     */
    public static Application providesApplication$app_release(AppModule instance) {
        return Preconditions.checkNotNull(
                instance.providesApplication$app_release(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
