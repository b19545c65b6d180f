/*
 * Exposes the ProductCartManager that ProductCartManagerModule returns. The module method takes no
 * arguments. Each get() calls it again, and a null result is rejected.
 */
package com.ralvevex.app13351.component.module;

import com.ralvevex.app13351.model.tool.ProductCartManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductCartManagerModule_ProvideProductCartManager$app_releaseFactory
        implements Factory<ProductCartManager> {
    /**
     * Only the module is needed because its provide method has no dependencies.
     */
    private final ProductCartManagerModule module;

    public ProductCartManagerModule_ProvideProductCartManager$app_releaseFactory(
            ProductCartManagerModule module) {
        this.module = module;
    }

    @Override
    public ProductCartManager get() {
        // No caching: every call goes back to the module, so whether the same cart manager is
        // shared is up to the module or the graph.
        return provideProductCartManager$app_release(module);
    }

    public static ProductCartManagerModule_ProvideProductCartManager$app_releaseFactory create(
            ProductCartManagerModule module) {
        return new ProductCartManagerModule_ProvideProductCartManager$app_releaseFactory(module);
    }

    /**
     * Throws NullPointerException with the message below if the module hands back null.
     */
    public static ProductCartManager provideProductCartManager$app_release(
            ProductCartManagerModule instance) {
        return Preconditions.checkNotNull(
                instance.provideProductCartManager$app_release(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
