/*
 * Gives each account-related request on MyAccountApi its own method. Each method builds one API
 * call from its arguments and passes it to runAsync or runWithoutResultAsync, together with the
 * caller's coroutine context, both callbacks and the shared TokenErrorHandler. Calls whose
 * response carries a body use runAsync, which delivers the parsed model to onSuccess. Calls where
 * only completion matters use runWithoutResultAsync, which takes an onSuccess with no parameters.
 * No state is kept between calls, so the methods need no particular order.
 */
package com.ralvevex.app13351.component.network.repository

import com.ralvevex.app13351.component.network.TokenErrorHandler
import com.ralvevex.app13351.component.network.api.MyAccountApi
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
import com.ralvevex.app13351.util.extension.runAsync
import com.ralvevex.app13351.util.extension.runWithoutResultAsync
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/**
 * Both dependencies come in through the constructor and every method uses them, so each account
 * request gets the same TokenErrorHandler instance.
 */
class MyAccountRepository(private val myAccountApi: MyAccountApi, private val tokenErrorHandler: TokenErrorHandler) {
	
	companion object {
		/**
		 * Fixed value passed as the role argument of the login call; login is its only user.
		 */
		private const val CLIENT_ROLE = 1
		/**
		 * Passed positionally as the third argument of the login call, so reordering those
		 * arguments would send it as a different field.
		 */
		private const val GRANT_TYPE = "password"
	}
	
	/**
	 * The API call takes appId third, after email and password, while this method takes it first,
	 * so the argument positions differ between the two layers. Like most methods here, it drops
	 * whatever runAsync returns, so the caller gets no handle on the started work.
	 */
	fun register(appId: Int, email: String, password: String, uniqueDeviceIdentifier: String,
				 coroutineContext: CoroutineContext,
				 onSuccess: (response: AccessTokenResponseModel) -> Unit,
				 onFailed: (errorCode: Int, messageText: String?) -> Unit) {
		val call = myAccountApi.register(email, password, appId, uniqueDeviceIdentifier)
		call.runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
	}

	/**
	 * Named arguments map accessToken to access_token and loginProvider to provider, so reordering
	 * the API's parameters would not silently swap the two strings.
	 */
	fun externalLogin(accessToken: String, loginProvider: String,
					  coroutineContext: CoroutineContext,
					  onSuccess: (response: AccessTokenResponseModel) -> Unit,
					  onFailed: (errorCode: Int, messageText: String?) -> Unit) {
		val call = myAccountApi.externalLogin(access_token = accessToken, provider = loginProvider)
		call.runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
	}

	/**
	 * All five API arguments are positional: user name, password, the fixed grant type, the fixed
	 * role, then appId. For example, appId 7 gives login(userName, password, GRANT_TYPE,
	 * CLIENT_ROLE, 7).
	 */
	fun login(appId: Int, userName: String, password: String,
			  coroutineContext: CoroutineContext,
			  onSuccess: (response: AccessTokenResponseModel) -> Unit,
			  onFailed: (errorCode: Int, messageText: String?) -> Unit) {
		val call = myAccountApi.login(userName, password, GRANT_TYPE, CLIENT_ROLE, appId)
		call.runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
	}
	
	/**
	 * Email and appId are wrapped in one request body. No payload is read back, so onSuccess takes
	 * no arguments.
	 */
	fun forgotPassword(appId: Int, email: String,
					   coroutineContext: CoroutineContext,
					   onSuccess: () -> Unit,
					   onFailed: (errorCode: Int, messageText: String?) -> Unit) {
		val call = myAccountApi.forgetPassword(ForgetPasswordRequest(email, appId))
		call.runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
	}
	
	/**
	 * This is the only method in the class that returns the Job from runAsync, so the caller can
	 * cancel or join this request. It takes no input besides the context and callbacks.
	 */
	fun getLoginTypes(coroutineContext: CoroutineContext,
					  onSuccess: (typeList: List<LoginTypeModel>) -> Unit,
					  onFailed: (errorCode: Int, messageText: String?) -> Unit): Job {
		return myAccountApi.getLoginTypes().runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
	}
	
	/**
	 * Settings are looked up by deviceId, the same key that setSettings writes under.
	 */
	fun getSettings(deviceId: String, coroutineContext: CoroutineContext,
					onSuccess: (settings: AccountSettings) -> Unit,
					onFailed: (errorCode: Int, messageText: String?) -> Unit) {
		val call = myAccountApi.getSettings(deviceId)
		call.runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
	}
	
	/**
	 * Sends the whole AccountSettings object along with deviceId and expects no body back, so the
	 * caller must already hold the settings it wants stored.
	 */
	fun setSettings(body: AccountSettings, deviceId: String, coroutineContext: CoroutineContext,
					onSuccess: () -> Unit,
					onFailed: (errorCode: Int, messageText: String?) -> Unit) {
		val call = myAccountApi.setSettings(body, deviceId)
		call.runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
	}
	
	fun getAccount(coroutineContext: CoroutineContext,
				   onSuccess: (account: Account) -> Unit,
				   onFailed: (errorCode: Int, messageText: String?) -> Unit) {
		val call = myAccountApi.account()
		call.runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
	}
	
	/**
	 * onSuccess receives the Account parsed from the response, which need not be the same instance
	 * or values that were passed in.
	 */
	fun saveAccount(account: Account, coroutineContext: CoroutineContext,
					onSuccess: (account: Account) -> Unit,
					onFailed: (errorCode: Int, messageText: String?) -> Unit) {
		val call = myAccountApi.saveAccount(account)
		call.runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
	}
	
	fun changePassword(currentPassword: String, newPassword: String, coroutineContext: CoroutineContext,
					   onSuccess: () -> Unit,
					   onFailed: (errorCode: Int, messageText: String?) -> Unit) {
		// The request constructor takes the current password first and the new one second;
		// swapping these would send the passwords in the wrong fields.
		val request = ChangePasswordRequest(currentPassword, newPassword)
		val call = myAccountApi.changePassword(request)
		call.runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
	}
	
	fun changeContactInfo(request: ClientContactInfo, coroutineContext: CoroutineContext,
						  onSuccess: () -> Unit,
						  onFailed: (errorCode: Int, messageText: String?) -> Unit) {
		// The contact info object goes to the API unchanged as the request, and success carries no
		// data.
		val call = myAccountApi.changeContactInfo(request)
		call.runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
	}
	
	fun getWishProducts(coroutineContext: CoroutineContext,
						onSuccess: (rulesList: List<ProductModel>) -> Unit,
						onFailed: (errorCode: Int, messageText: String?) -> Unit) {
		// Delivers a plain list of ProductModel with no pagination, unlike the history methods
		// below.
		val call = myAccountApi.wishProducts()
		call.runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
	}
	
	fun getAppProfile(coroutineContext: CoroutineContext,
					  onSuccess: (appProfile: AppProfile) -> Unit,
					  onFailed: (errorCode: Int, messageText: String?) -> Unit) {
		val call = myAccountApi.appProfile()
		call.runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
	}
	
	fun getUserProfile(userId: Int, coroutineContext: CoroutineContext,
					   onSuccess: (userProfile: UserProfile) -> Unit,
					   onFailed: (errorCode: Int, messageText: String?) -> Unit) {
		// Looks up a profile by the given userId, unlike getAccount, which takes no id.
		val call = myAccountApi.getUserProfile(userId)
		call.runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
	}
	
	fun getMyFeedPaginationInfo(feedId: Int?, anotherProfileClientId: Int?, coroutineContext: CoroutineContext,
								onSuccess: (feedList: PaginationResponse<FeedModel>) -> Unit,
								onFailed: (errorCode: Int, messageText: String?) -> Unit) {
		// Both ids may be null and are forwarded unchanged, with no substitution. The result is
		// one PaginationResponse page of FeedModel.
		val call = myAccountApi.getMyFeedPaginationInfo(feedId, anotherProfileClientId)
		call.runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
	}
	
	fun getMyPurchaseProductsPaginationInfo(purchaseId: Int?, coroutineContext: CoroutineContext,
											onSuccess: (purchaseList: PaginationResponse<PurchaseModel>) -> Unit,
											onFailed: (errorCode: Int, messageText: String?) -> Unit) {
		// The list methods take a nullable id and return a PaginationResponse. Their detail
		// counterparts, such as getMyPurchaseProduct, require a non-null id and return a single
		// model.
		val call = myAccountApi.getMyPurchaseProductsPaginationInfo(purchaseId)
		call.runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
	}
	
	fun getMyPurchaseProduct(purchaseId: Int, coroutineContext: CoroutineContext,
							 onSuccess: (purchase: PurchaseModel) -> Unit,
							 onFailed: (errorCode: Int, messageText: String?) -> Unit) {
		// A non-null purchaseId fetches one PurchaseModel rather than a page.
		val call = myAccountApi.getMyPurchaseProduct(purchaseId)
		call.runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
	}
	
	fun getMyAppointmentPaginationInfo(bookingInfoId: Int?, coroutineContext: CoroutineContext,
									   onSuccess: (appointmentList: PaginationResponse<AppointmentModel>) -> Unit,
									   onFailed: (errorCode: Int, messageText: String?) -> Unit) {
		// The nullable bookingInfoId is passed straight through; pair this with
		// getMyAppointmentInfo for a single appointment.
		val call = myAccountApi.getMyAppointmentPaginationInfo(bookingInfoId)
		call.runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
	}
	
	fun getMyAppointmentInfo(bookingInfoId: Int, coroutineContext: CoroutineContext,
							 onSuccess: (appointment: AppointmentModel) -> Unit,
							 onFailed: (errorCode: Int, messageText: String?) -> Unit) {
		// Requires a concrete bookingInfoId and returns one AppointmentModel.
		val call = myAccountApi.getMyAppointmentInfo(bookingInfoId)
		call.runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
	}
	
	fun getMyWishListPaginationInfo(wishId: Int?, coroutineContext: CoroutineContext,
									onSuccess: (wishList: PaginationResponse<WishModel>) -> Unit,
									onFailed: (errorCode: Int, messageText: String?) -> Unit) {
		// Pages of WishModel, keyed by a nullable wishId that is forwarded as-is, null included.
		val call = myAccountApi.getMyWishListPaginationInfo(wishId)
		call.runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
	}
	
}
