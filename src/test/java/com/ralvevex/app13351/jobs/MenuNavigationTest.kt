package com.ralvevex.app13351.jobs

import android.app.Service
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuActivity
import com.ralvevex.app13351.activity.menu.navigationcontroller.NavigationControllerImpl
import com.ralvevex.app13351.activity.menu.navigationcontroller.SideMenu
import com.ralvevex.app13351.fragment.about.aboutus.BaseAboutUsFragment
import com.ralvevex.app13351.fragment.events.list.BaseEventsFragment
import com.ralvevex.app13351.fragment.feed.newsfeed.BaseNewsFeedFragment
import com.ralvevex.app13351.fragment.gallery.items.BaseGalleryFilesFragment
import com.ralvevex.app13351.rowTexts
import com.ralvevex.app13351.startApp
import com.ralvevex.app13351.textsOf
import com.ralvevex.app13351.waitFor
import com.yarolegovich.slidingrootnav.SlidingRootNavLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/** J03: the menu opens its first item as home and each drawer row opens its section, in all three menu types. */
@RunWith(RobolectricTestRunner::class)
class MenuNavigationTest {

    @Test
    fun homeIsTheFirstItemAndDrawerRowsOpenTheirSections() {
        val menu = startApp()
        assertTrue(content(menu) is BaseNewsFeedFragment)
        waitRow(screenList(menu), "Best flat white in town!")

        openSection(menu, "Events")
        waitFor("events") { content(menu) is BaseEventsFragment }
        waitRow(screenList(menu, R.id.events_recycler), "Latte art workshop")

        openSection(menu, "About us")
        waitFor("about us") { content(menu) is BaseAboutUsFragment }
        waitFor("about text") { textsOf(content(menu).requireView()).any { it.startsWith("A neighbourhood cafe") } }

        menu.onBackPressed()
        waitFor("back to events") { content(menu) is BaseEventsFragment }
    }

    @Test
    fun substanceAndVioletMenusBuildTheirDrawersAndOpenSections() {
        for (file in listOf("substance.json", "violet.json")) {
            val menu = startApp(file)
            assertTrue(content(menu) is BaseNewsFeedFragment)
            waitRow(screenList(menu), "Best flat white in town!")
            val rows = drawer(menu).rowTexts()
            assertTrue("$file: $rows", rows.containsAll(listOf("News", "Shop", "Gallery", "Chat", "Our menu")))

            openSection(menu, "Gallery")
            waitFor("$file gallery") { content(menu) is BaseGalleryFilesFragment }
            waitFor("$file gallery files") { screenList(menu).adapter!!.itemCount > 0 }
            menu.finish()
        }
    }
}

internal fun drawer(menu: MenuActivity): RecyclerView = menu.findViewById(R.id.navigation_recycler)

/** Opens the drawer with the screen's toolbar button and clicks the row of the section, as the user does. */
internal fun openSection(menu: MenuActivity, name: String) {
    val frame = openSideMenu(menu)
    rowOf(drawer(menu), name)!!.performClick()
    waitFor("drawer closed") { menu.window.decorView.draw(frame); !sideMenu(menu).isMenuOpen }
}

/** Opens the drawer with the screen's toolbar button; it slides as the screen is drawn, so each wait step draws a frame. */
internal fun openSideMenu(menu: MenuActivity): Canvas {
    val toolbar = views(content(menu).requireView()).filterIsInstance<Toolbar>().first()
    views(toolbar).filterIsInstance<ImageButton>().first().performClick()
    val frame = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
    waitFor("drawer open") { menu.window.decorView.draw(frame); sideMenu(menu).isMenuOpen }
    return frame
}

private fun sideMenu(menu: MenuActivity) =
    NavigationControllerImpl::class.java.getDeclaredField("sideMenu").apply { isAccessible = true }.get(menu.navigationController) as SideMenu

/** The drawer's row showing the text, where the open drawer lays it out on the screen ([rowOf] lays the list out for reading it). */
internal fun drawerRowOnScreen(menu: MenuActivity, name: String): View {
    val rows = drawer(menu)
    val position = rows.getChildAdapterPosition(rowOf(rows, name)!!)
    menu.window.decorView.requestLayout()
    shadowOf(android.os.Looper.getMainLooper()).idle()
    rows.scrollToPosition(position)
    shadowOf(android.os.Looper.getMainLooper()).idle()
    return (0 until rows.childCount).map { rows.getChildAt(it) }.first { textsOf(it).contains(name) }
}

/** Checks that the view lies beside the Blueberry menu's content, which the open drawer pushes aside, and not under it. */
internal fun assertBesideContent(menu: MenuActivity, view: View) {
    val content = views(menu.window.decorView).filterIsInstance<SlidingRootNavLayout>().single().getChildAt(1)
    val left = IntArray(2).also { content.getLocationOnScreen(it) }[0]
    val at = IntArray(2).also { view.getLocationOnScreen(it) }[0]
    assertTrue("view at $at..${at + view.width}, content at $left..${left + content.width}",
        view.isShown && view.width > 0 && (at + view.width <= left || at >= left + content.width))
}

private fun views(view: View): List<View> =
    listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

/** The drawer's unread-chat badge: its number while shown, else null. */
internal fun chatBadge(menu: MenuActivity): String? {
    val badge = rowOf(drawer(menu), "Chat")!!.findViewById<View>(R.id.notification_badge_view)
    return if (badge.visibility == View.VISIBLE) textsOf(badge).single() else null
}

/** Runs the services of the type the app asked the system to start, in one instance as the system would. */
internal fun <T : Service> runStartedServices(type: Class<T>, running: ServiceController<T>? = null): ServiceController<T>? {
    val app = shadowOf(RuntimeEnvironment.getApplication())
    var service = running
    while (true) {
        val intent = app.nextStartedService ?: return service
        if (intent.component?.className != type.name) continue
        service = (service ?: Robolectric.buildService(type, intent).create()).withIntent(intent).startCommand(0, 1)
    }
}

