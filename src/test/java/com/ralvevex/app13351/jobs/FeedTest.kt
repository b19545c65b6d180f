/*
 * Drives the app's feed screens end to end under Robolectric: each test starts MenuActivity with
 * startApp, reads the fragment in R.id.content, clicks its real views, and then checks both the UI
 * and the server's own JSON through serverCall. The file-level helpers carry that flow: content
 * and screenList locate the current screen and its list, and rowOf and waitRow bind rows by
 * scrolling until a child shows a given text. pick answers an attach button's activity-for-result
 * with a copied upload file, and serverCall acts as a second client with its own token. post and
 * comments read posts 11 to 15 and feed 12's comments back, so the assertions assume new posts get
 * ids 14 and then 15.
 */
package com.ralvevex.app13351.jobs

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.PopupMenu
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuActivity
import com.ralvevex.app13351.fragment.account.MyAccountFragment
import com.ralvevex.app13351.fragment.comments.BaseCommentsFragment
import com.ralvevex.app13351.fragment.feed.likes.FeedLikesFragment
import com.ralvevex.app13351.fragment.feed.newpost.BaseNewPostFragment
import com.ralvevex.app13351.fragment.feed.newsfeed.BaseNewsFeedFragment
import com.ralvevex.app13351.fragment.feed.report.ReportFeedFragment
import com.ralvevex.app13351.latestToast
import com.ralvevex.app13351.nextStartedActivity
import com.ralvevex.app13351.rowTexts
import com.ralvevex.app13351.signIn
import com.ralvevex.app13351.startApp
import com.ralvevex.app13351.textsOf
import com.ralvevex.app13351.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import org.robolectric.shadows.ShadowPopupMenu
import ru.rambler.libs.swipe_layout.SwipeLayout
import java.io.File

/** J18-J23: the news feed, posting, likes, comments, reports and sharing, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FeedTest {

    @Test
    fun feedPagesByLastIdStopsAtTheLastPageAndRefreshes() {
        val menu = startApp()
        val list = screenList(menu)
        // The first load shows 10 rows; reaching the end then grows the list to 13, so the second
        // request returns the remaining 3 posts.
        waitFor("first page") { list.adapter!!.itemCount == 10 }
        assertTrue(list.rowTexts().contains("Best flat white in town!"))
        scrollToEnd(list)
        waitFor("second page") { list.adapter!!.itemCount == 13 }
        assertTrue(rowOf(list, "Welcome to Blue Bean Cafe! Follow us here for news, offers and events.") != null)
        // After the second page, the pb_loading view is used as the sign of a request in flight.
        val loading = content(menu).requireView().findViewById<View>(R.id.pb_loading)
        waitFor("loading hidden") { loading.visibility != View.VISIBLE }
        scrollToEnd(list)
        // A second scroll past the end must leave pb_loading hidden, which is how this test checks
        // that no third page is requested.
        assertTrue("no request after the last page", loading.visibility != View.VISIBLE)

        // The post is made by Tom directly on the server, so only a refresh can bring it in;
        // calling onRefresh on the fragment skips the swipe gesture.
        serverCall("POST", "v2/Feed/App", """{"description":"Tom's new post"}""")
        (content(menu) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // After the refresh the count is back to 10 with the new post among the rows, so the
        // refresh reloads from the first page rather than appending.
        waitFor("refreshed first page") { list.adapter!!.itemCount == 10 && rowOf(list, "Tom's new post") != null }
    }

    @Test
    fun likeTogglesOnTheServerAndTheLikersListShowsWho() {
        val menu = startApp()
        signIn(menu)
        val list = screenList(menu)
        val row = waitRow(list, "House blend beans")
        row.findViewById<View>(R.id.like_button).performClick()
        // The title is read right after the click without waiting, so the count has to change in
        // the row before any server answer is awaited.
        assertEquals("2 likes", row.findViewById<TextView>(R.id.like_button_title).text.toString())
        row.findViewById<View>(R.id.like_button_title).performClick()
        waitFor("likers") { content(menu) is FeedLikesFragment }
        val likers = screenList(menu)
        waitFor("both likers") { likers.rowTexts().containsAll(listOf("Tom Cohen", "Maya Levi")) }

        // Going back rebuilds the feed list, so the row is looked up again rather than reusing the
        // old view.
        menu.onBackPressed()
        val again = waitRow(screenList(menu), "House blend beans")
        again.findViewById<View>(R.id.like_button).performClick()
        assertEquals("1 like", again.findViewById<TextView>(R.id.like_button_title).text.toString())
        again.findViewById<View>(R.id.like_button_title).performClick()
        val after = screenList(menu)
        waitFor("one liker") { after.rowTexts().contains("Tom Cohen") }
        // After the unlike, only Tom Cohen remains in the likers list and Maya Levi is gone.
        assertTrue(!after.rowTexts().contains("Maya Levi"))
    }

    @Test
    fun newPostWithAnImageIsUploadedPostedEditedAndDeleted() {
        val menu = startApp()
        signIn(menu)
        screenList(menu)
        content(menu).requireView().findViewById<View>(R.id.newPostButton).performClick()
        waitFor("new post screen") { content(menu) is BaseNewPostFragment }
        val screen = content(menu).requireView()
        screen.findViewById<View>(R.id.sendImage).performClick()
        // Sending with an empty comment field is refused with a toast before anything is uploaded.
        assertEquals("Please type a comment", latestToast())

        screen.findViewById<EditText>(R.id.commentText).setText("Latte on the terrace")
        pick(menu, screen.findViewById(R.id.pickPhotos), "images/beans.png")
        screen.findViewById<View>(R.id.sendImage).performClick()
        waitFor("back to the feed") { content(menu) is BaseNewsFeedFragment }
        // post(14) reads the new post back from the server; its first attachment names the stored
        // image file.
        val stored = post(14)
        assertEquals("Latte on the terrace", stored["description"].asString)
        val image = stored["attachments"].asJsonArray[0].asJsonObject["file_name"].asString
        // Fetching the file from uploads/images proves the upload itself reached the server, not
        // just the post record.
        assertTrue(serverCall("GET", "uploads/images/$image").isNotEmpty())

        waitRow(screenList(menu), "Latte on the terrace").findViewById<View>(R.id.leftBtn).performClick()
        waitFor("edit screen") { content(menu) is BaseNewPostFragment }
        val edit = content(menu).requireView().findViewById<EditText>(R.id.commentText)
        assertEquals("Latte on the terrace", edit.text.toString())
        edit.setText("Iced latte on the terrace")
        content(menu).requireView().findViewById<View>(R.id.sendImage).performClick()
        waitFor("edited") { content(menu) is BaseNewsFeedFragment && post(14)["description"].asString == "Iced latte on the terrace" }
        // After the edit, the attachment's file name is unchanged, so editing the text keeps the
        // image rather than uploading a new one.
        assertEquals(image, post(14)["attachments"].asJsonArray[0].asJsonObject["file_name"].asString)

        waitRow(screenList(menu), "Iced latte on the terrace").findViewById<View>(R.id.rightBtn).performClick()
        // Deletion goes through a confirmation dialog; the server is then polled until the text no
        // longer appears in its pagination response.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm_button).performClick()
        waitFor("deleted") { !serverCall("GET", "v2/Feed/App/Pagination").contains("Iced latte") }
        waitFor("row gone") { rowOf(screenList(menu), "Iced latte on the terrace") == null }

        content(menu).requireView().findViewById<View>(R.id.newPostButton).performClick()
        waitFor("new post screen") { content(menu) is BaseNewPostFragment }
        content(menu).requireView().findViewById<EditText>(R.id.commentText).setText("Tasting clip")
        // pick registers a 5000 ms duration for the copied clip, which the video path can read
        // from MediaMetadataRetriever.
        pick(menu, content(menu).requireView().findViewById(R.id.pickVideos), "videos/clip.mp4")
        content(menu).requireView().findViewById<View>(R.id.sendImage).performClick()
        waitFor("video post in the feed") { content(menu) is BaseNewsFeedFragment && rowOf(screenList(menu), "Tasting clip") != null }
        val video = post(15)["attachments"].asJsonArray[0].asJsonObject
        // The comparison is on the JSON text, so it depends on width being serialised before
        // height.
        assertEquals("""{"width":640,"height":360}""", video["media_size"].toString())
        assertTrue(serverCall("GET", "uploads/videos/${video["file_name"].asString}").isNotEmpty())
    }

    @Test
    fun commentsAreListedAddedAndOnlyTheirOwnerEditsOrDeletesThem() {
        val menu = startApp()
        signIn(menu)
        waitRow(screenList(menu), "Best flat white in town!").findViewById<View>(R.id.comments_button).performClick()
        waitFor("comments screen") { content(menu) is BaseCommentsFragment }
        val comments = screenList(menu)
        waitFor("comments") { comments.rowTexts().containsAll(listOf("Agreed, it is great.", "See you there tomorrow?")) }
        val screen = content(menu).requireView()
        val input = screen.findViewById<EditText>(R.id.commentText)
        // A comment of spaces alone counts as empty and is refused with the same toast as an empty
        // field.
        input.setText("  ")
        screen.findViewById<View>(R.id.post_comment).performClick()
        assertEquals("Please type a comment", latestToast())

        input.setText("Count me in")
        screen.findViewById<View>(R.id.post_comment).performClick()
        waitFor("posted") { comments.rowTexts().contains("Count me in") }
        assertTrue(comments(12).contains("Count me in"))

        // Tom's comment on this screen has both swipe directions disabled, so the signed-in user
        // cannot edit or delete it.
        val toms = rowOf(comments, "See you there tomorrow?")!!.findViewById<SwipeLayout>(R.id.swipeLayout)
        assertFalse(toms.isLeftSwipeEnabled || toms.isRightSwipeEnabled)
        // leftButton starts editing by copying the comment's text into the input, and save then
        // sends it as an edit.
        rowOf(comments, "Agreed, it is great.")!!.findViewById<View>(R.id.leftButton).performClick()
        assertEquals("Agreed, it is great.", input.text.toString())
        input.setText("Agreed, the best.")
        screen.findViewById<View>(R.id.save).performClick()
        waitFor("edited") { comments.rowTexts().contains("Agreed, the best.") }
        assertTrue(comments(12).contains("Agreed, the best."))

        rowOf(comments, "Count me in")!!.findViewById<View>(R.id.rightButton).performClick()
        waitFor("deleted") { !comments.rowTexts().contains("Count me in") }
        assertFalse(comments(12).contains("Count me in"))

        // An edit that the server refuses (the comment is gone, deleted from another device) ends the editing.
        rowOf(comments, "Agreed, the best.")!!.findViewById<View>(R.id.leftButton).performClick()
        // Finds the id of the comment being edited by matching its text in feed 12's comment data;
        // first throws if no comment has that text.
        val edited = com.google.gson.JsonParser.parseString(comments(12)).asJsonObject["data"].asJsonArray
            .map { it.asJsonObject }.first { it["text"].asString == "Agreed, the best." }["id"].asInt
        // The comment is deleted on the server with Maya's credentials, so the app's edit that
        // follows targets a comment that no longer exists.
        serverCall("DELETE", "Feed/App/DeleteComment/$edited", email = "maya.levi@example.com", password = "maya12345")
        input.setText("Agreed, the very best.")
        Forms.toastAfter { screen.findViewById<View>(R.id.save).performClick() }
        input.setText("Count me in after all")
        screen.findViewById<View>(R.id.post_comment).performClick()
        waitFor("posted as a new comment") { comments(12).contains("Count me in after all") }
    }

    @Test
    fun reportIsSentWithTheChosenReason() {
        val menu = startApp()
        signIn(menu)
        waitRow(screenList(menu), "Our barista team in another clip.").findViewById<View>(R.id.rightBtn).performClick()
        waitFor("report screen") { content(menu) is ReportFeedFragment }
        val screen = content(menu).requireView()
        screen.findViewById<View>(R.id.reportButton).performClick()
        assertEquals("Please choose a reason", latestToast())
        // Submitting with no option checked gives the toast; checking reportOption2 directly sets
        // the reason without a click.
        screen.findViewById<RadioButton>(R.id.reportOption2).isChecked = true
        screen.findViewById<View>(R.id.reportButton).performClick()
        waitFor("reported and back") { content(menu) is BaseNewsFeedFragment }
        // The server's amount_of_reports for post 11 goes to 1, showing exactly one report was
        // stored.
        assertEquals(1, post(11)["amount_of_reports"].asInt)
    }

    @Test
    fun substanceRowsMenuEditsAndDeletesOwnPostsAndReportsOthers() {
        val menu = startApp("substance.json")
        signIn(menu)
        // Maya's post is created on the server under her own credentials and then loaded into the
        // feed by refresh, giving a row the signed-in user owns.
        serverCall("POST", "v2/Feed/App", """{"description":"Maya's terrace note"}""", "maya.levi@example.com", "maya12345")
        (content(menu) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        val own = rowMenu(waitRow(screenList(menu), "Maya's terrace note"))
        // Own posts show edit and delete in that order and nothing else; hidden menu items are
        // filtered out by shownItems.
        assertEquals(listOf(R.id.menu_item_edit, R.id.menu_item_delete), own.shownItems())
        own.choose(R.id.menu_item_edit)
        waitFor("edit screen") { content(menu) is BaseNewPostFragment }
        content(menu).requireView().findViewById<EditText>(R.id.commentText).setText("Maya's sunny terrace note")
        content(menu).requireView().findViewById<View>(R.id.sendImage).performClick()
        waitFor("edited") { content(menu) is BaseNewsFeedFragment && post(14)["description"].asString == "Maya's sunny terrace note" }
        rowMenu(waitRow(screenList(menu), "Maya's sunny terrace note")).choose(R.id.menu_item_delete)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm_button).performClick()
        waitFor("deleted") { !serverCall("GET", "v2/Feed/App/Pagination").contains("sunny terrace") }

        val others = rowMenu(waitRow(screenList(menu), "Our barista team in another clip."))
        // On another author's post only the report item is visible.
        assertEquals(listOf(R.id.menu_item_report), others.shownItems())
        others.choose(R.id.menu_item_report)
        waitFor("report screen") { content(menu) is ReportFeedFragment }
        content(menu).requireView().findViewById<RadioButton>(R.id.reportOption1).isChecked = true
        content(menu).requireView().findViewById<View>(R.id.reportButton).performClick()
        waitFor("reported") { post(11)["amount_of_reports"].asInt == 1 }
    }

    /** Taps the three dots of the row's author header and returns the menu it pops up. */
    private fun rowMenu(row: View): PopupMenu {
        // The popup is shown by the row's own click handling; ShadowPopupMenu then gives back the
        // latest one shown.
        row.findViewById<View>(R.id.menu_button).performClick()
        return ShadowPopupMenu.getLatestPopupMenu()
    }

    /**
     * Walks the menu by index and keeps only visible items, so the returned ids follow menu order
     * and leave out hidden entries.
     */
    private fun PopupMenu.shownItems() = (0 until menu.size()).map { menu.getItem(it) }.filter { it.isVisible }.map { it.itemId }

    /**
     * Calls the popup's click listener directly with the item for id, as a tap on that entry
     * would, without drawing the popup.
     */
    private fun PopupMenu.choose(id: Int) = shadowOf(this).onMenuItemClickListener.onMenuItemClick(menu.findItem(id))

    /**
     * No signIn here, so every guarded action should lead to MyAccountFragment instead of acting.
     */
    @Test
    fun guestsAreSentToSignInForLikesReportsAndMembersOnlyPosts() {
        val menu = startApp()
        val row = waitRow(screenList(menu), "House blend beans")
        row.findViewById<View>(R.id.like_button).performClick()
        waitFor("sign-in screen") { content(menu) is MyAccountFragment }
        menu.onBackPressed()
        // The count still reads 1 like after the guest's tap, so the like was not applied.
        assertEquals("1 like", waitRow(screenList(menu), "House blend beans").findViewById<TextView>(R.id.like_button_title).text.toString())

        waitRow(screenList(menu), "Log in to see this post").findViewById<View>(R.id.login_button).performClick()
        waitFor("sign-in screen") { content(menu) is MyAccountFragment }
        menu.onBackPressed()

        waitRow(screenList(menu), "Our barista team in another clip.").findViewById<View>(R.id.rightBtn).performClick()
        waitFor("report screen") { content(menu) is ReportFeedFragment }
        content(menu).requireView().findViewById<RadioButton>(R.id.reportOption1).isChecked = true
        content(menu).requireView().findViewById<View>(R.id.reportButton).performClick()
        waitFor("sign-in screen") { content(menu) is MyAccountFragment }
        // The report from a guest ends at sign-in and leaves the server's report count at 0.
        assertEquals(0, post(11)["amount_of_reports"].asInt)
    }

    @Test
    fun sharingATextPostSendsItsTextAndLinkAndAnImagePostSendsTheImage() {
        val menu = startApp()
        waitRow(screenList(menu), "Our barista team in another clip.").findViewById<View>(R.id.share_button).performClick()
        // The share button starts a chooser; its EXTRA_INTENT holds the actual ACTION_SEND intent
        // that is checked.
        val text = nextStartedActivity("share sheet").getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, text.action)
        // A text post shares its description, a newline, then the server base URL followed by
        // share/feed/ and the post id, here 11.
        assertEquals("Our barista team in another clip.\n${System.getProperty("app.server.url")}share/feed/11", text.getStringExtra(Intent.EXTRA_TEXT))

        waitRow(screenList(menu), "Best flat white in town!").findViewById<View>(R.id.share_button).performClick()
        val image = nextStartedActivity("image share sheet").getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(image.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("share/feed/12"))
        val stream = image.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The image post's EXTRA_STREAM must open through the content resolver and decode as a
        // real bitmap of nonzero width, which needs the NATIVE graphics mode set on the class.
        assertTrue(BitmapFactory.decodeStream(menu.contentResolver.openInputStream(stream)).width > 0)
    }

    /**
     * Queries the pagination endpoint with feedId set to id + 1 and takes the first entry of data,
     * so post(14) sends feedId=15.
     */
    private fun post(id: Int) = com.google.gson.JsonParser.parseString(serverCall("GET", "v2/Feed/App/Pagination?feedId=${id + 1}")).asJsonObject["data"].asJsonArray[0].asJsonObject

    /**
     * Returns feed feedId's comments as raw JSON text from the server, fetched as Tom.
     */
    private fun comments(feedId: Int) = serverCall("GET", "Feed/$feedId/CommentsPaginated")
}

/**
 * Throws if R.id.content holds no fragment, so callers always get the screen now shown.
 */
internal fun content(menu: MenuActivity) = menu.supportFragmentManager.findFragmentById(R.id.content)!!

/** The list of the screen now shown in the menu's content. */
internal fun screenList(menu: MenuActivity, id: Int = R.id.recycler): RecyclerView {
    // The fragment may not have its view yet right after navigation, so this waits for the view
    // and the list id inside it.
    waitFor("screen") { content(menu).view?.findViewById<View>(id) != null }
    return content(menu).requireView().findViewById(id)
}

internal fun waitRow(list: RecyclerView, text: String): View {
    var row: View? = null
    // row is assigned inside the condition, so the view found by the last successful check is
    // returned without a second search.
    waitFor(text) { row = rowOf(list, text); row != null }
    return row!!
}

internal fun scrollToEnd(list: RecyclerView) {
    // The list is given an exact 1080 by 1200 size and laid out, so it has bound children for
    // scrollBy to move.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 1200)
    // A million pixels is far past any content, so the scroll always reaches the last row and can
    // trigger loading the next page.
    list.scrollBy(0, 1_000_000)
}

/** The laid-out row showing the text, scrolled into view. */
internal fun rowOf(list: RecyclerView, text: String): View? {
    // Visits every adapter position in turn, scrolling to each so its row is bound as a child
    // before the children are searched.
    for (i in 0 until list.adapter!!.itemCount) {
        list.scrollToPosition(i)
        list.rowTexts()
        // Only children laid out at this moment are searched; the first whose texts contain the
        // text wins, so duplicates resolve to the topmost visible one.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { textsOf(it).contains(text) }
        if (row != null) return row
    }
    // Null when no position shows the text, including when the adapter is empty.
    return null
}

/** Taps the attach button with a gallery app and the system chooser on the device and picks a copy of one of the server stand-in's upload files. */
internal fun pick(menu: MenuActivity, button: View, upload: String) {
    val gallery = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.gallery"; name = "Gallery" } }
    shadowOf(menu.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), gallery)
    shadowOf(menu.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_GET_CONTENT).setType("video/*").addCategory(Intent.CATEGORY_OPENABLE), gallery)
    val chooser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "android"; name = "ChooserActivity" } }
    shadowOf(menu.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_CHOOSER), chooser)
    button.performClick()
    // The upload is copied from stubs/server/uploads into the cache under its name after the first
    // slash, so images/beans.png becomes beans.png in cacheDir.
    val file = File(menu.cacheDir, upload.substringAfter('/')).apply { writeBytes(File("stubs/server/uploads/$upload").readBytes()) }
    // A duration of 5000 is recorded for that path, so metadata reads on the picked file return
    // it.
    ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(file.path), MediaMetadataRetriever.METADATA_KEY_DURATION, "5000")
    // Earlier started-for-result activities are skipped until the chooser request, and that
    // request is the one answered.
    var started = shadowOf(menu).nextStartedActivityForResult
    while (started.intent.action != Intent.ACTION_CHOOSER) started = shadowOf(menu).nextStartedActivityForResult
    // The result is RESULT_OK with the file's file Uri as data, as a picker returning the chosen
    // file would.
    shadowOf(menu).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
}

/** A REST call made to the server stand-in as another user (Tom unless told), as his own app would. */
internal fun serverCall(method: String, path: String, json: String? = null, email: String = "tom.cohen@example.com", password: String = "tom12345"): String {
    // The base URL comes from the app.server.url system property; paths are appended to it as they
    // are.
    val base = System.getProperty("app.server.url")
    fun call(m: String, p: String, body: String?, type: String, token: String?): String {
        val c = java.net.URL(base + p).openConnection() as java.net.HttpURLConnection
        c.requestMethod = m
        token?.let { c.setRequestProperty("Authorization", "bearer $it") }
        if (body != null) { c.doOutput = true; c.setRequestProperty("Content-Type", type); c.outputStream.use { it.write(body.toByteArray()) } }
        // Below 300 the response body is read, otherwise the error body; a missing error stream
        // gives an empty string.
        return (if (c.responseCode < 300) c.inputStream else c.errorStream)?.use { String(it.readBytes()) } ?: ""
    }
    // Each call first logs in with the password grant as a form-encoded POST to Token and takes
    // access_token from the JSON reply, so every call gets a fresh token.
    val token = com.google.gson.JsonParser.parseString(call("POST", "Token", "grant_type=password&username=$email&password=$password",
        "application/x-www-form-urlencoded", null)).asJsonObject["access_token"].asString
    // The real request sends any body as JSON with the token in a bearer Authorization header.
    return call(method, path, json, "application/json", token)
}
