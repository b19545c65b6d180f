/*
 * Checks how start-up applies the server's gating settings. With a private-app config, the splash
 * leads to a separate login activity before the menu. With a blocked config, it leads to a block
 * screen, and the block screen also takes over mid-session once the server's data turns blocked.
 * Each test starts the TestServer with its own config file, grants permissions and runs
 * SplashActivity. It then follows the next started-activity intent by hand, because Robolectric
 * records started activities instead of opening them.
 */
package com.ralvevex.app13351.jobs

import android.widget.EditText
import com.ralvevex.app13351.R
import com.ralvevex.app13351.TestServer
import com.ralvevex.app13351.activity.BlockScreenActivity
import com.ralvevex.app13351.activity.menu.MenuActivity
import com.ralvevex.app13351.activity.privateapp.LoginTwoActivity
import com.ralvevex.app13351.activity.splash.SplashActivity
import com.ralvevex.app13351.grantAppPermissions
import com.ralvevex.app13351.launch
import com.ralvevex.app13351.nextStartedActivity
import com.ralvevex.app13351.startApp
import com.ralvevex.app13351.textsOf
import com.ralvevex.app13351.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J02: a private app asks for a sign-in before the menu and a blocked app shows only the block screen. */
@RunWith(RobolectricTestRunner::class)
class AppGatingTest {

    @Test
    fun aPrivateAppOpensItsLoginScreenFirstAndReturnsThereOnLogout() {
        TestServer.start("private.json")
        grantAppPermissions()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // The login activity is built from the intent the splash started, after checking that the
        // intent targets LoginTwoActivity.
        val screen = Robolectric.buildActivity(LoginTwoActivity::class.java, nextStartedActivity("private login").also {
            assertEquals(LoginTwoActivity::class.java.name, it.component!!.className)
        }).setup()
        waitFor("sign-in form") { screen.get().findViewById<EditText>(R.id.email_edit) != null }
        // Recreated by the system (a rotation), the login screens still lead to sign-up and back, and into the app.
        screen.recreate()
        screen.get().findViewById<android.view.View>(R.id.goToSignUpBtn).performClick()
        waitFor("sign-up form") { screen.get().findViewById<android.view.View>(R.id.goToSignInBtn)?.isShown == true }
        screen.get().findViewById<android.view.View>(R.id.goToSignInBtn).performClick()
        waitFor("sign-in form again") { screen.get().findViewById<android.view.View>(R.id.goToSignUpBtn)?.isShown == true }
        screen.recreate()
        // recreate replaces the activity instance, so the current one is fetched again before
        // typing into it.
        val login = screen.get()
        login.findViewById<EditText>(R.id.email_edit).setText("maya.levi@example.com")
        login.findViewById<EditText>(R.id.password_edit).setText("maya12345")
        login.findViewById<android.view.View>(R.id.login_btn).performClick()

        // Signing in starts the menu, which is launched from its recorded intent. The menu's
        // logout button must then start the login activity again and finish the menu.
        val menu = launch<MenuActivity>(nextStartedActivity("the menu").also {
            assertEquals(MenuActivity::class.java.name, it.component!!.className)
        })
        assertTrue(menu.accountManager.isAccountExist())
        menu.findViewById<android.view.View>(R.id.log_out_button).performClick()
        assertEquals(LoginTwoActivity::class.java.name, nextStartedActivity("private login again").component!!.className)
        assertTrue(menu.isFinishing)
        // Ends the login activity's lifecycle that the test's controller still owns.
        screen.close()
    }

    @Test
    fun aBlockedAppShowsTheBlockScreenAtStartAndWhileInUse() {
        // The blocked config makes the splash open a block screen whose only text is the blocked
        // message. A normal start then has blocked set in the server data, after which opening a
        // section must start the block screen and finish the menu.
        TestServer.start("blocked.json")
        grantAppPermissions()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val block = launch<BlockScreenActivity>(nextStartedActivity("block screen"))
        assertEquals(listOf("This app is blocked"), textsOf(block.findViewById(android.R.id.content)))

        val menu = startApp()
        TestServer.store().data().addProperty("blocked", true)
        openSection(menu, "Events")
        assertEquals(BlockScreenActivity::class.java.name, nextStartedActivity("block screen in use").component!!.className)
        assertTrue(menu.isFinishing)
    }
}
