/*
 * Checks the app's prompts through ShadowDialog. The server's popups appear when their sections
 * open, the rate prompt follows a call counter, and the share prompt follows time spent in the
 * app. The second test keeps the ActivityController so it can pause and resume the menu, and it
 * advances the main looper's clock to imitate hours of use. Prompt counts come from
 * ShadowDialog.getShownDialogs, which only grows, so each assertion compares totals.
 */
package com.ralvevex.app13351.jobs

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.ralvevex.app13351.R
import com.ralvevex.app13351.TestServer
import com.ralvevex.app13351.activity.menu.MenuActivity
import com.ralvevex.app13351.activity.splash.SplashActivity
import com.ralvevex.app13351.grantAppPermissions
import com.ralvevex.app13351.nextStartedActivity
import com.ralvevex.app13351.signIn
import com.ralvevex.app13351.startApp
import com.ralvevex.app13351.textsOf
import com.ralvevex.app13351.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** J43: the server's popups show on their sections; the rate and share prompts follow their counters. */
@RunWith(RobolectricTestRunner::class)
class MarketingPromptsTest {

    @Test
    fun aServerPopupShowsWhenItsSectionOpensAndItsButtonOpensTheLink() {
        val menu = startApp()
        openSection(menu, "Events")
        // The popup is read from the latest dialog's decor view once it shows the Events popup's
        // title.
        waitFor("events popup") { ShadowDialog.getLatestDialog()?.let { textsOf(it.window!!.decorView).contains("Summer market") } == true }
        click(ShadowDialog.getLatestDialog().window!!.decorView, "See events")
        // The popup's button opens a view intent for the server's base URL followed by
        // share/event/2.
        assertEquals("${System.getProperty("app.server.url")}share/event/2", nextStartedActivity("the link").dataString)

        openSection(menu, "Shop")
        waitFor("shop popup without a link") { ShadowDialog.getLatestDialog()?.let { textsOf(it.window!!.decorView).contains("Fresh beans") } == true }
        // A popup without a link keeps its action button hidden.
        assertFalse(ShadowDialog.getLatestDialog().findViewById<View>(R.id.action_btn).isShown)
    }

    /** BaseActivity times the visits with System.currentTimeMillis: instrumented, it reads Robolectric's clock. */
    @Test
    @org.robolectric.annotation.Config(instrumentedPackages = ["com.ralvevex.app13351.activity.base"])
    fun theRatePromptComesEveryFifthAskUntilRatedAndTheSharePromptAfterAnHourOfUse() {
        TestServer.start()
        grantAppPermissions()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // The menu is built from the intent the splash started, and the controller is kept for the
        // pause and resume steps.
        val controller = Robolectric.buildActivity(MenuActivity::class.java, nextStartedActivity("the menu")).setup()
        val menu = controller.get()
        signIn(menu)
        val prompts = { ShadowDialog.getShownDialogs().size }

        // Four calls show nothing and the fifth shows the rate prompt, so the total goes from 0 to
        // 1.
        repeat(4) { menu.navigationController.attemptShowRateDialog() }
        assertEquals(0, prompts())
        menu.navigationController.attemptShowRateDialog()
        assertEquals(1, prompts())
        click(ShadowDialog.getLatestDialog().window!!.decorView, "Not now")
        // After Not now the count starts again, so four more calls show nothing and the fifth
        // shows a second prompt.
        repeat(4) { menu.navigationController.attemptShowRateDialog() }
        assertEquals(1, prompts())
        menu.navigationController.attemptShowRateDialog()
        assertEquals(2, prompts())
        click(ShadowDialog.getLatestDialog().window!!.decorView, "Rate")
        assertEquals("market://details?id=${menu.packageName}", nextStartedActivity("the store").dataString)
        // Once Rate has opened the store link, even ten more calls show no prompt.
        repeat(10) { menu.navigationController.attemptShowRateDialog() }
        assertEquals(2, prompts())

        // Moves the looper clock forward by the given hours, then pauses and resumes the activity
        // so it records the time spent.
        val use = { hours: Long -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(hours)); controller.pause().resume() }
        use(0)
        assertEquals(2, prompts())
        use(1)
        // A visit of 0 hours adds nothing. After one hour of use the share prompt appears, making
        // 3 dialogs in all.
        assertEquals(3, prompts())
        click(ShadowDialog.getLatestDialog().window!!.decorView, "Not now")
        use(0)
        assertEquals(3, prompts())
        use(1)
        assertEquals(4, prompts())
        click(ShadowDialog.getLatestDialog().window!!.decorView, "Share")
        assertEquals("${System.getProperty("app.server.url")}share/app",
            nextStartedActivity("the share sheet").getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        // After Share, even five more hours bring no new prompt.
        use(5)
        assertEquals(4, prompts())
    }

    /**
     * Clicks the first TextView in depth-first order whose text matches exactly. The !! fails the
     * test if there is none.
     */
    private fun click(root: View, text: String) {
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(root)!!.performClick()
    }
}
