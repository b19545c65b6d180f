/*
 * start() asks Firebase for the current token and, once the token arrives, passes it to
 * registerToken with the default preferences and the application's AppConfigRepository.
 * FirebaseNotificationService calls registerToken directly when the token changes. In
 * registerToken the token is saved first and sent after, so it stays saved even when the request
 * fails.
 */
package com.ralvevex.app13351.push

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.google.firebase.messaging.FirebaseMessaging
import com.ralvevex.app13351.MainApplication
import com.ralvevex.app13351.component.network.repository.AppConfigRepository
import com.ralvevex.app13351.model.push.RegisterGcmDeviceModel
import com.ralvevex.app13351.util.getDeviceId
import kotlinx.coroutines.Job
import timber.log.Timber

/**
 * Registers this device for push notifications: gets its push token, keeps it under
 * "fire_base_token" (login and sign-up send it again) and sends it to the server with the device's
 * id.
 */
class PushServiceStarter private constructor() {

    /**
     * Returns at once; the token arrives later in the listener.
     */
    fun start(context: Context) {
        // Only the application context is used, so the listener does not hold on to the caller's
        // context.
        val appContext = context.applicationContext
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // Without MainApplication or its injector the token is dropped: nothing is saved
                // or sent.
                val repository = (appContext as? MainApplication)?.injector?.appConfigRepository() ?: return@addOnCompleteListener
                @Suppress("DEPRECATION")
                registerToken(appContext, task.result, PreferenceManager.getDefaultSharedPreferences(appContext), repository)
            } else {
                Timber.w("no push token")
            }
        }
    }

    companion object {
        private const val FCM_TOKEN_PREF = "fire_base_token"

        fun create() = PushServiceStarter()

        fun registerToken(context: Context, token: String, sharedPreferences: SharedPreferences,
                          appConfigRepository: AppConfigRepository) {
            sharedPreferences.edit().putString(FCM_TOKEN_PREF, token).apply()
            // Each call gets a new Job, and both callbacks only log, so a failed request is not
            // retried here.
            appConfigRepository.registerFcmDevice(RegisterGcmDeviceModel(token, getDeviceId(context)), Job(),
                    { Timber.d("push token registered") },
                    { _, message -> Timber.w("push token not registered: $message") })
        }
    }
}
