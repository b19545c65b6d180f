/*
 * Checks the app's push handling under Robolectric. After start and sign-in, the test waits for
 * the stored messaging token to appear in the server's device record. It then feeds push payloads
 * straight into the app's messaging service as intents. Notifications are read back from the
 * shadow notification manager. Their content intents are relaunched as the menu activity to see
 * which screen opens, and chat pushes are also checked against the activity's unread counter.
 */
package com.ralvevex.app13351.jobs

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.preference.PreferenceManager
import androidx.viewpager.widget.ViewPager
import com.google.firebase.messaging.FirebaseMessagingService
import com.ralvevex.app13351.R
import com.ralvevex.app13351.TestServer
import com.ralvevex.app13351.activity.menu.MenuActivity
import com.ralvevex.app13351.fragment.chat.room.BaseChatRoomFragment
import com.ralvevex.app13351.fragment.feed.newsfeed.BaseNewsFeedFragment
import com.ralvevex.app13351.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app13351.launch
import com.ralvevex.app13351.push.fcm.FirebaseNotificationService
import com.ralvevex.app13351.signIn
import com.ralvevex.app13351.startApp
import com.ralvevex.app13351.util.getDeviceId
import com.ralvevex.app13351.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNotificationManager

/** J05: the device's push token is registered on the server; pushes are shown as notifications that open their screen. */
@RunWith(RobolectricTestRunner::class)
class PushTest {

    @Test
    fun theDeviceTokenIsRegisteredAndAPushIsShownAndOpensItsScreen() {
        val menu = startApp()
        signIn(menu)
        // The token is read from default shared preferences under fire_base_token. If it is null,
        // the wait below holds only when the device entry has no fcm_token string either.
        val token = PreferenceManager.getDefaultSharedPreferences(menu).getString("fire_base_token", null)
        waitFor("token on the server") {
            // Each level (_devices, this device's id, fcm_token) is reached through safe calls, so
            // a missing level gives null and the wait keeps polling instead of throwing.
            TestServer.store().data()["_devices"]?.asJsonObject?.get(getDeviceId(menu))?.asJsonObject?.get("fcm_token")?.asString == token
        }

        // Notification ids are expected to equal the push type, so these two are looked up below
        // as ids 1 and 7.
        push("type" to "1", "alert" to "Your order is on its way")
        push("type" to "7", "alert" to "Live jazz tonight")
        val notifications = notifications(menu)
        waitFor("notifications") { notifications.getNotification(1) != null && notifications.getNotification(7) != null }
        assertEquals("Your order is on its way", notifications.getNotification(1).extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        // Launching the intent saved in the notification's PendingIntent plays the part of tapping
        // it.
        val feed = launch<MenuActivity>(shadowOf(notifications.getNotification(7).contentIntent).savedIntent)
        waitFor("the feed") { content(feed) is BaseNewsFeedFragment }
        val opened = launch<MenuActivity>(shadowOf(notifications.getNotification(1).contentIntent).savedIntent)
        // The pager's adapter must be set before its page is read. A type 1 push is expected to
        // open the profile on its second page, index 1.
        waitFor("my purchases") { (content(opened) as? BaseMyProfileFragment)?.view?.findViewById<ViewPager>(R.id.viewpager)?.adapter != null }
        assertEquals(1, content(opened).requireView().findViewById<ViewPager>(R.id.viewpager).currentItem)
    }

    @Test
    fun aChatPushCountsAsUnreadNotifiesOnlyOthersMessagesAndOpensTheChat() {
        val menu = startApp()
        signIn(menu)
        val notifications = notifications(menu)
        // An own message (is_own true) still raises the unread counter to 1, but it must not raise
        // a notification.
        push("type" to "11", "chatMessage" to chatMessage(60, own = true, body = "On my way"))
        waitFor("unread own message") { menu.unreadMessagesConfig.getUnreadCounter() == 1 }
        // runCatching swallows any failure of this short wait. It only gives a wrongly raised
        // notification time to appear before the assertion below.
        runCatching { waitFor("no notification", 1000) { notifications.size() > 0 } }
        // Chat notifications are expected under id 100, whatever the message id.
        assertNull(notifications.getNotification(100))

        push("type" to "11", "chatMessage" to chatMessage(61, own = false, body = "See you at ten"))
        waitFor("chat notification") { notifications.getNotification(100) != null }
        val shown = notifications.getNotification(100)
        assertEquals("Tom Cohen", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("See you at ten", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(2, menu.unreadMessagesConfig.getUnreadCounter())
        // Id 100 is reused, so the third message replaces the shown text. An avatar file that does
        // not exist must not stop the notification.
        push("type" to "11", "chatMessage" to chatMessage(62, own = false, body = "Running late", avatar = "no_such.png"))
        waitFor("chat notification without the avatar") { notifications.getNotification(100).extras.getCharSequence(Notification.EXTRA_TEXT).toString() == "Running late" }

        // shown was taken before the third push, so this intent comes from the second message and
        // should open the conversation.
        val opened = launch<MenuActivity>(shadowOf(shown.contentIntent).savedIntent)
        waitFor("chat room") { content(opened) is BaseChatRoomFragment }
        waitRow(screenList(opened), "Coffee tomorrow?")
    }

    private fun notifications(menu: MenuActivity): ShadowNotificationManager = shadowOf(menu.getSystemService(NotificationManager::class.java))

    /** A push message as Firebase delivers it to the app's messaging service. */
    private fun push(vararg data: Pair<String, String>) {
        // Every call builds and starts a new service instance with the pairs as string extras, the
        // way the messaging library hands over a data message.
        val intent = Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
        data.forEach { (key, value) -> intent.putExtra(key, value) }
        Robolectric.buildService(FirebaseNotificationService::class.java, intent).create().startCommand(0, 1)
    }

    /**
     * own picks the owner id (1 or 2) and the names, and created_on is the current time. random_id
     * follows the id, so 60, 61 and 62 give push-60, push-61 and push-62.
     */
    private fun chatMessage(id: Int, own: Boolean, body: String, avatar: String = "avatar_tom.png") = """{"id":$id,"created_on":${System.currentTimeMillis()},"is_own":$own,
        "status":"SENT","owner":{"id":${if (own) 1 else 2},"member_type":"CLIENT","first_name":"${if (own) "Maya" else "Tom"}",
        "last_name":"${if (own) "Levi" else "Cohen"}","image_name":"$avatar"},"message_type":"SIMPLE",
        "conversation_id":"$CONVERSATION","random_id":"push-$id","body":"$body"}"""
}

/** Maya's conversation with Tom in the server's seed data. */
internal const val CONVERSATION = "0b6f8a52-2d39-4c8e-9a57-0c1f6a7e3b11"
