package com.ralvevex.app13351.jobs

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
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
        waitFor("events popup") { ShadowDialog.getLatestDialog()?.let { textsOf(it.window!!.decorView).contains("Summer market") } == true }
        click(ShadowDialog.getLatestDialog().window!!.decorView, "See events")
        assertEquals("${System.getProperty("app.server.url")}share/event/2", nextStartedActivity("the link").dataString)
    }

        private fun click(root: View, text: String) {
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(root)!!.performClick()
    }
}
