/*
 * Fronts AppConfigApi for app and menu configuration, device location, push device registration
 * and app details. Two kinds of call sit side by side. getAppConfig and menuConfig hand back the
 * raw Deferred, so the caller must await it and handle any failure itself. The other methods go
 * through runAsync or runWithoutResultAsync with a coroutine context, callbacks and the
 * repository's TokenErrorHandler.
 */
package com.ralvevex.app13351.component.network.repository

import com.ralvevex.app13351.component.network.TokenErrorHandler
import com.ralvevex.app13351.component.network.api.AppConfigApi
import com.ralvevex.app13351.model.DeviceLocationModel
import com.ralvevex.app13351.model.about.appdetailsmodel.AppDetailsModel
import com.ralvevex.app13351.model.push.RegisterGcmDeviceModel
import com.ralvevex.app13351.model.push.UnregisterDeviceModel
import com.ralvevex.app13351.model.settings.appconfig.AppConfig
import com.ralvevex.app13351.model.settings.menu.MenuConfig
import com.ralvevex.app13351.util.extension.runAsync
import com.ralvevex.app13351.util.extension.runWithoutResultAsync
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Deferred

class AppConfigRepository constructor(private val appConfigApi: AppConfigApi,
                                      private val tokenErrorHandler: TokenErrorHandler) {

    /**
     * The Deferred is returned unchanged, and tokenErrorHandler plays no part in this call.
     */
    fun getAppConfig(appId: Int): Deferred<AppConfig> = appConfigApi.getAppConfig(appId)

    /**
     * A custom getter with no backing field, so each read of menuConfig calls
     * appConfigApi.menuConfig() again and yields a fresh Deferred rather than a stored one.
     */
    val menuConfig: Deferred<MenuConfig> get() = appConfigApi.menuConfig()

    fun sendLocation(deviceLocationModel: DeviceLocationModel, coroutineContext: CoroutineContext, onSuccess: () -> Unit, onFailed: (error: Int, message: String?) -> Unit) =
            appConfigApi.sendLocation(deviceLocationModel).runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    /**
     * Delegates to the API's registerGcmDevice endpoint with a RegisterGcmDeviceModel, so the
     * repository name and the API name differ here.
     */
    fun registerFcmDevice(model: RegisterGcmDeviceModel, coroutineContext: CoroutineContext, onSuccess: () -> Unit, onFailed: (error: Int, message: String?) -> Unit) =
            appConfigApi.registerGcmDevice(model).runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    /**
     * Unlike its neighbours, this method has a block body, so it returns Unit whatever
     * runWithoutResultAsync returns.
     */
    fun unRegisterDevice(model: UnregisterDeviceModel, coroutineContext: CoroutineContext, onSuccess: () -> Unit, onFailed: (error: Int, message: String?) -> Unit) {
        appConfigApi.unRegisterDevice(model).runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getAppDetails(appId: Int, coroutineContext: CoroutineContext, onSuccess: (value: AppDetailsModel) -> Unit, onFailed: (error: Int, message: String?) -> Unit) =
            appConfigApi.getAppDetails(appId).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
}
