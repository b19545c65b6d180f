/*
 * Collects the parts of a purchase request through chained setters and turns them into a
 * PurchaseRequestModel on build(). Nothing must be set before build(): unset parts go out as their
 * defaults, the order of the setter calls does not matter, and calling a setter again replaces the
 * earlier value.
 */
package com.ralvevex.app13351.model.shop.purchase

import com.ralvevex.app13351.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13351.model.shop.purchase.purchasedelivery.PurchaseDelivery
import com.ralvevex.app13351.model.shop.purchase.purchaserequestmodel.PurchaseRequestModel

class PurchaseRequestBuilder {
    private var products: List<ProductModel> = emptyList()
    private var delivery: PurchaseDelivery? = null
    private var comment: String? = null
    private var couponCode: String? = null
    private var createAsNewClient = false
    /**
     * -1 is what goes out when setPaymentType is never called, the same number as
     * PurchasePaymentType.NOT_SELECTED.
     */
    private var paymentType = -1
    private var paymentProvider = -1

    /**
     * The list is kept as given, not copied, so changes made to it before build() reach the
     * request.
     */
    fun setProducts(products: List<ProductModel>) = apply { this.products = products }

    fun setDelivery(delivery: PurchaseDelivery) = apply { this.delivery = delivery }

    fun setComment(comment: String) = apply { this.comment = comment }

    fun setCouponCode(couponCode: String) = apply { this.couponCode = couponCode }

    fun setCreateAsNewClient(createAsNewClient: Boolean) = apply { this.createAsNewClient = createAsNewClient }

    fun setPaymentType(paymentType: Int) = apply { this.paymentType = paymentType }

    fun setPaymentProvider(paymentProvider: Int) = apply { this.paymentProvider = paymentProvider }

    fun build() = PurchaseRequestModel(products, delivery, comment, couponCode, createAsNewClient, paymentType, paymentProvider)
}
