/*
 * Presenter for the purchase finalization screen. It prices coupon discounts locally, hands
 * coupon, feedback-question and purchase requests to repositories taken from the menu controller,
 * and opens web payment for a purchase response. Each request passes the presenter's
 * coroutineContext and a pair of view method references, so results come back through the view's
 * success or error callbacks. All local discount math uses the currency id read at construction.
 */
package com.ralvevex.app13351.fragment.shop.finalize

import android.app.Activity

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.model.feedback.feedbackmodel.FeedbackTarget
import com.ralvevex.app13351.model.shop.coupon.CouponModel
import com.ralvevex.app13351.model.shop.coupon.Discount
import com.ralvevex.app13351.model.shop.coupon.DiscountedProductModel
import com.ralvevex.app13351.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13351.model.shop.purchase.PaymentProviderType
import com.ralvevex.app13351.model.shop.purchase.PurchaseResponse
import com.ralvevex.app13351.model.shop.purchase.purchaserequestmodel.PurchaseRequestModel

import timber.log.Timber

class FinalizePurchasePresenter(
    private val view: FinalizePurchaseContract.View,
    menuController: MenuController
) : FinalizePurchaseContract.Presenter() {

    private val shopRepository = menuController.shopRepository
    private val feedbackRepository = menuController.feedbackRepository
    /**
     * Read once when the presenter is built, so every price computed below uses the currency that
     * was current then.
     */
    private val currencyId = menuController.currency.id

    override fun runPayment(
        activity: Activity,
        menuController: MenuController,
        response: PurchaseResponse
    ) {
        val providerType = response.paymentProviderType
        when (providerType) {
            // Any listed provider opens a web payment page, which requires redirectUrl to be
            // non-null or the !! throws.
            PaymentProviderType.CREDIT_GUARD, PaymentProviderType.PAY_PAL, PaymentProviderType.NONE,
            PaymentProviderType.VISA, PaymentProviderType.LIQ_PAY ->
                menuController.navigationController.goWebPayment(response.redirectUrl!!, true)
        }
    }

    override fun getDiscountedProducts(productModels: List<ProductModel>?, couponModel: CouponModel) {
        var totalDiscount = 0.0
        // Walks the coupon's applicantIds in order, keeping only ids that match a product.
        // Unmatched ids, or a null product list, add nothing, and a repeated id yields a repeated
        // entry counted twice in the total.
        val discountedProducts = couponModel.applicantIds.mapNotNull { applicantId ->
            productModels
                ?.find { it.id == applicantId }
                ?.let { productModel ->
                    getDiscountedProduct(productModel, couponModel).also {
                        totalDiscount += it.oldPrice - it.newPrice
                    }
                }
        }
        view.onGetDiscountedProductsSuccess(discountedProducts, totalDiscount)
    }

    private fun getDiscountedProduct(productModel: ProductModel, couponModel: CouponModel): DiscountedProductModel {
        val discountedPrice: Double
        val oldPrice = productModel.totalPrice(currencyId)
        val percentDiscount = couponModel.percentDiscountAmount
        // A percent discount wins over per-currency discounts. For example, oldPrice 200 with 15
        // percent gives 200 - 30 = 170.
        if (percentDiscount != null) {
            discountedPrice = oldPrice - oldPrice * percentDiscount / 100
        } else {
            discountedPrice = getDiscountedPrice(couponModel.discounts, oldPrice, currencyId)
        }
        return DiscountedProductModel(productModel.name, discountedPrice, oldPrice)
    }

    /**
     * Subtracts the fixed discount for the matching currency and floors the result at zero, so 50
     * with a discount of 80 gives 0.0. With no matching currency, the price stays unchanged.
     */
    private fun getDiscountedPrice(discounts: List<Discount>, oldPrice: Double, currencyId: Int): Double {
        return discounts
            .find { currencyId == it.currencyId }
            ?.let {
                (oldPrice - it.value)
                    .let {
                        if (it > 0) it else 0.0
                    }
            } ?: oldPrice
    }

    override fun requestFeedbackQuestions(feedbackType: FeedbackTarget) {
        feedbackRepository.getQuestions(
            feedbackType,
            coroutineContext,
            view::onRequestFeedbackQuestionsSuccess,
            view::onRequestFeedbackQuestionsError
        )
    }

    override fun requestCouponDiscount(couponText: String, products: List<ProductModel>) {
        // Sends only product ids. The server's answer goes to the view, which may later call
        // getDiscountedProducts.
        shopRepository.getCouponDiscount(
            couponText,
            getProductIds(products),
            coroutineContext,
            view::onRequestCouponDiscountSuccess,
            view::onRequestCouponDiscountError
        )
    }

    private fun getProductIds(productModels: List<ProductModel>): List<Int> {
        return productModels.map { it.id }
    }

    override fun requestMakePurchase(requestModel: PurchaseRequestModel) {
        Timber.d("requestMakePurchase")
        shopRepository.makePurchase(
            requestModel,
            coroutineContext,
            view::onRequestMakePurchaseSuccess,
            view::onRequestMakePurchaseError
        )
    }
}
