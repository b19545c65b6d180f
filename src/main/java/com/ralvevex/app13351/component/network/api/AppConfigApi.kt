/*
 * Declares Retrofit endpoints for app-wide setup: the menu, and the app details and app config
 * looked up by app id. It also covers device token registration, location reporting and logout.
 * Every call returns a Deferred, so the Retrofit instance that builds this interface needs a call
 * adapter for Deferred.
 */
package com.ralvevex.app13351.component.network.api

import com.ralvevex.app13351.model.DeviceLocationModel
import com.ralvevex.app13351.model.about.appdetailsmodel.AppDetailsModel
import com.ralvevex.app13351.model.push.RegisterGcmDeviceModel
import com.ralvevex.app13351.model.push.UnregisterDeviceModel
import com.ralvevex.app13351.model.settings.appconfig.AppConfig
import com.ralvevex.app13351.model.settings.menu.MenuConfig
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface AppConfigApi {

    @GET("Config/Menu")
    fun menuConfig(): Deferred<MenuConfig>

    @GET("AppDetails/AppV2/{appId}")
    fun getAppDetails(@Path("appId") appId: Int): Deferred<AppDetailsModel>

    @PUT("Client/DeviceToken")
    fun registerGcmDevice(@Body model: RegisterGcmDeviceModel): Deferred<ResponseBody>

    @PUT("PushTracker/Location")
    fun sendLocation(@Body model: DeviceLocationModel): Deferred<ResponseBody>

    // endpoint to logout user
    @POST("Client/Logout")
    fun unRegisterDevice(@Body model: UnregisterDeviceModel): Deferred<ResponseBody>

    /**
     * The appId path segment is filled from uniqueIdentifier; the Kotlin parameter name never
     * reaches the URL.
     */
    @GET("Application/AppConfigV2/{appId}")
    fun getAppConfig(@Path("appId") uniqueIdentifier: Int): Deferred<AppConfig>
}
