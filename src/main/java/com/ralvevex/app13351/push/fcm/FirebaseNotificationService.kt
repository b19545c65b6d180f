/*
 * The system creates this service, so its fields are filled by the app's injector in onCreate(),
 * which runs before any message or token callback. Received data goes straight to
 * NotificationHandler, and a new token goes through the same save-then-send path that
 * PushServiceStarter.start() uses.
 */
package com.ralvevex.app13351.push.fcm

import android.content.SharedPreferences
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.ralvevex.app13351.MainApplication
import com.ralvevex.app13351.component.network.repository.AppConfigRepository
import com.ralvevex.app13351.component.notification.NotificationHandler
import com.ralvevex.app13351.push.PushServiceStarter
import javax.inject.Inject

/**
 * Receives the push messages (shown by NotificationHandler) and the device's new push tokens.
 */
class FirebaseNotificationService : FirebaseMessagingService() {

    @Inject
    lateinit var notificationHandler: NotificationHandler

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var appConfigRepository: AppConfigRepository

    override fun onCreate() {
        super.onCreate()
        (application as? MainApplication)?.injector?.inject(this)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // Only the data part of the message is passed on; any notification part is not read here.
        notificationHandler.post(message.data)
    }

    override fun onNewToken(token: String) {
        PushServiceStarter.registerToken(this, token, sharedPreferences, appConfigRepository)
    }
}
