/*
 * Checks what the app does when the server refuses its tokens. The tokens are spent or revoked
 * through direct HTTP calls made outside the app, then the account section is opened so the app
 * must call the server. The first test expects a refresh and a retried call with a new access
 * token. The second expects a logout and the sign-in screen.
 */
package com.ralvevex.app13351.jobs

import com.ralvevex.app13351.fragment.account.MyAccountFragment
import com.ralvevex.app13351.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app13351.signIn
import com.ralvevex.app13351.startApp
import com.ralvevex.app13351.textsOf
import com.ralvevex.app13351.waitFor
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J04: a refused access token is refreshed and the call sent again; a refused refresh logs out and asks to sign in. */
@RunWith(RobolectricTestRunner::class)
class SessionTest {

    @Test
    fun aRefusedAccessTokenIsRefreshedAndTheCallRetried() {
        val menu = startApp()
        signIn(menu)
        val old = menu.accountManager.restoreAccessToken()!!
        // Logging out with the app's current access token makes the server refuse it, which forces
        // the refresh path when the profile loads.
        call("POST", "Client/Logout", "{}", old)
        openSection(menu, "My account")
        waitFor("my profile") { (content(menu) as? BaseMyProfileFragment)?.view?.let { textsOf(it).contains("Maya Levi") } == true }
        assertNotEquals(old, menu.accountManager.restoreAccessToken())
        assertTrue(menu.accountManager.isAccountExist())
    }

    @Test
    fun aRefusedRefreshTokenLogsOutAndOpensSignIn() {
        val menu = startApp()
        signIn(menu)
        // The app's refresh token is spent from outside first, so after the logout below the app's
        // own refresh attempt is expected to be refused.
        call("POST", "account/App/RefreshToken", """{"refresh_token":"${menu.accountManager.restoreRefreshToken()}"}""")
        call("POST", "Client/Logout", "{}", menu.accountManager.restoreAccessToken())
        openSection(menu, "My account")
        waitFor("sign-in screen") { content(menu) is MyAccountFragment }
        assertFalse(menu.accountManager.isAccountExist())
        assertFalse(menu.accountManager.isTokenExist())
    }

    /** A call to the server stand-in from elsewhere (another device of the same user). */
    private fun call(method: String, path: String, json: String, token: String? = null) {
        val c = java.net.URL(System.getProperty("app.server.url") + path).openConnection() as java.net.HttpURLConnection
        c.requestMethod = method
        token?.let { c.setRequestProperty("Authorization", "bearer $it") }
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write(json.toByteArray()) }
        // Any status of 300 or above, such as 401, throws IllegalStateException with the path and
        // code, which stops the test at a failed setup call.
        check(c.responseCode < 300) { "$path: ${c.responseCode}" }
    }
}
