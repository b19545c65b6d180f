/*
 * Signs in and drives the profile, edit-profile, contact-details and settings screens through
 * their views. Results are then checked against TestServer, either by reading stored accounts and
 * settings or by asking for tokens with old and new passwords. One test holds the server's api
 * object locked while the user types, to check that late server answers do not overwrite the form.
 * Another changes the language to a right-to-left one and restores the default Locale afterwards.
 * The private helpers at the end open the edit form and the settings screen.
 */
package com.ralvevex.app13351.jobs

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.ralvevex.app13351.MainApplication
import com.ralvevex.app13351.R
import com.ralvevex.app13351.TestServer
import com.ralvevex.app13351.activity.menu.MenuActivity
import com.ralvevex.app13351.fragment.account.usernamephonesetter.BaseUserDataInputDialog
import com.ralvevex.app13351.fragment.changepassword.SubstanceChangePasswordFragment
import com.ralvevex.app13351.fragment.chat.room.BaseChatRoomFragment
import com.ralvevex.app13351.fragment.events.list.BaseEventsFragment
import com.ralvevex.app13351.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app13351.fragment.profile.userprofile.BaseUserProfileFragment
import com.ralvevex.app13351.openDrawerItem
import com.ralvevex.app13351.rowTexts
import com.ralvevex.app13351.signIn
import com.ralvevex.app13351.startApp
import com.ralvevex.app13351.textsOf
import com.ralvevex.app13351.util.getDeviceId
import com.ralvevex.app13351.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Locale

/** J13-J17: my profile and its history tabs, other users' profiles, editing the profile, contact details and settings. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    @Test
    fun myProfileShowsTheHeaderAndTheHistoryTabsWithTheirLists() {
        val menu = startApp()
        signIn(menu)
        // Adds product 2 to the signed-in user's wish list through the API before the profile
        // opens, so the Wish list tab shows 2.
        serverCall("POST", "Wish", """{"productId":2}""", "maya.levi@example.com", "maya12345")
        openDrawerItem(menu, "My account")
        val tabs = Forms.shown<RecyclerView>(menu, R.id.tab_recycler)
        waitFor("Maya's profile") { Forms.shown<TextView>(menu, R.id.user_name).text.toString() == "Maya Levi" }
        assertEquals("4 Elm Road", Forms.shown<TextView>(menu, R.id.user_location).text.toString())
        val texts = tabs.rowTexts()
        // The tab rows give each label followed by its count. Wish list is the fourth tab, at
        // pager index 3.
        assertEquals(listOf("My posts", "0", "Purchases", "0", "Appointments", "1", "Wish list", "2"), texts)
        Forms.row(tabs, "Wish list").findViewById<View>(R.id.tab_item).performClick()
        val pager = Forms.shown<ViewPager>(menu, R.id.viewpager)
        assertEquals(3, pager.currentItem)
        // Blueberry's feed and wish tabs share one layout: the wish list is the one with an adapter
        val wishes = (0 until pager.childCount).mapNotNull { pager.getChildAt(it).findViewById<RecyclerView>(R.id.rv_my_wishlist) }.first { it.adapter != null }
        // Forms.row is called only to require that the wish list has this row.
        Forms.row(wishes, "Ceramic mug")
        // Espresso capsules cost $6.50 or 6.00 euros: a USD user sees the dollar price
        assertEquals("6.5USD", Forms.row(wishes, "Espresso capsules").findViewById<TextView>(R.id.product_price).text.toString())
    }

    @Test
    fun anotherUsersProfileOpensFromTheirPostAndMessagesThem() {
        val menu = startApp()
        signIn(menu)
        val post = Forms.row(Forms.shown(menu, R.id.recycler), "Best flat white in town!")
        // Tapping the author's name on the post opens that user's profile. Its message button then
        // opens a chat room that names the user.
        post.findViewById<View>(R.id.user_name).performClick()
        waitFor("Tom's profile") { Forms.screen(menu) is BaseUserProfileFragment }
        waitFor("Tom's name") { Forms.shown<TextView>(menu, R.id.user_name).text.toString() == "Tom Cohen" }
        Forms.shown<View>(menu, R.id.send_message_button).performClick()
        waitFor("the chat with Tom") { Forms.screen(menu) is BaseChatRoomFragment }
        assertTrue(textsOf(Forms.screen(menu)!!.requireView()).any { it.contains("Tom") })
    }

    @Test
    fun editProfileSavesTheDetailsAndChangesThePassword() {
        val menu = startApp()
        signIn(menu)
        // The server answers slowly while the user types: nothing it sends afterwards replaces the typing.
        openDrawerItem(menu, "My account")
        waitFor("Maya's profile") { Forms.shown<TextView>(menu, R.id.user_name).text.isNotEmpty() }
        // While the server is held, the form fills from the account already stored on the device,
        // and the test types new values. The server's answers arrive only after the block ends.
        whileServerBusy {
            Forms.shown<View>(menu, R.id.edit_profile_button_label).performClick()
            waitFor("the stored account") { Forms.shown<EditText>(menu, R.id.first_name_edit).text.toString() == "Maya" }
            Forms.type(menu, R.id.first_name_edit, "Mia")
            Forms.type(menu, R.id.phone_edit, "+1 555 0199")
        }
        waitFor("no refresh under way") { !Forms.shown<SwipeRefreshLayout>(menu, R.id.swipe_refresh).isRefreshing }
        // Once the refresh has finished, the typed first name must still be there.
        assertEquals("Mia", Forms.shown<EditText>(menu, R.id.first_name_edit).text.toString())
        Forms.shown<CheckBox>(menu, R.id.change_password_check).isChecked = true
        Forms.type(menu, R.id.current_password, "maya12345")
        Forms.type(menu, R.id.new_password, "newpass1")
        Forms.type(menu, R.id.confirm_new_password, "newpass1")
        assertEquals("Your settings are saved", Forms.toastAfter { Forms.shown<View>(menu, R.id.save_account).performClick() })
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("Your password was changed"))
        // Reading the account back with the new password shows both that the change was stored and
        // that the password works. The country is kept as US.
        val saved = Forms.serverAccount("maya.levi@example.com", "newpass1")
        assertEquals("Mia", saved["first_name"].asString)
        assertEquals("+1 555 0199", saved["phone_number"].asString)
        assertEquals("US", saved["account_address"].asJsonObject["country"].asString)
        // Asking for a token with the old password now gets 400 from the server.
        assertEquals(400, Forms.tokenStatus("maya.levi@example.com", "maya12345"))
    }

    @Test
    fun editProfileChecksTheFieldsAndKeepsThePasswordOnAMismatchOrAWrongOne() {
        val menu = startApp()
        signIn(menu)
        openEditProfile(menu)
        // Each check stops the save and shows its error on the field's layout: first an empty
        // first name, then a phone number that is not valid, then new passwords that differ.
        Forms.type(menu, R.id.first_name_edit, "")
        Forms.shown<View>(menu, R.id.save_account).performClick()
        assertEquals("Enter your first name", Forms.error(menu, R.id.first_name_layout))
        Forms.type(menu, R.id.first_name_edit, "Maya")
        Forms.type(menu, R.id.phone_edit, "call me")
        Forms.shown<View>(menu, R.id.save_account).performClick()
        assertEquals("Enter a valid phone number", Forms.error(menu, R.id.phone_layout))
        Forms.type(menu, R.id.phone_edit, "+1 555 0123")

        Forms.shown<CheckBox>(menu, R.id.change_password_check).isChecked = true
        Forms.type(menu, R.id.current_password, "maya12345")
        Forms.type(menu, R.id.new_password, "newpass1")
        Forms.type(menu, R.id.confirm_new_password, "newpass2")
        Forms.shown<View>(menu, R.id.save_account).performClick()
        assertEquals("The passwords do not match", Forms.error(menu, R.id.new_password_layout))
        Forms.type(menu, R.id.current_password, "wrong-password")
        Forms.type(menu, R.id.confirm_new_password, "newpass1")
        // With a wrong current password the server refuses the change. The old password still gets
        // a token (200) and the new one does not (400).
        assertEquals("An internal server error occurred", Forms.toastAfter { Forms.shown<View>(menu, R.id.save_account).performClick() })
        assertEquals(200, Forms.tokenStatus("maya.levi@example.com", "maya12345"))
        assertEquals(400, Forms.tokenStatus("maya.levi@example.com", "newpass1"))
    }

    @Test
    fun substanceChangePasswordScreenChangesIt() {
        val menu = startApp("substance.json")
        signIn(menu)
        Forms.openDrawer(menu)
        // The Substance menu opens "My account" from the profile header above its rows; the drawer slides as frames are drawn.
        val frame = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888))
        waitFor("drawer open") { menu.window.decorView.draw(frame); menu.findViewById<androidx.drawerlayout.widget.DrawerLayout>(R.id.drawerLayout).isDrawerOpen(android.view.Gravity.START) }
        Forms.shown<View>(menu, R.id.user_profile).performClick()
        val toolbar = { Forms.screen(menu)!!.requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar) }
        waitFor("my profile and its edit item") { menu.window.decorView.draw(frame); Forms.screen(menu) is BaseMyProfileFragment && toolbar().menu.findItem(R.id.menu_item_edit) != null }
        // The edit item is triggered through the toolbar menu, since it has no view of its own to
        // click.
        toolbar().menu.performIdentifierAction(R.id.menu_item_edit, 0)
        // One save here is what brings in the delayed callback the next comment describes.
        Forms.toastAfter { Forms.shown<View>(menu, R.id.save_account).performClick() }
        Forms.shown<View>(menu, R.id.change_password_label).performClick()
        // The edit screen gives its save button back two seconds after a save: by then it is gone.
        waitFor("change-password screen") { Forms.screen(menu) is SubstanceChangePasswordFragment }
        // Three seconds is more than the two-second delay, so that callback runs after the edit
        // screen has gone, before any typing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        Forms.type(menu, R.id.current_password, "maya12345")
        Forms.type(menu, R.id.new_password, "newpass1")
        Forms.type(menu, R.id.confirm_new_password, "newpass1")
        assertEquals("Your password was changed", Forms.toastAfter { Forms.shown<View>(menu, R.id.update_account).performClick() })
        assertEquals(200, Forms.tokenStatus("maya.levi@example.com", "newpass1"))
    }

    @Test
    fun postingWithoutAPhoneAsksForTheContactDetailsFirst() {
        val menu = startApp()
        signIn(menu, "dana.ross@example.com", "dana12345")
        Forms.shown<View>(menu, R.id.newPostButton).performClick()
        Forms.type(menu, R.id.commentText, "Hello from Dana")
        Forms.shown<View>(menu, R.id.sendImage).performClick()
        var dialog: BaseUserDataInputDialog? = null
        // The condition also stores the dialog, so its view can be used after the wait.
        waitFor("contact details prompt") { dialog = menu.supportFragmentManager.fragments.filterIsInstance<BaseUserDataInputDialog>().firstOrNull(); dialog?.view?.isShown == true }
        val prompt = dialog!!.requireView()
        prompt.findViewById<EditText>(R.id.user_name_et).setText("Dana")
        prompt.findViewById<EditText>(R.id.user_second_name_et).setText("Ross")
        prompt.findViewById<EditText>(R.id.user_phone_et).setText("not a phone")
        prompt.findViewById<View>(R.id.update_user_data_button).performClick()
        assertEquals("Enter a valid phone number", prompt.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.userPhoneInputLayout).error.toString())
        prompt.findViewById<EditText>(R.id.user_phone_et).setText("+1 555 0789")
        prompt.findViewById<View>(R.id.update_user_data_button).performClick()
        // The done button appears only after the details are saved, and the server then holds the
        // new phone number.
        waitFor("details saved") { prompt.findViewById<View>(R.id.doneBtn).isShown }
        assertEquals("+1 555 0789", Forms.serverAccount("dana.ross@example.com", "dana12345")["phone_number"].asString)
        prompt.findViewById<View>(R.id.doneBtn).performClick()
        Forms.shown<View>(menu, R.id.sendImage).performClick()
        // After the details are saved, a second send posts the text, and the feed endpoint returns
        // it.
        waitFor("the post") { Forms.call("GET", "v2/Feed/App/Pagination").second.contains("Hello from Dana") }
    }

    @Test
    fun guestSettingsAreSavedForTheDevice() {
        val menu = startApp()
        openSettings(menu)
        val notifications = Forms.shown<CheckBox>(menu, R.id.notification_check)
        // A guest starts with notifications on. The settings are saved under the device id rather
        // than under an account.
        assertTrue(notifications.isChecked)
        notifications.isChecked = false
        Forms.shown<Spinner>(menu, R.id.currency_spinner).setSelection(1)
        assertEquals("Your settings are saved", Forms.toastAfter { Forms.shown<View>(menu, R.id.save_account).performClick() })
        val saved = Forms.call("GET", "Settings/Device/${getDeviceId(menu)}").second
        // Spinner position 1 is stored as currency_id 2. Both changes must appear in the server's
        // JSON for the device.
        assertTrue(saved, saved.contains("\"show_notifications\":false") && saved.contains("\"currency_id\":2"))

        // Arabic reads right to left: the menu comes back mirrored and its drawer opens from the right, beside the content.
        val locale = Locale.getDefault()
        try {
            openSettings(menu)
            Forms.shown<Spinner>(menu, R.id.language_spinner).setSelection(1)
            Forms.toastAfter { Forms.shown<View>(menu, R.id.save_account).performClick() }
            var arabic: MenuActivity? = null
            // The app recreates the menu for the new language. The test waits until the current
            // activity is a different MenuActivity whose screen has a view.
            waitFor("the menu again in Arabic") {
                arabic = (RuntimeEnvironment.getApplication() as MainApplication).currentActivity as? MenuActivity
                arabic !== menu && arabic?.let { Forms.screen(it)?.view } != null
            }
            val rtl = arabic!!
            assertEquals(View.LAYOUT_DIRECTION_RTL, rtl.window.decorView.layoutDirection)
            openSideMenu(rtl)
            val events = drawerRowOnScreen(rtl, "Events")
            // The Events label must lie fully to one side of the content that the open drawer
            // pushes aside, and not overlap it.
            assertBesideContent(rtl, events.findViewById(R.id.item_text))
            events.performClick()
            waitFor("events") { Forms.screen(rtl) is BaseEventsFragment }
        } finally {
            Locale.setDefault(locale)
        }
    }

    @Test
    fun signedInSettingsComeFromTheAccountAndAreSavedToIt() {
        val menu = startApp()
        signIn(menu, "dana.ross@example.com", "dana12345")
        openSettings(menu)
        val notifications = Forms.shown<CheckBox>(menu, R.id.notification_check)
        // This account starts with notifications off. After saving, both the server account and
        // the account restored on the device must show them on.
        assertFalse(notifications.isChecked)
        notifications.isChecked = true
        Forms.toastAfter { Forms.shown<View>(menu, R.id.save_account).performClick() }
        assertTrue(Forms.serverAccount("dana.ross@example.com", "dana12345")["account_settings"].asJsonObject["show_notifications"].asBoolean)
        assertTrue(menu.accountManager.restoreAccount()!!.accountSettings!!.showNotifications)
    }

    /** Holds the server stand-in's answers while [action] runs, as a slow network would. */
    private fun whileServerBusy(action: () -> Unit) {
        // Reflection reads TestServer's private server field and that server's api field.
        val server = TestServer::class.java.getDeclaredField("server").apply { isAccessible = true }.get(TestServer) as appserver.Server
        // While this thread holds the api object's monitor, server code that synchronizes on the
        // same object waits. The hold ends when action returns.
        synchronized(appserver.Server::class.java.getDeclaredField("api").apply { isAccessible = true }.get(server)) { action() }
    }

    /**
     * The same steps as the busy-server test, without holding the server: open my account, then
     * wait until the edit form shows the stored first name.
     */
    private fun openEditProfile(menu: MenuActivity) {
        openDrawerItem(menu, "My account")
        waitFor("Maya's profile") { Forms.shown<TextView>(menu, R.id.user_name).text.isNotEmpty() }
        Forms.shown<View>(menu, R.id.edit_profile_button_label).performClick()
        waitFor("the stored account") { Forms.shown<EditText>(menu, R.id.first_name_edit).text.toString() == "Maya" }
    }

    private fun openSettings(menu: MenuActivity) {
        Forms.openDrawer(menu)
        menu.findViewById<View>(R.id.settings_container).performClick()
        // The currency spinner gets its adapter only once the settings have loaded, so its fields
        // are ready to change.
        waitFor("the settings") { Forms.shown<Spinner>(menu, R.id.currency_spinner).adapter != null }
    }
}
