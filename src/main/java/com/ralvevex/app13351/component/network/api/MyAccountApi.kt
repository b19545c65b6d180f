/*
 * Declares Retrofit endpoints for the signed-in client: password login, external login and
 * registration that return an access token, profile and account reads and saves, and per-device
 * settings. It also handles contact and password changes and paged lists of the client's own feed
 * posts, bookings, purchases and wishes. Login and register send form-encoded fields instead of
 * JSON. Each call returns a Deferred that is awaited in a coroutine.
 */
package com.ralvevex.app13351.component.network.api

import com.ralvevex.app13351.model.PaginationResponse
import com.ralvevex.app13351.model.account.AccountSettings
import com.ralvevex.app13351.model.account.AppProfile
import com.ralvevex.app13351.model.account.ClientContactInfo
import com.ralvevex.app13351.model.account.acountmodel.Account
import com.ralvevex.app13351.model.account.userprofilemodel.UserProfile
import com.ralvevex.app13351.model.feed.FeedModel
import com.ralvevex.app13351.model.history.WishModel
import com.ralvevex.app13351.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app13351.model.network.AccessTokenResponseModel
import com.ralvevex.app13351.model.network.ChangePasswordRequest
import com.ralvevex.app13351.model.network.ForgetPasswordRequest
import com.ralvevex.app13351.model.network.LoginTypeModel
import com.ralvevex.app13351.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13351.model.shop.purchase.purchasemodel.PurchaseModel
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface MyAccountApi {

    /**
     * Form fields are sent as username, password, grant_type, role and appId, exactly as spelled
     * in the annotations; grantType and role come from the caller.
     */
    @FormUrlEncoded
    @POST("Token")
    fun login(@Field("username") username: String,
              @Field("password") password: String,
              @Field("grant_type") grantType: String,
              @Field("role") role: Int,
              @Field("appId") appId: Int): Deferred<AccessTokenResponseModel>

    /**
     * The field names mix cases (email, Password, AppId) and are sent exactly as written;
     * uniqueDeviceId fills the path segment.
     */
    @FormUrlEncoded
    @POST("account/register/{uniqueDeviceIdentifier}")
    fun register(@Field("email") email: String,
                 @Field("Password") password: String,
                 @Field("AppId") appId: Int,
                 @Path("uniqueDeviceIdentifier") uniqueDeviceId: String): Deferred<AccessTokenResponseModel>

    /**
     * account() calls the same GET Client/AppProfile endpoint but parses the response into Account
     * instead of AppProfile.
     */
    @GET("Client/AppProfile")
    fun appProfile(): Deferred<AppProfile>

    // endpoint to get user account info
    @GET("Client/AppProfile")
    fun account(): Deferred<Account>

    // endpoint to save user account info
    @PUT("Client/AppProfile")
    fun saveAccount(@Body account: Account): Deferred<Account>

    /**
     * getSettings and setSettings share the path keyed by uniqueDeviceId; setSettings sends
     * AccountSettings as the PUT body.
     */
    @GET("Settings/Device/{uniqueDeviceIdentifier}")
    fun getSettings(@Path("uniqueDeviceIdentifier") uniqueDeviceId: String): Deferred<AccountSettings>

    @PUT("Settings/Device/{uniqueDeviceIdentifier}")
    fun setSettings(@Body body: AccountSettings,
                    @Path("uniqueDeviceIdentifier") uniqueDeviceId: String): Deferred<ResponseBody>

    @PUT("Client/ContactInfo")
    fun changeContactInfo(@Body request: ClientContactInfo): Deferred<ResponseBody>

    @POST("account/App/ForgotPassword")
    fun forgetPassword(@Body request: ForgetPasswordRequest): Deferred<ResponseBody>

    @PUT("Client/ChangePassword")
    fun changePassword(@Body request: ChangePasswordRequest): Deferred<ResponseBody>

    /**
     * Both queries are optional, and with clientId null the anotherProfileClientId query is
     * omitted.
     */
    @GET("v2/Feed/Profile")
    fun getMyFeedPaginationInfo(@Query("feedId") feedItemId: Int?,
                                @Query("anotherProfileClientId") clientId: Int?): Deferred<PaginationResponse<FeedModel>>

    @GET("v2/bookings/{bookingInfoId}")
    fun getMyAppointmentInfo(@Path(value = "bookingInfoId") bookingInfoId: Int): Deferred<AppointmentModel>

    /**
     * A null appointmentItemId omits bookingInfoId from the query.
     */
    @GET("v2/bookings/Profile")
    fun getMyAppointmentPaginationInfo(@Query("bookingInfoId") appointmentItemId: Int?): Deferred<PaginationResponse<AppointmentModel>>

    @GET("Purchase/{purchaseId}")
    fun getMyPurchaseProduct(@Path(value = "purchaseId") purchaseId: Int): Deferred<PurchaseModel>

    @GET("Purchase/MyPurchases")
    fun getMyPurchaseProductsPaginationInfo(@Query("purchaseId") purchaseId: Int?): Deferred<PaginationResponse<PurchaseModel>>

    @GET("Wish/Paginated")
    fun getMyWishListPaginationInfo(@Query("wishId") itemId: Int?): Deferred<PaginationResponse<WishModel>>

    @GET("Wish")
    fun wishProducts(): Deferred<List<ProductModel>>

    @GET("Client/Profile/{id}")
    fun getUserProfile(@Path("id") userId: Int): Deferred<UserProfile>

    /**
     * The token is passed as given in the accessToken query, next to the provider query.
     */
    @GET("Account/ExternalLoginV2")
    fun externalLogin(@Query("accessToken") access_token: String,
                      @Query("provider") provider: String): Deferred<AccessTokenResponseModel>

    @GET("Config/Login")
    fun getLoginTypes(): Deferred<List<LoginTypeModel>>

}
