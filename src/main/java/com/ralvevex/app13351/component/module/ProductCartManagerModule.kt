package com.ralvevex.app13351.component.module

import com.ralvevex.app13351.model.tool.ProductCartManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class ProductCartManagerModule {

    /**
     * Creates one shared cart manager with no dependencies, so every consumer sees the same cart
     * contents.
     */
    @Provides @Singleton internal fun provideProductCartManager() : ProductCartManager = ProductCartManager()
}
