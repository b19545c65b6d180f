/*
 * Robolectric tests drive the app's gallery, full-screen media and events screens through its real
 * views, and check both what those views show and what TestServer's JSON store records. Each test
 * starts the app, sometimes edits the store's config or data, and then relaunches from the splash
 * so the new values are read. The tests move between screens with the package's shared helpers
 * (openSection, content, screenList, waitRow). This file's private helpers walk the view tree,
 * open the gallery pager, step the calendar to a given month and day, and read single records from
 * the store.
 */
package com.ralvevex.app13351.jobs

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonObject
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.TestServer
import com.ralvevex.app13351.activity.FullscreenExoVideoPlayerActivity
import com.ralvevex.app13351.activity.FullscreenImageActivity
import com.ralvevex.app13351.activity.fullscreenimagegallery.EssentialFullscreenImageGalleryActivity
import com.ralvevex.app13351.activity.menu.MenuActivity
import com.ralvevex.app13351.activity.splash.SplashActivity
import com.ralvevex.app13351.fragment.events.calendar.BaseEventCalendarFragment
import com.ralvevex.app13351.fragment.events.details.BaseEventDetailsFragment
import com.ralvevex.app13351.fragment.events.list.BaseEventsFragment
import com.ralvevex.app13351.fragment.feed.newsfeed.BaseNewsFeedFragment
import com.ralvevex.app13351.fragment.account.MyAccountFragment
import com.ralvevex.app13351.fragment.gallery.albums.BaseGalleryAlbumsFragment
import com.ralvevex.app13351.fragment.gallery.items.BaseGalleryFilesFragment
import com.ralvevex.app13351.fragment.gallery.pager.BaseGalleryPagerFragment
import com.ralvevex.app13351.launch
import com.ralvevex.app13351.nextStartedActivity
import com.ralvevex.app13351.rowTexts
import com.ralvevex.app13351.sharedText
import com.ralvevex.app13351.showsOnWhite
import com.ralvevex.app13351.signIn
import com.ralvevex.app13351.startApp
import com.ralvevex.app13351.textsOf
import com.ralvevex.app13351.view.videoplayer.StyleablePlayerView
import com.ralvevex.app13351.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.time.LocalDate

/** J24, J25, J35: the gallery, media full screen and events, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GalleryEventsTest {

    /**
     * Signs in and walks the gallery both ways: every file in one list, then with the albums-only
     * setting, album rows that open their own files. From the first album file it likes and
     * shares, checking the view's count at once and the stored record after a wait.
     */
    @Test
    fun galleryShowsAllFilesOrAlbumsAndThePagerLikesAndSharesOnTheServer() {
        // Declared with var because relaunch returns a new MenuActivity, and later steps must use
        // that one and not the finished instance.
        var menu = startApp()
        signIn(menu)
        openSection(menu, "Gallery")
        // Both checks are needed. The fragment type can match before the adapter has loaded, so
        // the wait also requires the store's six files.
        waitFor("all files") { content(menu) is BaseGalleryFilesFragment && screenList(menu).adapter!!.itemCount == 6 }

        // The flag lives in app_config.settings, which the app reads only at launch, hence the
        // relaunch on the next line.
        settings().addProperty("is_albums_only_shown", true)
        menu = relaunch(menu)
        openSection(menu, "Gallery")
        waitFor("albums") { content(menu) is BaseGalleryAlbumsFragment }
        assertTrue(textsOf(waitRow(screenList(menu), "Events")).contains("3 photos"))
        waitRow(screenList(menu), "Our place").performClick()
        // Tapping the album opens the same files fragment as before, now holding only that album's
        // three files, and its toolbar title becomes the album name.
        waitFor("album files") { content(menu) is BaseGalleryFilesFragment && screenList(menu).adapter!!.itemCount == 3 }
        assertEquals("Our place", content(menu).requireView().findViewById<Toolbar>(R.id.toolbar).title)
        val pager = openFirstFile(menu)
        val likes = pager.findViewById<TextView>(R.id.likesCount)
        // The like count updates in the view without waiting for the server. Only the stored
        // _liked_by array below needs a wait.
        assertEquals("0 likes", likes.text.toString())
        pager.findViewById<View>(R.id.likeLayout).performClick()
        assertEquals("1 like", likes.text.toString())
        // The album's first file has id 3 in the store. After the like, its _liked_by array holds
        // only the signed-in user's id 1.
        waitFor("like stored") { file(3)["_liked_by"].toString() == "[1]" }

        pager.findViewById<View>(R.id.shareLayout).performClick()
        // Sharing starts a chooser intent, and the app also reports the share, which raises the
        // file's amount_of_shares from 0 to 1.
        assertEquals(Intent.ACTION_CHOOSER, nextStartedActivity("share sheet").action)
        waitFor("share counted") { file(3)["amount_of_shares"]?.asInt == 1 }
    }

    @Test
    fun pagerHidesLikesAndCommentsWhenTheAppSaysSo() {
        val start = startApp()
        // Runs as a guest. The hide flag is set before the relaunch so that the pager is built
        // with it. The likes and comments blocks must be hidden, while sharing stays visible.
        settings().addProperty("hide_comments_and_likes", true)
        val menu = relaunch(start)
        openSection(menu, "Gallery")
        waitFor("files") { content(menu) is BaseGalleryFilesFragment && screenList(menu).adapter!!.itemCount == 6 }
        val pager = openFirstFile(menu)
        assertFalse(pager.findViewById<View>(R.id.likeLayout).isShown || pager.findViewById<View>(R.id.commentsLayout).isShown)
        assertTrue(pager.findViewById<View>(R.id.shareLayout).isShown)
    }

    @Test
    fun imagesOpenFullScreenOrInTheGalleryAndVideosInThePlayer() {
        val menu = startApp()
        // The first row with this text is a post with a single photo. Its click starts
        // FullscreenImageActivity, which launch builds from the intent that was captured.
        waitRow(screenList(menu), "Best flat white in town!").findViewById<View>(R.id.photo).performClick()
        val image = launch<FullscreenImageActivity>(nextStartedActivity("full screen image"))
        // showsImage counts as loaded only an ImageView whose bitmap is wider than 0, so a
        // placeholder without a bitmap does not pass.
        waitFor("image loaded") { showsImage(image.window.decorView) }

        val collage = waitRow(screenList(menu), "Breakfast menu, a few favourites.").findViewById<ViewGroup>(R.id.collage_view)
        // The collage's clickable ImageViews are taken in depth-first order, and index 1 is the
        // second image. The gallery should therefore open on page 1 of its 3 pages.
        views(collage).filter { it is ImageView && it.hasOnClickListeners() }[1].performClick()
        val gallery = launch<EssentialFullscreenImageGalleryActivity>(nextStartedActivity("full screen gallery"))
        val pages = gallery.findViewById<ViewPager>(R.id.viewPager)
        assertEquals(3, pages.adapter!!.count)
        assertEquals(1, pages.currentItem)
        waitFor("gallery image loaded") { showsImage(gallery.window.decorView) }

        val list = screenList(menu)
        // The video post sits at the end of the feed, so the list is scrolled there before waitRow
        // looks for the row.
        scrollToEnd(list)
        waitRow(list, "Short clip from Saturday's tasting.").findViewById<View>(R.id.openFullscreenButton).performClick()
        val video = launch<FullscreenExoVideoPlayerActivity>(nextStartedActivity("video player"))
        // single() fails unless the player screen holds exactly one StyleablePlayerView. Its
        // player must already be set to play.
        val player = views(video.window.decorView).filterIsInstance<StyleablePlayerView>().single().player!!
        assertTrue(player.playWhenReady)
        // Leaving the player pauses it, and coming back plays on.
        android.app.Instrumentation().callActivityOnStop(video)
        assertFalse(player.playWhenReady)
        android.app.Instrumentation().callActivityOnStart(video)
        assertTrue(player.playWhenReady)
    }

    @Test
    fun eventsAreAttendedFromTheListAndDetailsAndFoundInTheCalendar() {
        // Substance's share buttons are the bare icon
        val substance = startApp("substance.json")
        openSection(substance, "Events")
        val row = waitRow(screenList(substance, R.id.events_recycler), "Latte art workshop")
        assertTrue(showsOnWhite(row.findViewById(R.id.share)))
        assertTrue(sharedText(row.findViewById(R.id.share)).endsWith("share/event/1"))
        row.performClick()
        var detailsShare: View? = null
        // The condition also stores the details share view, so it can be checked after the wait. A
        // width above 0 means the view has been laid out and is ready to be drawn.
        waitFor("details") { detailsShare = (content(substance) as? BaseEventDetailsFragment)?.view?.findViewById(R.id.share); detailsShare?.width ?: 0 > 0 }
        assertTrue(showsOnWhite(detailsShare!!))
        assertTrue(sharedText(detailsShare!!).endsWith("share/event/1"))

        // The second half starts over with the default config and signs in, so that attending is
        // allowed.
        val menu = startApp()
        signIn(menu)
        openSection(menu, "Events")
        val list = screenList(menu, R.id.events_recycler)
        waitRow(list, "Latte art workshop")
        // The list has the upcoming event but not Spring cupping, the event dated 30 days back
        // that the last test finds only through the calendar.
        assertTrue(rowOf(list, "Open mic night") != null && rowOf(list, "Spring cupping") == null)
        val rowShare = waitRow(list, "Latte art workshop").findViewById<ViewGroup>(R.id.container_share)
        assertTrue(showsOnWhite(rowShare.getChildAt(0)))
        assertTrue(sharedText(rowShare).endsWith("share/event/1"))
        waitRow(list, "Latte art workshop").findViewById<View>(R.id.container_attend).performClick()
        // Attending appends the signed-in user's id 1 to event 1's subscribers, so [2] becomes
        // [2,1]. The row label must also change to Attending.
        waitFor("attending") { subscribers(1) == "[2,1]" && textsOf(waitRow(list, "Latte art workshop")).contains("Attending") }

        waitRow(list, "Latte art workshop").performClick()
        waitFor("details") { content(menu) is BaseEventDetailsFragment }
        val details = content(menu).requireView()
        val attend = details.findViewById<TextView>(R.id.attend_text)
        // The details view loads after it is shown, so the test waits for the title before it
        // reads the attend label.
        waitFor("details shown") { details.findViewById<TextView>(R.id.title).text == "Latte art workshop" }
        assertEquals("Attending", attend.text.toString())
        assertTrue(details.findViewById<View>(R.id.container_attend).isShown)
        details.findViewById<View>(R.id.container_attend).performClick()
        // Tapping again on the details screen removes id 1, so the list goes back to [2] and the
        // label back to Attend.
        waitFor("not attending") { subscribers(1) == "[2]" && attend.text == "Attend" }
        val share = details.findViewById<ViewGroup>(R.id.container_share)
        assertTrue(showsOnWhite(share.getChildAt(0)))
        assertTrue(sharedText(share).endsWith("share/event/1"))

        // The same event, three days ahead, must also appear on its calendar day.
        openCalendarDay(menu, LocalDate.now().plusDays(3), "Latte art workshop")
    }

    @Test
    fun eventsPageByTheLastIdUntilTheLastPage() {
        val start = startApp()
        // page_size is set in the store before the relaunch, so every events request returns at
        // most 2 items.
        TestServer.store().data().addProperty("page_size", 2)
        val menu = relaunch(start)
        openSection(menu, "Events")
        val events = screenList(menu, R.id.events_recycler)
        waitFor("first events") { events.adapter!!.itemCount == 2 }
        // Scrolling past the end loads the next page, which brings in the third event.
        scrollDown(events)
        waitRow(events, "Open mic night")
        scrollDown(events)
        // The condition is never true, so this wait only lets one second of work pass. runCatching
        // keeps its timeout from failing the test.
        runCatching { waitFor("no further page", 1000) { false } }
        // The count stays at 3 after the second scroll, so no further page adds rows once the last
        // one came back short.
        assertEquals(3, events.adapter!!.itemCount)
    }

    @Test
    fun guestsAreSentToSignInToAttendAndFinishedEventsOfferNoAttending() {
        val menu = startApp()
        openSection(menu, "Events")
        // A guest tapping attend is sent to the account screen instead, and event 1's subscribers
        // stay at [2].
        waitRow(screenList(menu, R.id.events_recycler), "Latte art workshop").findViewById<View>(R.id.container_attend).performClick()
        waitFor("sign-in screen") { content(menu) is MyAccountFragment }
        assertEquals("[2]", subscribers(1))

        // Back returns to the news feed, the home screen, so the test reopens Events before using
        // the calendar.
        menu.onBackPressed()
        waitFor("home") { content(menu) is BaseNewsFeedFragment }
        openSection(menu, "Events")
        waitFor("events") { content(menu) is BaseEventsFragment }
        openCalendarDay(menu, LocalDate.now().minusDays(30), "Spring cupping")
        val details = content(menu).requireView()
        // An event 30 days in the past shows its finished block and hides the attend control.
        waitFor("finished event") { details.findViewById<View>(R.id.container_finished).isShown }
        assertFalse(details.findViewById<View>(R.id.container_attend).isShown)
    }

    /** Taps the first file of the gallery list shown and returns the pager it opens. */
    private fun openFirstFile(menu: MenuActivity): View {
        // Only getChildAt(0) is used, which is the first file as long as the list is still at its
        // top.
        val files = screenList(menu)
        files.rowTexts()
        files.getChildAt(0).findViewById<View>(R.id.imageView).performClick()
        waitFor("pager") { content(menu) is BaseGalleryPagerFragment }
        return content(menu).requireView()
    }

    /** Opens the calendar from the screen's menu, shows the day's month, marked, taps the day and its event's row. */
    private fun openCalendarDay(menu: MenuActivity, day: LocalDate, event: String) {
        val toolbar = content(menu).requireView().findViewById<Toolbar>(R.id.toolbar)
        // The calendar item is inflated into the toolbar after the screen appears, so the test
        // waits for it before clicking.
        waitFor("calendar button") { toolbar.findViewById<View>(R.id.menu_item_calendar) != null }
        toolbar.findViewById<View>(R.id.menu_item_calendar).performClick()
        waitFor("calendar") { content(menu) is BaseEventCalendarFragment }
        val calendar = content(menu).requireView().findViewById<MaterialCalendarView>(R.id.calendar)
        // CalendarDay counts months from 0 here, so a LocalDate month of 3 becomes month 2.
        val date = CalendarDay.from(day.year, day.monthValue - 1, day.dayOfMonth)
        // Child 1 of the flipper is the loaded calendar. Stepping months before then would act on
        // a view that is not shown.
        waitFor("calendar loaded") { content(menu).requireView().findViewById<ViewFlipper>(R.id.event_calendar_view_flipper).displayedChild == 1 }
        // Folds year and month into one ordered number, so the loop can cross year ends. For
        // example, December is y*12+11 and the next January is (y+1)*12+0, which is one more.
        val month = { d: CalendarDay -> d.year * 12 + d.month }
        while (month(calendar.currentDate) != month(date)) {
            val shown = calendar.currentDate
            // Moves one month at a time toward the target, forward or back, until the month
            // numbers are equal.
            if (month(shown) < month(date)) calendar.goToNext() else calendar.goToPrevious()
            // Waits for currentDate to move off the month that was shown, so the next comparison
            // does not read a stale page.
            waitFor("next month") { calendar.currentDate != shown }
        }
        // The fragment selects the days that have events, so the target day must be among the
        // selected dates before it is tapped.
        waitFor("$day marked") { calendar.selectedDates.contains(date) }
        // Pages next to the current one also hold day cells for the same dates. Only a shown
        // CheckedTextView whose date matches is tapped.
        views(calendar).filterIsInstance<CheckedTextView>().first { it.isShown && dateOf(it) == date }.performClick()
        waitRow(content(menu).requireView().findViewById(R.id.events_recycler), event).performClick()
        waitFor("details of $event") { content(menu) is BaseEventDetailsFragment }
        waitFor("$event shown") { content(menu).requireView().findViewById<TextView>(R.id.title).text == event }
    }

    /**
     * Returns the live object inside the store's data, so properties added to it change what the
     * server sends afterwards.
     */
    private fun settings(): JsonObject = TestServer.store().data().getAsJsonObject("app_config").getAsJsonObject("settings")

    /**
     * first throws NoSuchElementException if no album file has this id.
     */
    private fun file(id: Int) = TestServer.store().data().getAsJsonArray("album_files").map { it.asJsonObject }.first { it["id"].asInt == id }

    /**
     * Reads event id n at index n-1, so it relies on the events array being stored in id order.
     * The result is JSON text such as [2,1].
     */
    private fun subscribers(event: Int) = TestServer.store().data().getAsJsonArray("events")[event - 1].asJsonObject["_subscribers"].toString()

    /** Starts the app again from its splash, as the user does, so it reads the server's config anew. */
    private fun relaunch(menu: MenuActivity): MenuActivity {
        // The old menu is finished, the splash is launched, and the menu activity it starts is
        // returned. Callers must use the returned activity from then on.
        menu.finish()
        launch<SplashActivity>(Intent(menu, SplashActivity::class.java))
        return launch(nextStartedActivity("the menu"))
    }

    /** Scrolls a list laid out on a phone-sized screen down past its end, as a swipe does. */
    private fun scrollDown(list: RecyclerView) {
        // An unattached RecyclerView has no size. Measuring at exactly 320 by 400 pixels lays out
        // only a screen's worth of rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 320, 400)
        // A scroll this large goes past the end of the content. The list stops it at its last row,
        // as a swipe to the end would.
        list.scrollBy(0, 1_000_000)
    }

    /**
     * Day cells return their date only through a getDate method, which is found and called by
     * reflection. The returned object is compared with CalendarDay.
     */
    private fun dateOf(dayView: View) = dayView.javaClass.getMethod("getDate").apply { isAccessible = true }.invoke(dayView)

    /**
     * The elvis operator binds tighter than >, so a missing drawable or bitmap counts as width 0.
     */
    private fun showsImage(root: View) = views(root).any { ((it as? ImageView)?.drawable as? BitmapDrawable)?.bitmap?.width ?: 0 > 0 }

    /**
     * Returns the root and then every descendant in depth-first preorder. Index-based picks such
     * as the collage's second image rely on this order.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()
}
