/*
 * Carries the product and ingredient removed from a cart entry, built directly or through the
 * Builder.
 */
package com.ralvevex.app13351.model.eventbus.shop

import com.ralvevex.app13351.model.shop.productdetails.component.Component
import com.ralvevex.app13351.model.shop.productdetails.product.ProductModel

/**
 * An ingredient removed from a cart entry.
 */
class CartComponentRemovedEvent(val product: ProductModel?, val component: Component?) {

    /**
     * Either setter may be skipped, and build then passes null for that field. Each setter returns
     * the builder, so calls can be chained.
     */
    class Builder {
        private var product: ProductModel? = null
        private var component: Component? = null

        fun setProduct(product: ProductModel) = apply { this.product = product }

        fun setComponent(component: Component) = apply { this.component = component }

        fun build() = CartComponentRemovedEvent(product, component)
    }
}
