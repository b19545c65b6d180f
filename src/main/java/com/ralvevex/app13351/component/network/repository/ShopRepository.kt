/*
 * Forwards shop operations to ShopApi. Each method builds one call from its arguments and passes
 * it, with the caller's coroutine context, callbacks and the shared TokenErrorHandler, to runAsync
 * when the response body is needed or to runWithoutResultAsync when only completion matters.
 * Deleting a purchase and adding or removing wishlist products report success with no data.
 * Category, product, coupon and purchase calls hand the parsed model to onSuccess. No method
 * returns the started job, and no state is kept between calls.
 */
package com.ralvevex.app13351.component.network.repository

import com.ralvevex.app13351.component.network.TokenErrorHandler
import com.ralvevex.app13351.component.network.api.ShopApi
import com.ralvevex.app13351.model.PaginationResponse
import com.ralvevex.app13351.model.shop.ProductIdModel
import com.ralvevex.app13351.model.shop.ShopCategoryModel
import com.ralvevex.app13351.model.shop.coupon.CouponModel
import com.ralvevex.app13351.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13351.model.shop.purchase.PurchaseResponse
import com.ralvevex.app13351.model.shop.purchase.purchaserequestmodel.PurchaseRequestModel
import com.ralvevex.app13351.util.extension.runAsync
import com.ralvevex.app13351.util.extension.runWithoutResultAsync
import kotlin.coroutines.CoroutineContext

class ShopRepository(private val shopApi: ShopApi, private val tokenErrorHandler: TokenErrorHandler) {
	
	fun deletePurchase(purchaseId: Int, coroutineContext: CoroutineContext,
					   onSuccess: () -> Unit,
					   onFailed: (errorCode: Int, messageText: String?) -> Unit) {
		val call = shopApi.deletePurchase(purchaseId)
		call.runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
	}
	
	/**
	 * Removal identifies the product by a bare productId, while addProductToWishlist sends a
	 * ProductIdModel body instead.
	 */
	fun deleteProductFromWishlist(productId: Int, coroutineContext: CoroutineContext,
								  onSuccess: () -> Unit,
								  onFailed: (errorCode: Int, messageText: String?) -> Unit) {
		val call = shopApi.deleteProductFromWishlist(productId)
		call.runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
	}
	
	fun addProductToWishlist(model: ProductIdModel, coroutineContext: CoroutineContext,
							 onSuccess: () -> Unit,
							 onFailed: (errorCode: Int, messageText: String?) -> Unit) {
		val call = shopApi.addProductToWishlist(model)
		call.runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
	}
	
	fun getShopCategories(parentId: Int?, coroutineContext: CoroutineContext,
						  onSuccess: (categoryList: List<ShopCategoryModel>) -> Unit,
						  onFailed: (errorCode: Int, messageText: String?) -> Unit) {
		// A null parentId becomes an empty string instead of being omitted, so the API always
		// receives a String. For example, 12 becomes "12" and null becomes "".
		val call = shopApi.getShopCategories(parentId?.toString() ?: "")
		call.runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
	}
	
	fun getShopCategoryProducts(categoryId: Int, lastItemId: Int?, coroutineContext: CoroutineContext,
								onSuccess: (products: PaginationResponse<ProductModel>) -> Unit,
								onFailed: (errorCode: Int, messageText: String?) -> Unit) {
		// categoryId is required, while lastItemId may be null and is forwarded without
		// substitution; the result is one PaginationResponse page of ProductModel.
		val call = shopApi.getShopCategoryProducts(categoryId, lastItemId)
		call.runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
	}
	
	fun getProductInfo(productId: Int, coroutineContext: CoroutineContext,
					   onSuccess: (productByIdResponse: ProductModel) -> Unit,
					   onFailed: (errorCode: Int, messageText: String?) -> Unit) {
		val call = shopApi.getProductInfo(productId)
		call.runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
	}

	fun getCouponDiscount(couponCode: String, productIds: List<Int>, coroutineContext: CoroutineContext,
						  onSuccess: (couponResponse: CouponModel) -> Unit,
						  onFailed: (errorCode: Int, messageText: String?) -> Unit) {
		// The coupon code and the full list of product ids go out in one call, and the result is a
		// single CouponModel.
		val call = shopApi.getCouponDiscount(couponCode, productIds)
		call.runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
	}
	
	fun makePurchase(requestModel: PurchaseRequestModel, coroutineContext: CoroutineContext,
					 onSuccess: (purchaseResponse: PurchaseResponse) -> Unit,
					 onFailed: (errorCode: Int, messageText: String?) -> Unit) {
		// The success callback receives a PurchaseResponse, not the PurchaseModel used by the
		// account history methods.
		val call = shopApi.makePurchase(requestModel)
		call.runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
	}
}
