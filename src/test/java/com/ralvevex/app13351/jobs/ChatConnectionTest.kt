/*
 * Checks that a message reaches the app through the hub. After sign-in and device-token
 * registration, the started chat service is run and its hub connection is polled until connected.
 * A message posted to the server for the conversation must then raise the chat badge to 1 and post
 * a notification carrying the message text.
 */
package com.ralvevex.app13351.jobs

import android.app.Notification
import android.app.NotificationManager
import com.ralvevex.app13351.service.ChatService
import com.ralvevex.app13351.signIn
import com.ralvevex.app13351.startApp
import com.ralvevex.app13351.waitFor
import microsoft.aspnet.signalr.client.ConnectionState
import microsoft.aspnet.signalr.client.hubs.HubConnection
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J06: the chat service connects to the hub with the user's token and brings in messages others send. */
@RunWith(RobolectricTestRunner::class)
class ChatConnectionTest {

    @Test
    fun aMessageAnotherUserSendsReachesTheAppThroughTheHub() {
        val menu = startApp()
        signIn(menu)
        menu.onRegisterDeviceToken()
        // runStartedServices gives null if the app started no chat service, and the !! then fails
        // the test. The hub field is read through reflection with access checks turned off. The
        // nullable cast lets waitFor keep polling until the field is set and connected.
        val service = runStartedServices(ChatService::class.java)!!.get()
        val hub = ChatService::class.java.getDeclaredField("hubConnection").apply { isAccessible = true }
        waitFor("hub connected") { (hub.get(service) as HubConnection?)?.state == ConnectionState.Connected }

        serverCall("POST", "Chat/App", """{"conversationId":"$CONVERSATION","body":"Are you coming?","randomId":"r-1"}""")
        waitFor("unread badge") { chatBadge(menu) == "1" }
        val notifications = shadowOf(menu.getSystemService(NotificationManager::class.java))
        waitFor("notification") { notifications.getNotification(100)?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.toString() == "Are you coming?" }
    }
}
