/*
 * Drives the app's account flows end to end under Robolectric and checks both what the screens
 * show and what the TestServer recorded. Each test starts the app with startApp, walks the drawer
 * and account screens through the Forms helpers, and then compares the UI with the server's
 * answers. Forms finds views only once they are shown and waits on asynchronous work through
 * waitFor. It captures toasts by clearing the recorded ones before an action, and calls the server
 * directly over HttpURLConnection to read tokens, statuses and sent mail. Tests share process-wide
 * state: a system property read by Google sign-in, cleared after each test, and the server's data
 * store, which some tests change mid-test.
 */
package com.ralvevex.app13351.jobs

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonObject
import com.ralvevex.app13351.R
import com.ralvevex.app13351.TestServer
import com.ralvevex.app13351.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app13351.activity.menu.MenuActivity
import com.ralvevex.app13351.fragment.account.MyAccountFragment
import com.ralvevex.app13351.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app13351.fragment.account.websociallogin.WebSocialLoginFragment
import com.ralvevex.app13351.fragment.shop.mycart.BaseCartFragment
import com.ralvevex.app13351.fragment.shop.finalize.BaseFinalizePurchaseFragment
import com.ralvevex.app13351.latestToast
import com.ralvevex.app13351.nextStartedActivity
import com.ralvevex.app13351.openDrawerItem
import com.ralvevex.app13351.rowTexts
import com.ralvevex.app13351.signIn
import com.ralvevex.app13351.startApp
import com.ralvevex.app13351.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J08-J12: signing in, signing up, password reset, social login and logging out, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {

    /**
     * Runs after every test because googleSignInUsesTheDevicesAccount sets this property, and the
     * cancelled Google sign-in test expects to start without that account already in place.
     */
    @After
    fun clearGoogleAccount() {
        System.clearProperty("google.signin.account")
    }

    /**
     * A guest opening My account lands on sign-up (see Forms.accountScreen), so the test first
     * switches to sign-in. Success means a stored account and the content no longer being
     * MyAccountFragment. The checks that follow are the stored e-mail and the drawer's logout row
     * becoming visible.
     */
    @Test
    fun signsInWithEmailAndPasswordFromTheDrawersMyAccountRow() {
        val menu = Forms.accountScreen(startApp())
        Forms.shown<View>(menu, R.id.goToSignInBtn).performClick()
        Forms.type(menu, R.id.email_edit, "maya.levi@example.com")
        Forms.type(menu, R.id.password_edit, "maya12345")
        Forms.shown<View>(menu, R.id.loginBtn).performClick()
        waitFor("signed in") { menu.accountManager.isAccountExist() && Forms.screen(menu) !is MyAccountFragment }
        assertEquals("maya.levi@example.com", menu.accountManager.restoreAccount()!!.email)
        assertEquals(View.VISIBLE, menu.findViewById<View>(R.id.logout_container).visibility)
    }

    @Test
    fun signInChecksTheFormAndShowsTheServersRefusal() {
        // The client rejects a malformed e-mail and an empty password with the same message. A
        // wrong password then reaches the server, whose refusal only has to produce some toast,
        // and the form must stay on screen with no account stored.
        val menu = Forms.accountScreen(startApp())
        Forms.shown<View>(menu, R.id.goToSignInBtn).performClick()
        Forms.type(menu, R.id.email_edit, "maya.levi@")
        Forms.type(menu, R.id.password_edit, "maya12345")
        Forms.shown<View>(menu, R.id.loginBtn).performClick()
        assertEquals("This field is required", Forms.error(menu, R.id.email_layout))
        Forms.type(menu, R.id.email_edit, "maya.levi@example.com")
        Forms.type(menu, R.id.password_edit, "")
        Forms.shown<View>(menu, R.id.loginBtn).performClick()
        // Correcting the e-mail clears its error, so the message now sits on the password field
        // alone.
        assertEquals(null, Forms.error(menu, R.id.email_layout))
        assertEquals("This field is required", Forms.error(menu, R.id.password_layout))
        // Neither refused attempt left a token behind.
        assertFalse(menu.accountManager.isTokenExist())

        Forms.type(menu, R.id.email_edit, "maya.levi@example.com")
        Forms.type(menu, R.id.password_edit, "wrong-password")
        // toastAfter only waits for the refusal toast; its text is not checked here.
        Forms.toastAfter { Forms.shown<View>(menu, R.id.loginBtn).performClick() }
        assertFalse(menu.accountManager.isAccountExist())
        assertTrue(Forms.shown<View>(menu, R.id.sign_in_root_layout).isShown)
    }

    @Test
    fun loginPopupOfferedToAGuestResetsThePasswordAndSignsIn() {
        // Uses the login popup that the app opens for a guest by itself, allowing up to 25 seconds
        // for it to appear. A reset for an address the server does not know ends in a toast. The
        // reset for a known address sends one mail, and an outbox holding only that address proves
        // the first attempt sent nothing. The popup then falls back to its login form and signs
        // in.
        val menu = startApp()
        val popup = Forms.dialog(menu, BaseLoginDialogFragment.TAG, 25_000)
        popup.findViewById<View>(R.id.go_to_sign_in_btn).performClick()
        popup.findViewById<View>(R.id.forgot_password_tv).performClick()
        popup.findViewById<EditText>(R.id.forgot_email_edit).setText("nobody@example.com")
        val reset = popup.findViewById<TextView>(R.id.forgot_password_button)
        Forms.toastAfter { reset.performClick() }
        // The button's text is empty while its request runs, so waiting for the label to return
        // keeps the next click from landing while the first reset is still pending.
        waitFor("the reset button back from its progress") { !reset.text.isNullOrEmpty() }
        popup.findViewById<EditText>(R.id.forgot_email_edit).setText("tom.cohen@example.com")
        assertEquals("We sent you a new password", Forms.toastAfter { popup.findViewById<View>(R.id.forgot_password_button).performClick() })
        assertEquals(listOf("tom.cohen@example.com"), Forms.outbox().map { it["to"].asString })
        assertTrue(popup.findViewById<View>(R.id.login_button).isShown)
        popup.findViewById<EditText>(R.id.email_edit).setText("tom.cohen@example.com")
        popup.findViewById<EditText>(R.id.password_edit).setText("tom12345")
        popup.findViewById<View>(R.id.login_button).performClick()
        waitFor("signed in by the popup") { menu.accountManager.isAccountExist() && !popup.isShown }
        assertEquals("Tom", menu.accountManager.restoreAccount()!!.firstName)
    }

    @Test
    fun signsUpANewAccountAndIsSignedIn() {
        // After sign-up the app holds the new account. The token endpoint answering 200 for the
        // same credentials shows the account exists on the server with that password.
        val menu = Forms.accountScreen(startApp())
        Forms.type(menu, R.id.sign_up_email_edit, "new.client@example.com")
        Forms.type(menu, R.id.sign_up_password_edit, "secret12")
        Forms.type(menu, R.id.confirm_password_edit, "secret12")
        Forms.shown<View>(menu, R.id.sign_up_btn).performClick()
        waitFor("signed up") { menu.accountManager.isAccountExist() && Forms.screen(menu) !is MyAccountFragment }
        assertEquals("new.client@example.com", menu.accountManager.restoreAccount()!!.email)
        assertEquals(200, Forms.tokenStatus("new.client@example.com", "secret12"))
    }

    @Test
    fun signUpChecksEmailAndMatchingPasswordsAndShowsTheServersRefusal() {
        // A password containing a space leaves the field empty, so the field itself refused it.
        // The next click therefore fails on the password once the e-mail is fixed.
        val menu = Forms.accountScreen(startApp())
        Forms.type(menu, R.id.sign_up_email_edit, "not-an-email")
        Forms.type(menu, R.id.sign_up_password_edit, "my pass")
        assertEquals("", Forms.shown<EditText>(menu, R.id.sign_up_password_edit).text.toString())
        Forms.shown<View>(menu, R.id.sign_up_btn).performClick()
        assertEquals("This field is required", Forms.error(menu, R.id.sign_up_email_layout))
        Forms.type(menu, R.id.sign_up_email_edit, "new.client@example.com")
        Forms.shown<View>(menu, R.id.sign_up_btn).performClick()
        assertEquals("This field is required", Forms.error(menu, R.id.sign_up_password_layout))

        Forms.type(menu, R.id.sign_up_password_edit, "secret12")
        Forms.type(menu, R.id.confirm_password_edit, "secret13")
        Forms.shown<View>(menu, R.id.sign_up_btn).performClick()
        // A mismatched confirmation is reported on the password layout, not on the confirmation
        // field.
        assertEquals("The passwords do not match", Forms.error(menu, R.id.sign_up_password_layout))
        // A 400 from the token endpoint confirms the refused sign-up created no account.
        assertEquals(400, Forms.tokenStatus("new.client@example.com", "secret12"))

        // Signing up with an address already registered ends in a refusal toast. The existing
        // account still gets a token with its original password, so it was not overwritten.
        Forms.type(menu, R.id.sign_up_email_edit, "maya.levi@example.com")
        Forms.type(menu, R.id.confirm_password_edit, "secret12")
        Forms.toastAfter { Forms.shown<View>(menu, R.id.sign_up_btn).performClick() }
        assertFalse(menu.accountManager.isAccountExist())
        assertEquals(200, Forms.tokenStatus("maya.levi@example.com", "maya12345"))
    }

    @Test
    fun signInHidesTheSocialLoginRowWhenTheLoginTypesCannotBeHad() {
        // Setting login_types to a plain string in the server store after start-up affects only
        // the requests that come later. Opening sign-in then shows a toast and hides the separator
        // that introduces the social login row.
        val menu = Forms.accountScreen(startApp())
        TestServer.store().data().addProperty("login_types", "unavailable")
        Forms.toastAfter { Forms.shown<View>(menu, R.id.goToSignInBtn).performClick() }
        assertFalse(menu.window.decorView.findViewById<View>(R.id.login_or_text).isShown)
    }

    @Test
    fun forgotPasswordSendsTheResetMailAndReturnsToSignIn() {
        // This forgot-password form on the account screen uses different view ids (emailEdit,
        // forgotPasswordButton) from the popup's. After the success toast it must return to
        // sign-in, with exactly one mail sent to the entered address.
        val menu = Forms.accountScreen(startApp())
        Forms.shown<View>(menu, R.id.goToSignInBtn).performClick()
        Forms.shown<View>(menu, R.id.forgot_password_tv).performClick()
        Forms.type(menu, R.id.emailEdit, "dana.ross@example.com")
        assertEquals("We sent you a new password", Forms.toastAfter { Forms.shown<View>(menu, R.id.forgotPasswordButton).performClick() })
        // Used only for its wait: shown waits until the sign-in layout is displayed again.
        Forms.shown<View>(menu, R.id.sign_in_root_layout)
        assertEquals(listOf("dana.ross@example.com"), Forms.outbox().map { it["to"].asString })
    }

    @Test
    fun forgotPasswordChecksTheAddressAndShowsAnUnknownOne() {
        // An address without a domain is stopped on the client. An unknown but well-formed address
        // reaches the server, whose refusal appears as the generic internal-error toast. The form
        // stays open and no mail goes out.
        val menu = Forms.accountScreen(startApp())
        Forms.shown<View>(menu, R.id.goToSignInBtn).performClick()
        Forms.shown<View>(menu, R.id.forgot_password_tv).performClick()
        Forms.type(menu, R.id.emailEdit, "dana.ross")
        Forms.shown<View>(menu, R.id.forgotPasswordButton).performClick()
        assertEquals("This field is required", Forms.error(menu, R.id.emailLayout))
        Forms.type(menu, R.id.emailEdit, "nobody@example.com")
        assertEquals("An internal server error occurred", Forms.toastAfter { Forms.shown<View>(menu, R.id.forgotPasswordButton).performClick() })
        assertTrue(Forms.shown<View>(menu, R.id.emailEdit).isShown)
        assertTrue(Forms.outbox().isEmpty())
    }

    @Test
    fun socialWebLoginSignsInWithTheTokensOfTheRedirect() {
        // The provider at position 1 signs in through a web page. After the terms dialog is
        // accepted, webLogin feeds the provider's redirect to the app, and the e-mail from those
        // tokens must end up stored.
        val menu = Forms.signInScreen(startApp())
        Forms.loginType(menu, 1).performClick()
        Forms.agree()
        webLogin(menu)
        waitFor("signed in") { menu.accountManager.isAccountExist() && Forms.screen(menu) !is MyAccountFragment }
        assertEquals("dana.ross@example.com", menu.accountManager.restoreAccount()!!.email)
    }

    @Test
    fun socialWebLoginFromTheLoginPopupAndTheCheckoutDialog() {
        // Repeats the web login from the two other places that offer it: the guest popup and the
        // login dialog opened from checkout. The first session is logged out in between, so the
        // second start is a guest again.
        val fromPopup = startApp()
        val popup = Forms.dialog(fromPopup, BaseLoginDialogFragment.TAG, 25_000)
        Forms.loginType(fromPopup, 1, popup).performClick()
        webLogin(fromPopup)
        // From the popup, the login is finished once the content is no longer
        // WebSocialLoginFragment.
        waitFor("signed in from the popup") { fromPopup.accountManager.isAccountExist() && Forms.screen(fromPopup) !is WebSocialLoginFragment }

        LoggedUserSessionHelper.logOutUser(fromPopup.accountManager)

        val fromCheckout = startApp()
        Ui.openProduct(fromCheckout, listOf("Coffee", "Capsules"), "Espresso capsules", true)
        Ui.addToCart(fromCheckout, R.id.go_to_cart_btn)
        Ui.await<BaseCartFragment>(fromCheckout)
        Ui.view<View>(fromCheckout, R.id.checkout).performClick()
        Ui.await<BaseFinalizePurchaseFragment>(fromCheckout).requireView().findViewById<View>(R.id.log_in_btn).performClick()
        // The checkout login dialog belongs to the current content fragment's
        // childFragmentManager, not to the activity. It is captured inside the wait so the
        // instance found by the successful poll is used afterwards.
        var dialog: DialogFragment? = null
        waitFor("checkout login dialog") {
            dialog = Forms.screen(fromCheckout)!!.childFragmentManager.findFragmentByTag(BaseLoginDialogFragment.TAG) as? DialogFragment
            dialog?.dialog?.isShowing == true
        }
        // The provider rows live in the dialog's own window, so its decor view is passed as the
        // root to search.
        Forms.loginType(fromCheckout, 1, dialog!!.dialog!!.window!!.decorView).performClick()
        webLogin(fromCheckout)
        // After the login the app must come back to the finalize-purchase screen.
        waitFor("signed in back on the checkout") { fromCheckout.accountManager.isAccountExist() && Forms.screen(fromCheckout) is BaseFinalizePurchaseFragment }
    }

    /** Follows the provider's page of the web login shown to its redirect, which carries the tokens of Dana's account. */
    private fun webLogin(menu: MenuActivity) {
        val web = Forms.shown<WebView>(menu, R.id.webView)
        waitFor("the provider's page") { shadowOf(web).lastLoadedUrl != null }
        // Robolectric's WebView does not load pages, so the test fetches the last requested URL
        // itself. Redirects are turned off so that the 302 and its Location header can be read
        // instead of followed.
        val page = java.net.URL(shadowOf(web).lastLoadedUrl).openConnection() as java.net.HttpURLConnection
        page.instanceFollowRedirects = false
        assertEquals(302, page.responseCode)
        // Handing the Location to the app's WebViewClient stands in for the page's navigation. A
        // true result means the client took the URL over instead of letting the WebView load it.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, page.getHeaderField("Location")))
    }

    @Test
    fun googleSignInUsesTheDevicesAccount() {
        // The Google sign-in takes the device account from this property, so it is set before the
        // app starts. Position 0 in the login types is that provider, and the signed-in profile's
        // first name is checked.
        System.setProperty("google.signin.account", "tom.cohen@example.com")
        val menu = Forms.signInScreen(startApp())
        Forms.loginType(menu, 0).performClick()
        Forms.agree()
        waitFor("signed in") { menu.accountManager.isAccountExist() && Forms.screen(menu) !is MyAccountFragment }
        assertEquals("Tom", menu.accountManager.restoreAccount()!!.firstName)
    }

    @Test
    fun socialLoginReportsInactiveProvidersAndACancelledGoogleSignIn() {
        // The provider at position 2 is inactive and only shows a toast. Google sign-in without
        // the account property starts another activity. Returning RESULT_CANCELED with no data to
        // the menu must give a toast starting with "Error: ", leave no token and keep the sign-in
        // form shown.
        val menu = Forms.signInScreen(startApp())
        assertEquals("Coming soon", Forms.toastAfter { Forms.loginType(menu, 2).performClick() })
        Forms.loginType(menu, 0).performClick()
        Forms.agree()
        val google = nextStartedActivity("the Google sign-in")
        assertTrue(Forms.toastAfter { shadowOf(menu).receiveResult(google, Activity.RESULT_CANCELED, null) }.startsWith("Error: "))
        assertFalse(menu.accountManager.isTokenExist())
        assertTrue(menu.window.decorView.findViewById<View>(R.id.sign_in_root_layout)?.isShown == true)
    }

    @Test
    fun logOutFromTheDrawerEndsTheSessionOnTheServer() {
        // The access token is kept from before logout. Polling until the local account is gone and
        // the server answers 401 to that old token proves the session ended on the server and not
        // only on the device.
        val menu = startApp()
        signIn(menu)
        val token = menu.accountManager.restoreAccessToken()
        Forms.openDrawer(menu)
        menu.findViewById<View>(R.id.logout_container).performClick()
        waitFor("logged out") { !menu.accountManager.isAccountExist() && Forms.status("GET", "Client/AppProfile", token) == 401 }
        // The drawer's logout row hides again once no one is signed in.
        assertEquals(View.GONE, menu.findViewById<View>(R.id.logout_container).visibility)
    }
}

/** Finding, filling and waiting for the views of the account, profile and content screens. */
internal object Forms {
    /**
     * Returns the fragment in the activity's content container, or null while none is attached.
     * The tests treat the content moving off MyAccountFragment as a finished login.
     */
    fun screen(menu: MenuActivity): Fragment? = menu.supportFragmentManager.findFragmentById(R.id.content)

    /** The view with the id on the screen, once it is shown. */
    fun <T : View> shown(menu: MenuActivity, id: Int): T {
        // The wait passes only when the view exists in the window and isShown, which requires it
        // and all its ancestors to be visible. Searching the decor view also finds views outside
        // the content container. The wait's label uses the id's resource entry name.
        waitFor("view ${menu.resources.getResourceEntryName(id)}") { menu.window.decorView.findViewById<View>(id)?.isShown == true }
        return menu.window.decorView.findViewById(id)
    }

    /**
     * Waits for the field to be shown, then replaces its whole text; an empty string clears it.
     */
    fun type(menu: MenuActivity, id: Int, text: String) = shown<EditText>(menu, id).setText(text)

    /**
     * Returns null when the layout shows no error.
     */
    fun error(menu: MenuActivity, id: Int): String? = shown<TextInputLayout>(menu, id).error?.toString()

    /** The text of the toast the action leads to. */
    fun toastAfter(action: () -> Unit): String {
        // Clearing Robolectric's recorded toasts first means a toast from an earlier step cannot
        // satisfy the wait, so the action must raise a new one.
        ShadowToast.reset()
        action()
        waitFor("toast") { latestToast() != null }
        return latestToast()!!
    }

    /** Presses "Agree" on the terms dialog shown last. */
    fun agree() = (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    /** The account screen a guest gets from the drawer's "My account" row: it opens on sign-up. */
    fun accountScreen(menu: MenuActivity): MenuActivity {
        // Returns the same activity so calls chain, as in Forms.accountScreen(startApp()).
        openDrawerItem(menu, "My account")
        shown<View>(menu, R.id.sign_up_root_layout)
        return menu
    }

    fun signInScreen(menu: MenuActivity): MenuActivity {
        // Starts from accountScreen, switches to sign-in and waits for its layout, so callers
        // always begin on a displayed sign-in form.
        accountScreen(menu)
        shown<View>(menu, R.id.goToSignInBtn).performClick()
        shown<View>(menu, R.id.sign_in_root_layout)
        return menu
    }

    /** The provider icon at the position of the server's login types (Google, Facebook, Twitter). */
    fun loginType(menu: MenuActivity, position: Int, root: View? = null): View {
        // The root lets callers search a dialog's window, whose views are not under the activity's
        // decor view. It waits for exactly three rows and calls rowTexts, as row does, before
        // getChildAt reads a row by its position among the children.
        val list = root?.findViewById(R.id.rv_login_types) ?: shown<RecyclerView>(menu, R.id.rv_login_types)
        waitFor("login types") { list.adapter?.itemCount == 3 }
        list.rowTexts()
        return list.getChildAt(position).findViewById(R.id.socialLoginIv)
    }

    fun openDrawer(menu: MenuActivity) {
        // Clicks the first ImageButton among the toolbar's direct children as the drawer toggle;
        // first throws if there is none.
        val toolbar = screen(menu)!!.requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is android.widget.ImageButton }.performClick()
    }

    /** The content of the dialog fragment with the tag, once shown. */
    fun dialog(menu: MenuActivity, tag: String, timeoutMs: Long = 15_000): View {
        // A dialog fragment counts as shown only once its Dialog exists and is showing, not merely
        // once the fragment is added. The view returned is the dialog window's decor view, where
        // its views live.
        waitFor("dialog $tag", timeoutMs) { (menu.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog?.isShowing == true }
        return (menu.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog!!.window!!.decorView
    }

    /** The row of the list showing the text, once laid out. */
    fun row(list: RecyclerView, text: String): View {
        // The row is captured inside the wait so the view matched on the successful poll is
        // returned. Each poll calls rowTexts again and compares the texts gathered by textsOf from
        // every child.
        var row: View? = null
        waitFor("row $text") {
            list.rowTexts()
            row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { com.ralvevex.app13351.textsOf(it).contains(text) }
            row != null
        }
        return row!!
    }

    /** The account the server stand-in holds for the e-mail and password, as its owner's app reads it. */
    fun serverAccount(email: String, password: String): JsonObject {
        // Gets a token with the password grant, then reads the profile with the access_token field
        // from that JSON response.
        val token = call("POST", "Token", form = "username=$email&password=$password&grant_type=password&role=1").second
        return com.google.gson.JsonParser.parseString(call("GET", "Client/AppProfile",
                com.google.gson.JsonParser.parseString(token).asJsonObject["access_token"].asString).second).asJsonObject
    }

    /** The HTTP status the server stand-in answers, with the access token given. */
    fun status(method: String, path: String, token: String? = null, form: String? = null) = call(method, path, token, form).first

    fun call(method: String, path: String, token: String? = null, form: String? = null): Pair<Int, String> {
        // Appends the path to the app.server.url system property as is, with no separator added,
        // so that property must be set before any call.
        val c = java.net.URL(System.getProperty("app.server.url") + path).openConnection() as java.net.HttpURLConnection
        c.requestMethod = method
        // The Bearer header is added only when a token is given.
        token?.let { c.setRequestProperty("Authorization", "Bearer $it") }
        // A form body turns on output and sends the string's UTF-8 bytes as form-encoded content.
        // Nothing is URL-encoded here, so callers pass values ready to send.
        form?.let {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            c.outputStream.use { o -> o.write(it.toByteArray()) }
        }
        // A status under 300 reads the input stream and any other reads the error stream, which
        // may be null. For example, a 401 with no body gives (401, "").
        return c.responseCode to ((if (c.responseCode < 300) c.inputStream else c.errorStream)?.use { String(it.readBytes()) } ?: "")
    }

    /** Whether the server lets the e-mail and password sign in (200) or not (400). */
    fun tokenStatus(email: String, password: String) =
            status("POST", "Token", form = "username=$email&password=$password&grant_type=password&role=1")

    /** The mails the server stand-in has sent. */
    @Suppress("UNCHECKED_CAST")
    fun outbox(): List<JsonObject> =
        appserver.Store::class.java.getDeclaredField("outbox").apply { isAccessible = true }.get(TestServer.store()) as List<JsonObject>
}
