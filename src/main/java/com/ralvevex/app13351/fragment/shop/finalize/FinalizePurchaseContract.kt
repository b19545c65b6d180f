/*
 * Defines both sides of the finalize-purchase screen. The Presenter takes requests for feedback
 * questions, coupon discounts, discounted products, purchases and payment. The View receives each
 * outcome through a matching success or error callback, and each error callback carries a nullable
 * id and message, so either may be absent.
 */
package com.ralvevex.app13351.fragment.shop.finalize

import android.app.Activity

import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13351.model.feedback.feedbackmodel.FeedbackModel
import com.ralvevex.app13351.model.feedback.feedbackmodel.FeedbackTarget
import com.ralvevex.app13351.model.shop.coupon.CouponModel
import com.ralvevex.app13351.model.shop.coupon.DiscountedProductModel
import com.ralvevex.app13351.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13351.model.shop.purchase.PurchaseResponse
import com.ralvevex.app13351.model.shop.purchase.purchaserequestmodel.PurchaseRequestModel
import com.ralvevex.app13351.view.coupon.BaseCouponView

interface FinalizePurchaseContract {

    interface View : OnDrawerOptionEnabled, BaseCouponView.OnButtonsClickListener {

        fun onRequestFeedbackQuestionsSuccess(feedbackResponse: List<FeedbackModel>)

        fun onRequestFeedbackQuestionsError(errorId: Int?, errorMsg: String?)

        fun onRequestCouponDiscountSuccess(couponModel: CouponModel)

        fun onRequestCouponDiscountError(errorId: Int?, errorMsg: String?)

        /**
         * Delivers the discounted products together with a single total discount value.
         */
        fun onGetDiscountedProductsSuccess(productModels: List<DiscountedProductModel>, totalDiscount: Double)

        fun onRequestMakePurchaseSuccess(response: PurchaseResponse)

        fun onRequestMakePurchaseError(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        internal abstract fun requestFeedbackQuestions(feedbackType: FeedbackTarget)

        internal abstract fun requestCouponDiscount(couponText: String, products: List<ProductModel>)

        /**
         * productModels may be null; the result arrives through onGetDiscountedProductsSuccess,
         * which has no error counterpart in View.
         */
        internal abstract fun getDiscountedProducts(productModels: List<ProductModel>?, couponModel: CouponModel)

        internal abstract fun requestMakePurchase(requestModel: PurchaseRequestModel)

        /**
         * Takes a PurchaseResponse, the type that onRequestMakePurchaseSuccess delivers, along
         * with the host activity and the menu controller.
         */
        internal abstract fun runPayment(activity: Activity, menuController: MenuController, response: PurchaseResponse)
    }
}
