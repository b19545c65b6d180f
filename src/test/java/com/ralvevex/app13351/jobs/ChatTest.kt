/*
 * Drives the chat screens through the menu activity. Each test signs in and opens the inbox
 * through inbox(), opens a room through room() after its toolbar title is checked, and types and
 * sends with send(). send() relies on buttons() picking the bottom bar's first and third children.
 * Server state is read back with serverCall. Messages arriving through the hub need connectHub()
 * to run first, so that posts made afterwards reach the running service.
 */
package com.ralvevex.app13351.jobs

import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.TestServer
import com.ralvevex.app13351.activity.maps.MapActivity
import com.ralvevex.app13351.activity.menu.MenuActivity
import com.ralvevex.app13351.fragment.chat.history.BaseChatHistoryFragment
import com.ralvevex.app13351.fragment.chat.room.BaseChatRoomFragment
import com.ralvevex.app13351.fragment.chat.search.BaseChatSearchFragment
import com.ralvevex.app13351.latestToast
import com.ralvevex.app13351.launch
import com.ralvevex.app13351.openDrawerItem
import com.ralvevex.app13351.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13351.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app13351.recycler.holder.chat.message.SomebodyMessageViewHolder
import com.ralvevex.app13351.recycler.holder.chat.message.mymessage.BaseMyMessageViewHolder
import com.ralvevex.app13351.rowTexts
import com.ralvevex.app13351.service.ChatService
import com.ralvevex.app13351.signIn
import com.ralvevex.app13351.startApp
import com.ralvevex.app13351.waitFor
import microsoft.aspnet.signalr.client.ConnectionState
import microsoft.aspnet.signalr.client.hubs.HubConnection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J36-J37: the chat inbox and search, conversations with users and with support, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChatTest {
    @Test
    fun inboxListsTheConversationsAndSearchStartsOneWithANewUser() {
        val menu = inbox()
        val list = screenList(menu)
        // The list fills asynchronously, so waitFor repeats the check until all four texts are
        // present.
        waitFor("conversations") { list.rowTexts().containsAll(listOf("Tom Cohen", "File", "Support", "Hello Maya, your beans are ready for pick-up.")) }
        val toolbar = content(menu).requireView().findViewById<Toolbar>(R.id.toolbar)
        content(menu).onOptionsItemSelected(toolbar.menu.findItem(R.id.menu_item_search))
        waitFor("search") { content(menu) is BaseChatSearchFragment }
        (content(menu).requireView().findViewById<ViewGroup>(R.id.animated_search_view).getChildAt(0) as EditText).setText("o")
        val found = screenList(menu)
        waitFor("found") { found.rowTexts().containsAll(listOf("Tom Cohen", "File", "Dana Ross")) }
        // The results must hold exactly one row with that name, even though that partner is also
        // reachable as an existing conversation.
        assertEquals(1, found.rowTexts().count { it == "Tom Cohen" })

        // Picking a user who has no conversation yet opens a room titled with that user's name.
        // The first message sent there must then be readable by the other account.
        rowOf(found, "Dana Ross")!!.performClick()
        val room = room(menu, "Dana Ross")
        send(menu, "Hi Dana, welcome!")
        waitRow(room, "Hi Dana, welcome!")
        // Reading the listing with the other account's credentials shows the message was stored in
        // a conversation that account belongs to.
        assertTrue(serverCall("GET", "Chat/App", email = "dana.ross@example.com", password = "dana12345").contains("Hi Dana, welcome!"))
    }

    @Test
    fun inboxAndUnreadBadgeFollowMessagesArrivingThroughTheHub() {
        val menu = inbox()
        val list = screenList(menu)
        waitRow(list, "Tom Cohen")
        // The posts below are made only after the hub is connected, so the running service can
        // receive them.
        connectHub()
        serverCall("POST", "Chat/App", """{"conversationId":"$CONVERSATION","body":"Still on for ten?","randomId":"r-7"}""")
        waitFor("Tom's new last message") { list.rowTexts().contains("Still on for ten?") }
        // This post has a member list instead of a conversation id and is sent with the other
        // account's credentials. It starts a conversation with member 1 of type CLIENT, which must
        // show up as a new inbox row with its first message.
        serverCall("POST", "Chat/App", """{"members":[{"id":1,"member_type":"CLIENT"}],"body":"Hi Maya, it's Dana","randomId":"r-8"}""", "dana.ross@example.com", "dana12345")
        waitFor("Dana's new conversation") { list.rowTexts().containsAll(listOf("Dana Ross", "Hi Maya, it's Dana")) }

        waitRow(list, "Tom Cohen").performClick()
        room(menu, "Tom Cohen")
        // Opening the room marks its messages read, and the badge settles at 1, which leaves only
        // the unopened new conversation counted.
        waitFor("Tom's messages read") { chatBadge(menu) == "1" }
        menu.onBackPressed()
        waitFor("the inbox") { content(menu) is BaseChatHistoryFragment }
        openSideMenu(menu)
        assertBesideContent(menu, drawerRowOnScreen(menu, "Chat").findViewById(R.id.notification_badge_view))
    }

    @Test
    fun roomShowsTheHistorySendsMyMessageAndReceivesTheOtherMembersThroughTheHub() {
        val menu = inbox()
        waitRow(screenList(menu), "Tom Cohen").performClick()
        val room = room(menu, "Tom Cohen")
        waitFor("history") { room.rowTexts().containsAll(listOf("Coffee tomorrow?", "Sure, at ten.")) }
        send(menu, "On my way")
        // waitRow returns the row view, so its view holder type tells sent rows from received
        // ones: my own message uses a BaseMyMessageViewHolder.
        val mine = waitRow(room, "On my way")
        assertTrue(room.getChildViewHolder(mine) is BaseMyMessageViewHolder)
        // The quoted pattern matches the body as a JSON field value in the v2 listing, not merely
        // as text anywhere.
        assertTrue(serverCall("GET", "v2/Chat/App/$CONVERSATION").contains("\"body\":\"On my way\""))

        connectHub()
        // Posted without explicit credentials, this message arrives as the other member's, so its
        // row must use the other-member holder.
        serverCall("POST", "Chat/App", """{"conversationId":"$CONVERSATION","body":"Great, see you","randomId":"r-9"}""")
        val toms = waitRow(room, "Great, see you")
        assertTrue(room.getChildViewHolder(toms) is SomebodyMessageViewHolder)
    }

    @Test
    fun olderMessagesLoadWhenScrollingUpTheHistory() {
        val menu = inbox()
        // Eight notes are posted before the room opens, which pushes the earliest messages beyond
        // the first page.
        for (i in 1..8) serverCall("POST", "Chat/App", """{"conversationId":"$CONVERSATION","body":"Note $i","randomId":"n-$i"}""")
        waitRow(screenList(menu), "Tom Cohen").performClick()
        val room = room(menu, "Tom Cohen")
        // bodies reads the adapter's items rather than the laid-out rows and keeps only
        // ChatMessage entries, so items of other types do not count.
        val bodies = { (room.adapter as ChatRoomAdapter).getListItems().filterIsInstance<ChatMessage>().map { it.body } }
        // The first page holds ten messages and leaves out the earliest ones.
        waitFor("first page") { bodies().size == 10 }
        assertFalse(bodies().contains("Coffee tomorrow?"))
        // Each waitFor pass scrolls 50 px up until the next page brings the count to 12. That page
        // is appended at the end, so the last two items are the two earliest messages, "Sure, at
        // ten." before "Coffee tomorrow?".
        waitFor("older page") { room.scrollBy(0, -50); bodies().size == 12 }
        assertEquals(listOf("Sure, at ten.", "Coffee tomorrow?"), bodies().takeLast(2))
    }

    @Test
    fun myTextIsEditedAndMyLocationIsSentAndDeleted() {
        val menu = inbox()
        waitRow(screenList(menu), "Tom Cohen").performClick()
        val room = room(menu, "Tom Cohen")
        // The edit button loads my earlier message into the input. Sending then replaces that
        // message instead of adding one, so the old text must vanish and the input must be
        // cleared.
        waitRow(room, "Sure, at ten.").findViewById<View>(R.id.edit_message_button).performClick()
        val input = content(menu).requireView().findViewById<EditText>(R.id.message_et)
        assertEquals("Sure, at ten.", input.text.toString())
        send(menu, "Sure, at eleven.")
        waitFor("edited") { room.rowTexts().contains("Sure, at eleven.") && input.text.isEmpty() }
        assertFalse(room.rowTexts().contains("Sure, at ten."))
        assertTrue(serverCall("GET", "v2/Chat/App/$CONVERSATION").contains("\"body\":\"Sure, at eleven.\""))

        // The shadowed location manager gets an enabled GPS provider and a last-known fix stamped
        // with the current time.
        val locations = shadowOf(menu.getSystemService(LocationManager::class.java))
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply { latitude = 32.0853; longitude = 34.7818; time = System.currentTimeMillis() })
        // buttons().first() is the attach button. Its picker offers "Location", which starts the
        // map screen for a result.
        buttons(content(menu).requireView()).first().performClick()
        Ui.tap(content(menu).requireView(), "Location")
        val started = shadowOf(menu).nextStartedActivityForResult
        val map = launch<MapActivity>(started.intent)
        // The send button is tapped on every waitFor pass until the map activity finishes, which
        // happens once it has a location fix to send.
        waitFor("location fix") { map.findViewById<View>(R.id.sendLocationButton).performClick(); map.isFinishing }
        // The map activity was launched on its own, so its result code and intent are handed to
        // the menu activity by hand.
        shadowOf(menu).receiveResult(started.intent, shadowOf(map).resultCode, shadowOf(map).resultIntent)
        waitFor("location on the server") { serverCall("GET", "v2/Chat/App/$CONVERSATION").contains("32.0853") }
        // The device's geocoder knows no address here
        assertTrue(serverCall("GET", "v2/Chat/App/$CONVERSATION").contains("\"address\":\"Unknown\""))
        var sent: View? = null
        // The location row is the child that contains a map view. sent is a var captured by the
        // lambda, so the row found is kept for the tap below.
        waitFor("location row") { room.rowTexts(); sent = (0 until room.childCount).map { room.getChildAt(it) }.firstOrNull { it.findViewById<View>(R.id.my_location_msg_map) != null }; sent != null }
        // Removing the message must delete it on the server and also drop its row from the room.
        sent!!.findViewById<View>(R.id.remove_message_button).performClick()
        waitFor("deleted") { !serverCall("GET", "v2/Chat/App/$CONVERSATION").contains("32.0853") }
        waitFor("row gone") { room.rowTexts(); (0 until room.childCount).none { room.getChildAt(it).findViewById<View>(R.id.my_location_msg_map) != null } }
    }

    @Test
    fun withoutConversationsTheInboxStartsTheSupportChat() {
        val menu = inbox("dana.ross@example.com", "dana12345")
        // The second account has no conversations, so the inbox shows a start-chat placeholder.
        // Tapping it opens the support room, which is empty at first.
        val start = content(menu).requireView().findViewById<View>(R.id.start_chat)
        waitFor("placeholder") { start.isShown }
        start.performClick()
        val room = room(menu, "Support")
        waitFor("support conversation") { content(menu).requireView().findViewById<View>(R.id.empty_placeholder).isShown }
        // An empty message is refused with a toast, and nothing is added to the room.
        send(menu, "")
        assertEquals("Please type a message", latestToast())
        send(menu, "Are you open on Sunday?")
        waitRow(room, "Are you open on Sunday?")
        assertTrue(serverCall("GET", "Chat/App/Support", email = "dana.ross@example.com", password = "dana12345").contains("Are you open on Sunday?"))
    }

    @Test
    fun productChatSendsTheProductToSupport() {
        val menu = startApp()
        signIn(menu)
        Ui.openProduct(menu, listOf("Merchandise"), "Ceramic mug")
        Ui.view<View>(menu, R.id.chat_btn).performClick()
        val room = room(menu, "Support")
        waitRow(room, "Hello Maya, your beans are ready for pick-up.")
        // support re-reads the support conversation on every call, so waitFor always compares
        // against the latest last_message.
        val support = { com.google.gson.JsonParser.parseString(serverCall("GET", "Chat/App/Support", email = "maya.levi@example.com", password = "maya12345")).asJsonObject }
        // The product message body is the name and price, then the description on a new line. The
        // \$ escapes Kotlin's template sign.
        waitFor("product sent") { support()["last_message"].asJsonObject["body"].asString == "Ceramic mug \$9.00\nHand-glazed, 300 ml." }
        // The product's first attachment is sent along with the message, under the file name
        // clip.mp4.
        assertEquals("clip.mp4", support()["last_message"].asJsonObject["attachments"].asJsonArray[0].asJsonObject["file_name"].asString)
    }

    @Test
    fun aMessageTheServerRefusesIsKeptAndSentAgainWithRetry() {
        val menu = inbox()
        waitRow(screenList(menu), "Tom Cohen").performClick()
        var room = room(menu, "Tom Cohen")
        waitRow(room, "Sure, at ten.")
        // The server refuses the message while the conversation is taken out of its store.
        val conversations = TestServer.store().data()["conversations"].asJsonArray
        val conversation = conversations.first { it.asJsonObject["id"].asString == CONVERSATION }
        conversations.remove(conversation)
        send(menu, "Running late")
        // A refused message stays in the room with its retry button shown.
        waitFor("not sent") { rowOf(room, "Running late")?.findViewById<View>(R.id.retry_button)?.isShown == true }
        conversations.add(conversation)

        // Leaving and reopening the room shows that the failed message is kept after the list
        // reloads, still with its retry button.
        menu.onBackPressed()
        waitRow(screenList(menu), "Tom Cohen").performClick()
        room = room(menu, "Tom Cohen")
        waitRow(room, "Sure, at ten.")
        waitRow(room, "Running late").findViewById<View>(R.id.retry_button).performClick()
        // The retry must reach the server, after which the row's retry button is hidden.
        waitFor("sent") { serverCall("GET", "v2/Chat/App/$CONVERSATION").contains("Running late") }
        waitFor("retry gone") { rowOf(room, "Running late")?.findViewById<View>(R.id.retry_button)?.isShown == false }
    }

    /**
     * Signs in with the given account, or the default one, and opens the chat inbox from the
     * drawer. It returns once the history fragment is current.
     */
    private fun inbox(email: String = "maya.levi@example.com", password: String = "maya12345"): MenuActivity {
        val menu = startApp()
        signIn(menu, email, password)
        openDrawerItem(menu, "Chat")
        waitFor("inbox") { content(menu) is BaseChatHistoryFragment }
        return menu
    }

    /** Runs the chat service the app started and waits until its hub connection is up. */
    private fun connectHub() {
        // runStartedServices gives null if no chat service was started, and the !! then fails. The
        // nullable cast lets waitFor poll until the reflected field is set and connected.
        val service = runStartedServices(ChatService::class.java)!!.get()
        val hub = ChatService::class.java.getDeclaredField("hubConnection").apply { isAccessible = true }
        waitFor("hub connected") { (hub.get(service) as HubConnection?)?.state == ConnectionState.Connected }
    }

    private fun room(menu: MenuActivity, title: String): RecyclerView {
        // The toolbar title is checked so that a room opened for the wrong conversation fails here
        // rather than later.
        waitFor("room") { content(menu) is BaseChatRoomFragment }
        assertEquals(title, content(menu).requireView().findViewById<Toolbar>(R.id.toolbar).title)
        return screenList(menu)
    }

    /** Types the text in the room's message field and taps the send button. */
    private fun send(menu: MenuActivity, text: String) {
        val screen = content(menu).requireView()
        screen.findViewById<EditText>(R.id.message_et).setText(text)
        // The last of the two bottom-bar buttons is send.
        buttons(screen).last().performClick()
    }

    /** The bottom bar's attach and send buttons. */
    private fun buttons(screen: View) = (screen.findViewById<ViewGroup>(R.id.chat_bottom_picker_container).getChildAt(0) as ViewGroup).let { listOf(it.getChildAt(0), it.getChildAt(2)) }
}
