/*
 * Provides AddonRepository by passing an AddonApi and a TokenErrorHandler from their providers to
 * RepositoryModule. The factory only stores references until get() is called. Each get() resolves
 * the API first, then the token error handler, and calls the module again, keeping no instance of
 * its own.
 */
package com.ralvevex.app13351.component.module;

import com.ralvevex.app13351.component.network.TokenErrorHandler;
import com.ralvevex.app13351.component.network.api.AddonApi;
import com.ralvevex.app13351.component.network.repository.AddonRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesAddonRepository$app_releaseFactory
        implements Factory<AddonRepository> {
    private final RepositoryModule module;

    /**
     * Resolved lazily on each get(); the API object is not created just because the factory is
     * constructed.
     */
    private final Provider<AddonApi> apiProvider;

    /**
     * Resolved after the API in get(), so a failure while creating the API means this provider is
     * never asked.
     */
    private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

    public RepositoryModule_ProvidesAddonRepository$app_releaseFactory(
            RepositoryModule module,
            Provider<AddonApi> apiProvider,
            Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
        this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
    }

    @Override
    public AddonRepository get() {
        // A fresh module call per get(), so repeated requests yield whatever the module returns
        // each time rather than a stored repository.
        return providesAddonRepository$app_release(
                module, apiProvider.get(), tokenErrorHandlerProvider.get());
    }

    public static RepositoryModule_ProvidesAddonRepository$app_releaseFactory create(
            RepositoryModule module,
            Provider<AddonApi> apiProvider,
            Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
        return new RepositoryModule_ProvidesAddonRepository$app_releaseFactory(
                module, apiProvider, tokenErrorHandlerProvider);
    }

    /**
     * Callers with resolved values can skip the providers. A null from the module is turned into a
     * NullPointerException carrying the message below.
     */
    public static AddonRepository providesAddonRepository$app_release(
            RepositoryModule instance, AddonApi api, TokenErrorHandler tokenErrorHandler) {
        return Preconditions.checkNotNull(
                instance.providesAddonRepository$app_release(api, tokenErrorHandler),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
