/*
 * Declares Retrofit endpoints for the shop: paged products by category, categories under a parent,
 * and one product. It also adds and removes wishlist items, creates and deletes purchases, and
 * prices a shop coupon over product ids.
 */
package com.ralvevex.app13351.component.network.api

import com.ralvevex.app13351.model.PaginationResponse
import com.ralvevex.app13351.model.shop.ProductIdModel
import com.ralvevex.app13351.model.shop.ShopCategoryModel
import com.ralvevex.app13351.model.shop.coupon.CouponModel
import com.ralvevex.app13351.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13351.model.shop.purchase.PurchaseResponse
import com.ralvevex.app13351.model.shop.purchase.purchaserequestmodel.PurchaseRequestModel
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ShopApi {
    /**
     * Both categoryId and productItemId are optional, and a null one is left out of the query.
     */
    @GET("v2/Product/App/ByCategory")
    fun getShopCategoryProducts(@Query(value = "categoryId") categoryId: Int?,
                                @Query(value = "id") productItemId: Int?): Deferred<PaginationResponse<ProductModel>>

    @GET("CategoryProduct/app/{parentId}")
    fun getShopCategories(@Path(value = "parentId") parentId: String?): Deferred<List<ShopCategoryModel>>

    @GET("v2/Product/App/{id}")
    fun getProductInfo(@Path(value = "id") productId: Int): Deferred<ProductModel>

    @POST("Wish")
    fun addProductToWishlist(@Body model: ProductIdModel): Deferred<ResponseBody>

    /**
     * The wishlist entry is named by productId in the path, while adding one sends a
     * ProductIdModel body.
     */
    @DELETE("Wish/{id}")
    fun deleteProductFromWishlist(@Path("id") productId: Int): Deferred<ResponseBody>

    @POST("v2/Purchase/Create")
    fun makePurchase(@Body purchaseRequest: PurchaseRequestModel): Deferred<PurchaseResponse>

    @POST("Coupon/shop")
    fun getCouponDiscount(@Query("couponCode") couponCode: String,
                          @Body productsIds: List<Int>): Deferred<CouponModel>

    /**
     * Unlike the wishlist delete, the purchase id goes in the query string, not the path.
     */
    @DELETE("Purchase")
    fun deletePurchase(@Query("purchaseId") purchaseId: Int): Deferred<ResponseBody>
}
