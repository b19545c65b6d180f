/*
 * Supplies a FileRepository to the Dagger graph by calling the RepositoryModule method with a
 * FileApi and a TokenErrorHandler. Construction stores the module and providers only. Each get()
 * resolves both providers and passes them via the static proxy, which rejects a null return value.
 */
package com.ralvevex.app13351.component.module;

import com.ralvevex.app13351.component.network.TokenErrorHandler;
import com.ralvevex.app13351.component.network.api.FileApi;
import com.ralvevex.app13351.component.network.repository.FileRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesFileRepository$app_releaseFactory implements Factory<FileRepository> {
  private final RepositoryModule module;

  private final Provider<FileApi> apiProvider;

  private final Provider<TokenErrorHandler> tokenErrorHandlerProvider;

  public RepositoryModule_ProvidesFileRepository$app_releaseFactory(RepositoryModule module,
      Provider<FileApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    // Stored without null checks. A null provider surfaces only at the first get().
    this.module = module;
    this.apiProvider = apiProvider;
    this.tokenErrorHandlerProvider = tokenErrorHandlerProvider;
  }

  @Override
  public FileRepository get() {
    // The api comes first and the handler second, by Java's argument order. Nothing is cached, so
    // every get() asks the module method for a fresh result.
    return providesFileRepository$app_release(module, apiProvider.get(), tokenErrorHandlerProvider.get());
  }

  public static RepositoryModule_ProvidesFileRepository$app_releaseFactory create(RepositoryModule module,
      Provider<FileApi> apiProvider, Provider<TokenErrorHandler> tokenErrorHandlerProvider) {
    // Mirrors the constructor and resolves nothing yet.
    return new RepositoryModule_ProvidesFileRepository$app_releaseFactory(module, apiProvider, tokenErrorHandlerProvider);
  }

  /**
   * Proxies {@link RepositoryModule#providesFileRepository$app_release(FileApi, TokenErrorHandler)}.
   */
  public static FileRepository providesFileRepository$app_release(RepositoryModule instance,
      FileApi api, TokenErrorHandler tokenErrorHandler) {
    // A null from the module method triggers a NullPointerException with the message below. The
    // arguments themselves are forwarded unchecked.
    return Preconditions.checkNotNull(instance.providesFileRepository$app_release(api, tokenErrorHandler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
