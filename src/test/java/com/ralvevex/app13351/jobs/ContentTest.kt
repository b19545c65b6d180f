/*
 * Exercises the informational screens and the map through the menu activity. Where an intent
 * leaves the app, the test launches the started activity itself. Tests edit the server store's
 * JSON in place to get refusals or extra fields, and read answers and purchases back from it.
 * Helpers wait for the feedback dialog, for the section list of the pager's current page and for
 * the chat room's attachment picker. Native graphics mode lets the map test draw a view into a
 * bitmap, and one test swaps in the DeviceGeocoder shadow so picked points get predictable
 * addresses.
 */
package com.ralvevex.app13351.jobs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Address
import android.location.Geocoder
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.material.tabs.TabLayout
import com.ralvevex.app13351.R
import com.ralvevex.app13351.TestServer
import com.ralvevex.app13351.activity.maps.MapActivity
import com.ralvevex.app13351.activity.menu.MenuActivity
import com.ralvevex.app13351.adapter.PagesViewPagerAdapter
import com.ralvevex.app13351.flow.about.policies.PoliciesActivity
import com.ralvevex.app13351.fragment.TermsAndConditionsFragment
import com.ralvevex.app13351.fragment.about.aboutus.BaseAboutUsFragment
import com.ralvevex.app13351.fragment.addon.BaseAddonFragment
import com.ralvevex.app13351.fragment.chat.room.BaseChatRoomFragment
import com.ralvevex.app13351.fragment.feed.newsfeed.BaseNewsFeedFragment
import com.ralvevex.app13351.fragment.questions.FeedbackDialogFragment
import com.ralvevex.app13351.fragment.shop.finalize.BaseFinalizePurchaseFragment
import com.ralvevex.app13351.fragment.shop.mycart.BaseCartFragment
import com.ralvevex.app13351.grantAppPermissions
import com.ralvevex.app13351.latestToast
import com.ralvevex.app13351.launch
import com.ralvevex.app13351.nextStartedActivity
import com.ralvevex.app13351.openDrawerItem
import com.ralvevex.app13351.rowTexts
import com.ralvevex.app13351.signIn
import com.ralvevex.app13351.startApp
import com.ralvevex.app13351.textsOf
import com.ralvevex.app13351.waitFor
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog

/** J38-J42: addon pages, about us, business terms, feedback questions and the map, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ContentTest {
    @Test
    fun addonPageShowsTheServersTabsAndSectionsAndMailsTheChosenOnes() {
        val menu = startApp()
        // Cold brew gets a preview image but keeps its empty attachment list.
        TestServer.store().data()["pages"].asJsonArray[0].asJsonObject["tabs"].asJsonArray[0].asJsonObject["_sections"].asJsonArray[2].asJsonObject.addProperty("image_preview", "post_flatwhite.png")
        openSection(menu, "Our menu")
        val addon = Ui.await<BaseAddonFragment>(menu)
        // The Drinks tab is shown first, and its sections come from the first tab of the edited
        // page.
        waitFor("drinks") { sections(menu).rowTexts().containsAll(listOf("Espresso", "Flat white", "Cold brew")) }
        assertEquals("Our menu", addon.requireView().findViewById<Toolbar>(R.id.toolbar).title)
        val tabs = addon.requireView().findViewById<TabLayout>(R.id.tabs)
        // Tab titles are read in order, so both their names and their order must match the server
        // page.
        assertEquals(listOf("Drinks", "Food"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // Selecting Food changes the pager's current page, which sections() follows. The test goes
        // back to Drinks before choosing sections.
        tabs.getTabAt(1)!!.select()
        waitFor("food") { sections(menu).rowTexts().containsAll(listOf("Breakfast", "Pastries")) }
        tabs.getTabAt(0)!!.select()

        // Each tap on a section's send-by-email control adds that section to the choice, so two of
        // the three drinks are chosen.
        for (name in listOf("Espresso", "Cold brew")) Ui.row(sections(menu), name).findViewById<View>(R.id.section_send_by_email_tv).performClick()
        addon.requireView().findViewById<EditText>(R.id.share_email_et).setText("guest@example.com")
        addon.requireView().findViewById<View>(R.id.share_page_view).performClick()
        waitFor("shared") { latestToast() == "Shared successfully" }
        // Exactly one mail is sent, to the typed address, naming only the chosen sections. The
        // address field is cleared afterwards.
        val mail = Forms.outbox().single()
        assertEquals("guest@example.com", mail["to"].asString)
        assertTrue(mail["text"].asString.let { it.contains("Espresso") && it.contains("Cold brew") && !it.contains("Flat white") })
        assertEquals("", addon.requireView().findViewById<EditText>(R.id.share_email_et).text.toString())
    }

    @Test
    fun addonPagesShowTheServersRefusalAndSharingNeedsAChoiceAndAnAddressAndOnePagesShowTheirLinks() {
        val menu = startApp()
        // Taking the second page out of the store makes the server refuse it, and the app then
        // shows the error toast and flips to child 1. The page is put back, at the end of the
        // array, before it is opened again.
        val pages = TestServer.store().data()["pages"].asJsonArray
        val story = pages.remove(1)
        openSection(menu, "Our story")
        waitFor("refused") { latestToast() == menu.getString(R.string.ERROR_AN_INTERNAL_SERVER_ERROR) }
        assertEquals(1, Ui.view<ViewFlipper>(menu, R.id.addon_view_flipper).displayedChild)
        pages.add(story)

        openSection(menu, "Our menu")
        val addon = Ui.await<BaseAddonFragment>(menu).requireView()
        val share = addon.findViewById<View>(R.id.share_page_view)
        // Waiting for the row makes sure the sections are shown before share is tapped with
        // nothing chosen.
        Ui.row(sections(menu), "Espresso")
        share.performClick()
        assertEquals("Select an item to share", latestToast())
        Ui.row(sections(menu), "Espresso").findViewById<View>(R.id.section_send_by_email_tv).performClick()
        // An incomplete address is refused with the EMPTY_FIELD string, so nothing is mailed, as
        // the empty outbox check below confirms.
        addon.findViewById<EditText>(R.id.share_email_et).setText("guest@")
        share.performClick()
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.EMPTY_FIELD), latestToast())
        // A section's link text starts a view intent whose URL is built on the base from the
        // app.server.url system property.
        Ui.tap(Ui.row(sections(menu), "Espresso"), "Order beans")
        assertEquals("${System.getProperty("app.server.url")}share/product/1", nextStartedActivity("link").dataString)
        assertTrue(Forms.outbox().isEmpty())

        openSection(menu, "Our story")
        // Requiring a view other than the earlier addon view makes waitFor hold until the one-page
        // screen has replaced it.
        waitFor("story") { Ui.screen(menu).view !== addon && sections(menu).rowTexts().containsAll(listOf("How it started", "Our menu as a PDF")) }
        val onePage = Ui.screen(menu).requireView()
        assertEquals("Our story", onePage.findViewById<Toolbar>(R.id.toolbar).title)
        // A single page shows neither tabs nor the share area, and its file section has no mail
        // button.
        assertFalse(onePage.findViewById<View>(R.id.tabs).isShown || onePage.findViewById<View>(R.id.share_page_container).isShown)
        val pdf = Ui.row(sections(menu), "Our menu as a PDF")
        assertFalse(pdf.findViewById<View>(R.id.section_send_by_email_tv).isShown)
        Ui.tap(pdf, "Menu (PDF)")
        assertEquals("${System.getProperty("app.server.url")}uploads/files/menu.pdf", nextStartedActivity("pdf link").dataString)
    }

    @Test
    fun aboutUsShowsTheServersDetailsAndCallsMailsAndOpensTheMap() {
        val menu = startApp()
        openSection(menu, "About us")
        val about = Ui.await<BaseAboutUsFragment>(menu)
        // The two phone numbers come as a single row, joined by a newline.
        waitFor("details") { Ui.shownTexts(about.requireView()).containsAll(listOf("Blue Bean Cafe", "12 Harbour Street, Springfield", "+1 555 0100\n+1 555 0101", "hello@bluebean.example")) }
        val data = about.requireView().findViewById<RecyclerView>(R.id.app_data_recycler_view)
        Ui.row(data, "hello@bluebean.example").performClick()
        // The mail row starts ACTION_SENDTO with the address as the scheme-specific part. The
        // address row starts a geo URI at zoom 17, using the same point as the query.
        nextStartedActivity("mail").let { assertEquals(Intent.ACTION_SENDTO, it.action); assertEquals("hello@bluebean.example", it.data!!.schemeSpecificPart) }
        Ui.row(data, "12 Harbour Street, Springfield").performClick()
        assertEquals("geo:40.7128,-74.006?z=17&q=40.7128,-74.006", nextStartedActivity("map").dataString)

        Ui.row(data, "+1 555 0100\n+1 555 0101").performClick()
        // The phone row shows a list dialog of the numbers. Picking item 1 asks for the call
        // permission, and answering -1 (PERMISSION_DENIED) shows the phone-permission toast
        // instead of calling.
        val numbers = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        shadowOf(numbers.listView).performItemClick(1)
        shadowOf(menu).lastRequestedPermission.let { menu.onRequestPermissionsResult(it.requestCode, it.requestedPermissions, intArrayOf(-1)) }
        waitFor("denied") { latestToast() == menu.getString(R.string.PERMISSION_PHONE) }
        // With CALL_PHONE granted, the same pick starts ACTION_CALL for the second number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE)
        Ui.row(data, "+1 555 0100\n+1 555 0101").performClick()
        shadowOf((ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView).performItemClick(1)
        nextStartedActivity("call").let { assertEquals(Intent.ACTION_CALL, it.action); assertEquals("+1 555 0101", it.data!!.schemeSpecificPart) }

        // The first social link's icon opens the app's share URL.
        about.requireView().findViewById<RecyclerView>(R.id.social_links_recycler).let { it.rowTexts(); it.getChildAt(0).findViewById<View>(R.id.social_link_iv).performClick() }
        assertEquals("${System.getProperty("app.server.url")}share/app", nextStartedActivity("social link").dataString)
    }

    @Test
    fun businessTermsFromAboutUsAndTheSignUpTermsOpenTheServersPdfAndTheBundledTexts() {
        // menu is lateinit because it is set only inside the loop. The sign-up checks after the
        // loop use the activity from the last configuration file.
        lateinit var menu: MenuActivity
        // Both configuration files must give the same About us screen: details, map, opening hours
        // and a business-terms button that carries the title below.
        for (file in listOf("substance.json", "app.json")) {
            menu = startApp(file)
            openSection(menu, "About us")
            val about = Ui.await<BaseAboutUsFragment>(menu).requireView()
            val terms = about.findViewById<TextView>(R.id.business_terms_tv)
            waitFor("$file terms button") { terms.isShown }
            waitFor("$file details, hours and map") {
                Ui.shownTexts(about).contains("12 Harbour Street, Springfield") && about.findViewById<View>(R.id.map).isShown &&
                    about.findViewById<RecyclerView>(R.id.time_table_recycler).rowTexts().isNotEmpty()
            }
            val title = "Blue Bean Cafe terms of business"
            assertEquals(title, terms.text.toString())
            terms.performClick()
            val policies = launch<PoliciesActivity>(nextStartedActivity("policies"))
            val pdf = policies.findViewById<View>(R.id.pdfView)
            // The policies screen keeps the PDF in its cache directory as businessTermsOfUse.pdf.
            // Those bytes must equal the server's file, and the progress bar must be hidden once
            // the PDF is shown.
            waitFor("pdf") { textsOf(pdf).single().startsWith("businessTermsOfUse.pdf") }
            assertEquals(title, policies.title)
            assertFalse(policies.findViewById<View>(R.id.progressBar).isShown)
            assertTrue(File(policies.cacheDir, "businessTermsOfUse.pdf").readBytes().contentEquals(File("stubs/server/uploads/files/terms.pdf").readBytes()))
        }

        val signUp = Forms.accountScreen(menu)
        val text = Forms.shown<TextView>(signUp, R.id.terms_tv)
        // The three clickable spans are sorted by their start offsets, so indexes 0, 1 and 2
        // follow the reading order of the terms text.
        val links = (text.text as android.text.Spanned).let { t -> t.getSpans(0, t.length, ClickableSpan::class.java).sortedBy { t.getSpanStart(it) } }
        assertEquals(3, links.size)
        links[0].onClick(text)
        assertTrue(textsOf(Forms.dialog(signUp, TermsAndConditionsFragment.TAG)).contains(signUp.getString(R.string.TERMS_AND_CONDITIONS_TEXT)))
        (signUp.supportFragmentManager.findFragmentByTag(TermsAndConditionsFragment.TAG) as DialogFragment).dismiss()
        // Both texts open under the same dialog tag, so the first dialog is dismissed and waited
        // out; otherwise the lookup by tag could still find the old one.
        waitFor("closed") { signUp.supportFragmentManager.findFragmentByTag(TermsAndConditionsFragment.TAG) == null }
        links[1].onClick(text)
        assertTrue(textsOf(Forms.dialog(signUp, TermsAndConditionsFragment.TAG)).contains(signUp.getString(R.string.PRIVACY_POLICY_TEXT)))
        links[2].onClick(text)
        // The third link opens the policies screen instead of a dialog.
        assertEquals("Business terms of use", launch<PoliciesActivity>(nextStartedActivity("business terms")).title)
    }

    @Test
    fun feedbackQuestionsBeforeTheOrderAreAnsweredAndStoredOnTheServer() {
        val menu = startApp()
        signIn(menu)
        checkout(menu)
        // The dialog shown before the order has a single question, so there is no next button and
        // done sends the answer.
        val dialog = feedback(menu)
        assertTrue(textsOf(dialog).contains("Anything we should know about your order?"))
        assertFalse(dialog.findViewById<View>(R.id.next_question_btn).isShown)
        dialog.findViewById<EditText>(R.id.simple_answer_et).setText("Extra hot, please")
        dialog.findViewById<View>(R.id.done_btn).performClick()
        waitFor("thanks") { latestToast() == "Thank you for your feedback" }
        // One answer is stored, for question 1, with the signed-in account's id as client_id.
        val answer = answers().single()
        assertEquals("Extra hot, please", answer["answer"].asString)
        assertEquals(1, answer["question_id"].asInt)
        assertEquals(menu.accountManager.restoreAccount()!!.id, answer["client_id"].asInt)
    }

    @Test
    fun feedbackAfterTheOrderStepsThroughItsQuestionsAndLeavesBlankAnswersOut() {
        val menu = startApp()
        signIn(menu)
        checkout(menu)
        // The question before the order is skipped and the order is confirmed. Once the store
        // holds a purchase, the dialog for after the order appears.
        feedback(menu).findViewById<View>(R.id.skip_tv).performClick()
        Ui.view<CheckBox>(menu, R.id.agree_with_terms_cb).isChecked = true
        Ui.view<View>(menu, R.id.confirm_purchase_btn).performClick()
        waitFor("order placed") { purchases() > 0 }
        val dialog = feedback(menu)
        // The dialog after the order shows three question steps.
        assertEquals(3, dialog.findViewById<ViewGroup>(R.id.questions_steps_layout).childCount)
        assertTrue(textsOf(dialog).contains("What could we do better?"))
        // The first answer is only spaces and is left out. The picked option and the third emoji
        // are stored as "2" and "3" for questions 3 and 4, so only two answers reach the store.
        dialog.findViewById<EditText>(R.id.simple_answer_et).setText("  ")
        dialog.findViewById<View>(R.id.next_question_btn).performClick()
        Ui.row(dialog.findViewById(R.id.questions_recycler), "Walking by").performClick()
        dialog.findViewById<View>(R.id.next_question_btn).performClick()
        assertTrue(dialog.findViewById<View>(R.id.done_btn).isShown)
        val emojis = dialog.findViewById<ViewGroup>(R.id.emojies_container)
        assertEquals(3, emojis.childCount)
        emojis.getChildAt(2).performClick()
        dialog.findViewById<View>(R.id.done_btn).performClick()
        waitFor("thanks") { latestToast() == "Thank you for your feedback" }
        assertEquals(listOf(3 to "2", 4 to "3"), answers().map { it["question_id"].asInt to it["answer"].asString })
        // After done, the app goes on to the news feed.
        Ui.await<BaseNewsFeedFragment>(menu)
    }

    @Test
    fun showingAnEventsPlaceCentresTheMapOnItAndDrawsItsPin() {
        val menu = startApp()
        openSection(menu, "Events")
        waitRow(screenList(menu, R.id.events_recycler), "Latte art workshop").findViewById<View>(R.id.container_location).performClick()
        val map = launch<MapActivity>(nextStartedActivity("map"))
        // getMapAsync hands the map over later, so google stays null until then, and waitFor polls
        // until the camera targets the event's point.
        var google: GoogleMap? = null
        (map.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { google = it }
        waitFor("camera on the event") { google?.cameraPosition?.target?.let { it.latitude == 40.7128 && it.longitude == -74.006 } == true }
        assertEquals(18f, google!!.cameraPosition.zoom)
        val view = map.supportFragmentManager.findFragmentById(R.id.map)!!.requireView()
        val drawn = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        // Native graphics give the drawn bitmap real pixels. The pin counts as drawn if any of the
        // 20 pixels straight above the centre differs from the ARGB value in the check.
        assertTrue("pin above the centre", (1..20).any { drawn.getPixel(view.width / 2, view.height / 2 - it) != 0xFFE5E3DF.toInt() })
        // Viewing an event's place offers no send button.
        assertFalse(map.findViewById<View>(R.id.sendLocationButton).isShown)
    }

    @Test
    @Config(shadows = [DeviceGeocoder::class])
    fun pickingAPlaceNeedsTheLocationPermissionAndReturnsThePannedPointWithItsAddress() {
        val menu = startApp()
        signIn(menu)
        // Both location permissions are denied, so the map asks for them. Answering -1 twice shows
        // the permission toast and finishes the map with RESULT_CANCELED.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val denied = launch<MapActivity>(pickFromChat(menu).intent)
        waitFor("permission asked") { shadowOf(denied).lastRequestedPermission != null }
        denied.onRequestPermissionsResult(shadowOf(denied).lastRequestedPermission.requestCode, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(-1, -1))
        assertEquals(menu.getString(R.string.PERMISSION_LOCATION), latestToast())
        assertTrue(denied.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(denied).resultCode)

        // With permissions granted, the same request reaches a shown map, and pickFromChat reuses
        // the room that is already open.
        grantAppPermissions()
        val started = pickFromChat(menu)
        val map = launch<MapActivity>(started.intent)
        waitFor("map shown") { map.findViewById<View>(R.id.sendLocationButton).isShown }
        val mapView = map.supportFragmentManager.findFragmentById(R.id.map)!!.requireView()
        val address = map.findViewById<TextView>(R.id.addressTextView)
        // Each drag at the same zoom moves the pin's point on by 35.156 degrees north and east
        for (street in listOf(35, 70)) {
            // Each drag presses at (200, 200), moves to (100, 300) and lifts there, which is 100
            // px left and 100 px down. From latitude 0 the point reaches 35.156 and then 70.312,
            // which DeviceGeocoder truncates to 35 and 70.
            for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 200f, MotionEvent.ACTION_MOVE to 100f, MotionEvent.ACTION_UP to 100f))
                mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, if (action == MotionEvent.ACTION_DOWN) 200f else 300f, 0))
            waitFor("address") { address.text.toString() == "$street Pier Road, Springfield" }
        }
        // The result intent carries the last panned point and its address, which are read back
        // through MapActivity.getLocation.
        map.findViewById<View>(R.id.sendLocationButton).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(map).resultCode)
        val picked = MapActivity.getLocation(shadowOf(map).resultIntent)!!
        assertEquals("70 Pier Road, Springfield", picked.address)
        assertEquals(70.312, picked.coordinates.latitude, 0.01)
        assertEquals(70.312, picked.coordinates.longitude, 0.01)
    }

    /** Opens the conversation with Tom and taps the attachment picker's "Location", returning the map request. */
    private fun pickFromChat(menu: MenuActivity): org.robolectric.shadows.ShadowActivity.IntentForResult {
        // Navigates to the room only when it is not already current, so repeated calls stay in the
        // same room.
        if (Ui.screen(menu) !is BaseChatRoomFragment) {
            openDrawerItem(menu, "Chat")
            waitRow(screenList(menu), "Tom Cohen").performClick()
            Ui.await<BaseChatRoomFragment>(menu)
        }
        val bar = Ui.view<ViewGroup>(menu, R.id.chat_bottom_picker_container)
        (bar.getChildAt(0) as ViewGroup).getChildAt(0).performClick()
        // The first child of the bar's first group is the attach button. Its picker's Location
        // entry starts the map for a result, which is returned for the caller to launch.
        Ui.tap(bar, "Location")
        return shadowOf(menu).nextStartedActivityForResult
    }

    /**
     * Opens the product, adds it to the cart and taps checkout, returning on the finalize-purchase
     * screen, where the feedback dialog appears for a signed-in customer.
     */
    private fun checkout(menu: MenuActivity) {
        Ui.openProduct(menu, listOf("Coffee", "Capsules"), "Espresso capsules")
        Ui.addToCart(menu, R.id.go_to_cart_btn)
        Ui.await<BaseCartFragment>(menu)
        Ui.view<View>(menu, R.id.checkout).performClick()
        Ui.await<BaseFinalizePurchaseFragment>(menu)
    }

    /** The feedback questions dialog the checkout shows, once shown. */
    private fun feedback(menu: MenuActivity): View {
        var dialog: FeedbackDialogFragment? = null
        waitFor("feedback questions") { dialog = Ui.screen(menu).childFragmentManager.fragments.filterIsInstance<FeedbackDialogFragment>().firstOrNull(); dialog?.dialog?.isShowing == true }
        // The dialog window's decor view is returned, so callers can find its views and read its
        // texts.
        return dialog!!.dialog!!.window!!.decorView
    }

    /**
     * A store with no answers array yields an empty list, just as purchases() below yields 0 when
     * there is no purchases array.
     */
    private fun answers() = TestServer.store().data()["answers"]?.asJsonArray?.map { it.asJsonObject } ?: emptyList()

    private fun purchases() = TestServer.store().data()["purchases"]?.asJsonArray?.size() ?: 0

    /**
     * The list lives in the view of the pager's current page. waitFor retries until the pager, its
     * adapter and that page's view all exist, so callers get the page selected at that moment.
     */
    private fun sections(menu: MenuActivity): RecyclerView {
        var list: RecyclerView? = null
        waitFor("sections") {
            val pager = Ui.screen(menu).view?.findViewById<ViewPager>(R.id.pages_view_pager)
            list = (pager?.adapter as? PagesViewPagerAdapter)?.getItem(pager.currentItem)?.view?.findViewById(R.id.sections_recycler_view)
            list != null
        }
        return list!!
    }
}

/** The device's geocoder: every place is on Pier Road, numbered by its whole degrees of latitude. */
@Implements(Geocoder::class)
internal class DeviceGeocoder {
    /**
     * Stands in for Geocoder lookups in tests that configure this shadow. The latitude is
     * truncated toward zero, so 70.312 gives street number 70. The longitude and max are ignored,
     * and one address with two lines is returned.
     */
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, max: Int): List<Address> =
        listOf(Address(java.util.Locale.US).apply { setAddressLine(0, "${latitude.toInt()} Pier Road"); setAddressLine(1, "Springfield") })
}
