/*
 * Covers the splash's start-up path. The splash reads the menu and app configuration from the
 * TestServer and either starts MenuActivity or stays put with a toast when the configuration is
 * rejected. The server is restarted with the default config before each test, and the rejection
 * test restarts it again with each of its own files.
 */
package com.ralvevex.app13351.jobs

import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.TestServer
import com.ralvevex.app13351.activity.menu.MenuActivity
import com.ralvevex.app13351.activity.splash.SplashActivity
import com.ralvevex.app13351.grantAppPermissions
import com.ralvevex.app13351.latestToast
import com.ralvevex.app13351.launch
import com.ralvevex.app13351.nextStartedActivity
import com.ralvevex.app13351.rowTexts
import com.ralvevex.app13351.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J01: the splash loads the menu and app config from the server, stores them and opens the menu. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Before
    fun setUp() {
        TestServer.start()
        grantAppPermissions()
    }

    @Test
    fun splashReachesTheMenuWithTheServersItemsInTheDrawer() {
        // Nothing is opened automatically; the intent the splash started is checked and then
        // launched by hand.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val intent = nextStartedActivity("the menu")
        assertEquals(MenuActivity::class.java.name, intent.component!!.className)

        val menu = launch<MenuActivity>(intent)
        val rows = menu.findViewById<RecyclerView>(R.id.navigation_recycler).rowTexts()
        // Each item of the default config must appear among the drawer's rows, and extra rows are
        // allowed.
        for (item in listOf("News", "Shop", "Book a visit", "Events", "Gallery", "Chat", "Our menu", "About us")) {
            assertTrue("$item in $rows", rows.contains(item))
        }
    }

    @Test
    fun aConfigTheSplashRejectsKeepsTheUserOnTheSplashWithAToast() {
        // Pairs each config file with the toast it must produce. For both, no activity may be
        // started and the splash must not finish.
        for ((file, toast) in listOf("empty-menu.json" to "Menu config is wrong", "no-brand.json" to "The application brand wasn't set up")) {
            TestServer.start(file)
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            waitFor(toast) { latestToast() == toast }
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
            assertFalse(splash.isFinishing)
        }
    }
}
