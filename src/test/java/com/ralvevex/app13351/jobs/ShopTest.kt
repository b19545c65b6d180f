/*
 * Walks shop journeys through the real UI under Robolectric: from the drawer through categories to
 * product lists, search, and product details with variant pickers and sharing. It also covers
 * wishlist hearts checked on the server, the cart with its totals and its restore after a
 * relaunch, and gift boxes with paid sub-products. The Ui object holds the shared steps. Most of
 * them poll with waitFor until the expected fragment, list or row exists, and read the screen
 * through the fragment in R.id.content.
 */
package com.ralvevex.app13351.jobs

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuActivity
import com.ralvevex.app13351.fragment.account.MyAccountFragment
import com.ralvevex.app13351.fragment.shop.mycart.BaseCartFragment
import com.ralvevex.app13351.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app13351.fragment.shop.productlist.BaseProductListFragment
import com.ralvevex.app13351.fragment.shop.subproduct.BaseIngredientsListFragment
import com.ralvevex.app13351.latestToast
import com.ralvevex.app13351.launch
import com.ralvevex.app13351.openDrawerItem
import com.ralvevex.app13351.rowTexts
import com.ralvevex.app13351.sharedText
import com.ralvevex.app13351.showsOnWhite
import com.ralvevex.app13351.signIn
import com.ralvevex.app13351.startApp
import com.ralvevex.app13351.textsOf
import com.ralvevex.app13351.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J26-J29: shop catalogue, product details, wishlist and cart, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ShopTest {

    @Test
    fun catalogueLeadsFromTheDrawerThroughSubCategoriesToProductsAndSearchFiltersThem() {
        val menu = startApp()
        openDrawerItem(menu, "Shop")
        val roots = Ui.list(menu, R.id.shop_categories_recycler)
        Ui.row(roots, "Merchandise")
        // Ui.row first waits for a known row, so the list has loaded before the order of all its
        // texts is compared.
        assertEquals(listOf("Coffee", "Merchandise"), roots.rowTexts())
        Ui.row(roots, "Coffee").performClick()
        // Passing roots makes the wait skip the old list, because the sub-categories use the same
        // recycler id.
        val subs = Ui.list(menu, R.id.shop_categories_recycler, roots)
        Ui.row(subs, "Capsules")
        assertEquals(listOf("Beans", "Capsules"), subs.rowTexts())
        Ui.row(subs, "Beans").performClick()
        Ui.await<BaseProductListFragment>(menu)
        val beans = Ui.row(Ui.list(menu, R.id.recycler_view), "House blend beans")
        // The prices follow the discount: 12.00 less 10% is 10.80.
        assertTrue(Ui.shownTexts(beans).containsAll(listOf("-10%", "$10.80", "$12.00")))

        // Two backs lead from the product list past the sub-categories to the root categories.
        Ui.back(menu, 2)
        Ui.row(Ui.list(menu, R.id.shop_categories_recycler), "Merchandise").performClick()
        val products = Ui.list(menu, R.id.recycler_view)
        Ui.row(products, "Cafe T-shirt")
        Ui.view<Toolbar>(menu, R.id.toolbar).menu.performIdentifierAction(R.id.menu_item_search, 0)
        // The query field is taken as the first child of the animated search view.
        val query = (Ui.view<View>(menu, R.id.animated_search_view) as android.view.ViewGroup).getChildAt(0) as EditText
        query.setText("Mug")
        // Only the three merchandise names are compared, so other rows do not matter. Mug finding
        // Ceramic mug means the search is expected to ignore case.
        assertEquals(listOf("Ceramic mug"), products.rowTexts().filter { it in listOf("Ceramic mug", "Gift box", "Cafe T-shirt") })
        query.setText("tea")
        assertEquals(0, products.adapter!!.itemCount)
        assertTrue(Ui.view<View>(menu, R.id.no_results_found_stub).isShown)
    }

    @Test
    fun productDetailsShowThePickedVariantsPriceAndDisableVariantsOutOfStock() {
        /** The product's share button can be seen and shares its link. */
        fun checkShare(look: MenuActivity) {
            val share = Ui.view<View>(look, R.id.product_details_share_btn)
            // A width above zero ensures the button has been laid out before it is checked.
            waitFor("share button") { share.isShown && share.width > 0 }
            assertTrue(showsOnWhite(share))
            assertTrue(sharedText(share).contains("share/product/1"))
        }
        val menu = startApp()
        Ui.openProduct(menu, listOf("Coffee", "Beans"), "House blend beans")
        assertTrue(Ui.shownTexts(Ui.screen(menu).requireView()).containsAll(listOf("House blend beans", "-10%", "$10.80", "$12.00", "250 g", "Espresso capsules")))
        checkShare(menu)
        Ui.pick(menu, "1 kg")
        // 1 kg keeps the 10% discount: 40.00 less 10% is 36.00.
        assertEquals("$36.00", Ui.view<TextView>(menu, R.id.product_price).text.toString())
        assertEquals("$40.00", Ui.view<TextView>(menu, R.id.old_price).text.toString())

        Ui.back(menu, 3)
        Ui.openProduct(menu, listOf("Merchandise"), "Ceramic mug")
        Ui.view<View>(menu, R.id.item_picker).performClick()
        // The second of the options that have a button is chosen. For the mug it is expected to be
        // out of stock, so adding it shows a toast and leaves the cart empty.
        Ui.pickerOptions(menu).filter { it.findViewById<View>(R.id.button) != null }[1].findViewById<View>(R.id.button).performClick()
        Ui.closePicker(menu)
        Ui.addToCart(menu, R.id.go_to_cart_btn)
        assertEquals("Out of stock", latestToast())
        assertTrue(menu.productCartManager.cart().isEmpty())
        assertTrue(sharedText(Ui.view(menu, R.id.product_details_share_btn)).contains("share/product/"))

        // The app is started again with substance.json and then violet.json. These starts reach
        // the shop through openSection, so openProduct skips the drawer.
        val substance = startApp("substance.json")
        openSection(substance, "Shop")
        Ui.openProduct(substance, listOf("Coffee", "Beans"), "House blend beans", fromDrawer = false)
        val photo = Ui.view<View>(substance, R.id.productPhotoIv)
        // The photo must be wider than half the display, for example over 540 px on a screen 1080
        // px wide.
        waitFor("the photo across the screen") { photo.isShown && photo.width > substance.resources.displayMetrics.widthPixels / 2 }
        checkShare(substance)
        val violet = startApp("violet.json")
        openSection(violet, "Shop")
        Ui.openProduct(violet, listOf("Coffee", "Beans"), "House blend beans", fromDrawer = false)
        checkShare(violet)
    }

    @Test
    fun wishHeartsAreStoredOnTheServerAndAGuestIsSentToSignIn() {
        val menu = startApp()
        Ui.openCategory(menu, listOf("Merchandise"))
        val products = Ui.list(menu, R.id.recycler_view)
        // A guest who taps the productPrice view is expected to land on the sign-in screen, while
        // the server's wishlist stays [3].
        Ui.row(products, "Cafe T-shirt").findViewById<View>(R.id.productPrice).performClick()
        Ui.await<MyAccountFragment>(menu)
        assertEquals(listOf(3), Ui.wishes())

        signIn(menu)
        Ui.back(menu)
        Ui.openCategory(menu, listOf("Merchandise"))
        Ui.row(Ui.list(menu, R.id.recycler_view), "Cafe T-shirt").findViewById<View>(R.id.productPrice).performClick()
        // After sign-in, the same tap adds id 5, so the sorted list is [3, 5]. The heart on
        // Ceramic mug's details then removes 3 and leaves [5].
        waitFor("wish stored") { Ui.wishes() == listOf(3, 5) }
        Ui.row(Ui.list(menu, R.id.recycler_view), "Ceramic mug").performClick()
        Ui.await<BaseProductDetailsFragment>(menu)
        waitFor("details") { Ui.view<View>(menu, R.id.product_details_wish_btn).isShown }
        Ui.view<View>(menu, R.id.product_details_wish_btn).performClick()
        waitFor("wish removed") { Ui.wishes() == listOf(5) }
    }

    @Test
    fun cartCountsUnitsAndTotalsVariantsAndIsRestoredFromStorage() {
        val menu = startApp()
        Ui.openProduct(menu, listOf("Coffee", "Beans"), "House blend beans")
        Ui.pick(menu, "500 g")
        Ui.addToCart(menu, R.id.go_to_cart_btn)
        Ui.await<BaseCartFragment>(menu)
        val rows = Ui.list(menu, R.id.my_cart_recycler)
        assertTrue(Ui.shownTexts(Ui.row(rows, "House blend beans")).containsAll(listOf("$19.80", "$22.00", "1")))
        assertEquals("1 item, total $19.80", Ui.view<TextView>(menu, R.id.total_product_price).text.toString())
        Ui.tap(Ui.row(rows, "House blend beans"), "+")
        assertEquals("1 item, total $39.60", Ui.view<TextView>(menu, R.id.total_product_price).text.toString())

        Ui.view<View>(menu, R.id.continue_shopping_btn).performClick()
        Ui.openProduct(menu, listOf("Coffee", "Capsules"), "Espresso capsules", fromDrawer = false)
        Ui.addToCart(menu, R.id.go_to_cart_btn)
        Ui.await<BaseCartFragment>(menu)
        // Adding capsules at 6.50 gives 39.60 + 6.50 = 46.10. Removing the beans line leaves 6.50.
        assertEquals("2 items, total $46.10", Ui.view<TextView>(menu, R.id.total_product_price).text.toString())
        Ui.row(Ui.list(menu, R.id.my_cart_recycler), "House blend beans").findViewById<View>(R.id.removeFromCartButton).performClick()
        assertEquals("1 item, total $6.50", Ui.view<TextView>(menu, R.id.total_product_price).text.toString())

        val instrumentation = InstrumentationRegistry.getInstrumentation()
        try {
            // State is saved and then the in-memory cart is cleared, so the relaunch can show the
            // cart only from what was saved.
            instrumentation.callActivityOnSaveInstanceState(menu, Bundle())
            menu.productCartManager.clear()
            val again = launch<MenuActivity>(menu.intent)
            openDrawerItem(again, "Shop")
            Ui.list(again, R.id.shop_categories_recycler)
            val cartItem = Ui.view<Toolbar>(again, R.id.toolbar).menu.findItem(R.id.menu_item_cart)
            // The badge is read only once the cart action view has its click listener.
            waitFor("cart counter") { cartItem.actionView!!.hasOnClickListeners() }
            assertEquals(listOf("1"), Ui.shownTexts(cartItem.actionView!!.findViewById(R.id.notification_badge_view)))
            cartItem.actionView!!.performClick()
            Ui.row(Ui.list(again, R.id.my_cart_recycler), "Espresso capsules")
            assertEquals("1 item, total $6.50", Ui.view<TextView>(again, R.id.total_product_price).text.toString())
        } finally {
            // This runs even when an assertion fails: the cart is emptied and state saved again,
            // so the cart is saved empty.
            menu.productCartManager.clear()
            instrumentation.callActivityOnSaveInstanceState(menu, Bundle())
        }
    }

    @Test
    fun subProductsBeyondTheFreeOneArePaidForInTheCart() {
        val menu = startApp()
        Ui.openProduct(menu, listOf("Merchandise"), "Gift box")
        Ui.view<View>(menu, R.id.add_to_car_button).performClick()
        Ui.await<BaseIngredientsListFragment>(menu)
        val parts = Ui.list(menu, R.id.sub_product_recycler)
        // One capsule is added. Then three taps on the mug's + leave its count at 2, so the third
        // tap is expected to change nothing.
        Ui.tap(Ui.row(parts, "Espresso capsules"), "+")
        assertTrue(Ui.shownTexts(Ui.row(parts, "Ceramic mug")).contains("$9.00"))
        Ui.tap(Ui.row(parts, "Ceramic mug"), "+")
        Ui.tap(Ui.row(parts, "Ceramic mug"), "+")
        Ui.tap(Ui.row(parts, "Ceramic mug"), "+")
        // The quantity is the shown text just before the + button in the row.
        assertEquals("2", Ui.shownTexts(Ui.row(parts, "Ceramic mug")).let { it[it.indexOf("+") - 1] })
        Ui.dialogButton(menu, R.id.add_to_cart_btn, R.id.go_to_cart_btn)
        Ui.await<BaseCartFragment>(menu)
        assertEquals("1 item, total $43.00", Ui.view<TextView>(menu, R.id.total_product_price).text.toString())
    }
}

/** Shared by the shop, checkout and booking tests: the screen shown in the menu's content and its views. */
internal object Ui {
    /**
     * Throws when R.id.content holds no fragment, so callers wait first while the screen may still
     * be changing.
     */
    fun screen(menu: MenuActivity): Fragment = menu.supportFragmentManager.findFragmentById(R.id.content)!!

    inline fun <reified T : Fragment> await(menu: MenuActivity): T {
        // Needs a fragment of type T that already has a view. The simple class name serves as the
        // wait's label.
        waitFor(T::class.java.simpleName) { (menu.supportFragmentManager.findFragmentById(R.id.content) as? T)?.view != null }
        return screen(menu) as T
    }

    /** Presses back [times] times, each once the screen before is shown. */
    fun back(menu: MenuActivity, times: Int = 1) = repeat(times) {
        // Each back waits, by identity, for a different fragment with a view, so repeated backs
        // never run ahead of the transition.
        val shown = screen(menu)
        menu.onBackPressed()
        waitFor("back") { menu.supportFragmentManager.findFragmentById(R.id.content).let { it !== shown && it?.view != null } }
    }

    /**
     * Reads the screen shown right now without waiting. requireView throws if its view is gone.
     */
    fun <T : View> view(menu: MenuActivity, id: Int): T = screen(menu).requireView().findViewById(id)

    /** The list with the id on the screen shown, once it is another one than [old]. */
    fun list(menu: MenuActivity, id: Int, old: RecyclerView? = null): RecyclerView {
        // Comparing by identity with old matters when the next screen uses the same recycler id.
        waitFor("list") { screen(menu).view?.findViewById<RecyclerView>(id).let { it != null && it !== old } }
        return view(menu, id)
    }

    /**
     * Only rows attached as children are searched by their texts. The wait repeats until one of
     * them contains the text.
     */
    fun row(list: RecyclerView, text: String): View {
        var row: View? = null
        waitFor("row $text") {
            list.rowTexts()
            row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { textsOf(it).contains(text) }
            row != null
        }
        return row!!
    }

    /** Texts of the views the user can see. */
    fun shownTexts(view: View): List<String> = when {
        // Hidden or gone views and everything under them are skipped. Only TextViews give text, in
        // depth-first child order.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps the view inside [root] showing the text. */
    fun tap(root: View, text: String) {
        // Depth-first search for a TextView whose text is exactly equal. The !! fails the test
        // when none matches.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(root)!!.performClick()
    }

    /**
     * Each level's list is awaited as a recycler other than the previous level's before its row is
     * clicked. The last click must lead to a product list.
     */
    fun openCategory(menu: MenuActivity, path: List<String>, fromDrawer: Boolean = true) {
        if (fromDrawer) openDrawerItem(menu, "Shop")
        var old: RecyclerView? = null
        for (name in path) {
            val list = list(menu, R.id.shop_categories_recycler, old)
            row(list, name).performClick()
            old = list
        }
        await<BaseProductListFragment>(menu)
    }

    fun openProduct(menu: MenuActivity, path: List<String>, name: String, fromDrawer: Boolean = true) {
        openCategory(menu, path, fromDrawer)
        row(list(menu, R.id.recycler_view), name).performClick()
        await<BaseProductDetailsFragment>(menu)
        // Besides the fragment itself, this waits until its content view is really shown.
        waitFor("$name details") { view<View>(menu, R.id.content).isShown }
    }

    fun pickerOptions(menu: MenuActivity): List<View> {
        var picker: DialogFragment? = null
        // Takes the first dialog fragment in the activity's manager that has a view. Rows are read
        // only after the options adapter is set.
        waitFor("option picker") { picker = menu.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull(); picker?.view != null }
        val options = picker!!.requireView().findViewById<RecyclerView>(R.id.pickerValuesRecycler)
        waitFor("options") { options.adapter != null }
        options.rowTexts()
        return (0 until options.childCount).map { options.getChildAt(it) }
    }

    /** Chooses the option in the product details' picker and applies it. */
    fun pick(menu: MenuActivity, option: String) {
        view<View>(menu, R.id.item_picker).performClick()
        // An option matches when its row shows exactly that one text.
        pickerOptions(menu).first { textsOf(it) == listOf(option) }.findViewById<View>(R.id.button).performClick()
        closePicker(menu)
    }

    fun closePicker(menu: MenuActivity) {
        // Confirms in the first dialog, then waits until no dialog fragment is left in the
        // activity's manager.
        menu.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().first().requireView().findViewById<View>(R.id.confirmPickBtn).performClick()
        waitFor("picker closed") { menu.supportFragmentManager.fragments.none { it is DialogFragment } }
    }

    /** Taps the add button of the screen shown and then the shopping dialog's button. */
    fun dialogButton(menu: MenuActivity, add: Int, button: Int) {
        view<View>(menu, add).performClick()
        var dialog: DialogFragment? = null
        // Unlike the picker, this dialog is looked up in the shown screen's child fragment
        // manager.
        waitFor("shopping dialog") { dialog = screen(menu).childFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull(); dialog?.view != null }
        dialog!!.requireView().findViewById<View>(button).performClick()
    }

    /**
     * Uses the product details' add button. The button id picks which action of the dialog
     * follows, such as going to the cart.
     */
    fun addToCart(menu: MenuActivity, button: Int) = dialogButton(menu, R.id.add_to_car_button, button)

    /** A REST call to the server stand-in as Maya (unless told), as her app would make it. */
    fun rest(method: String, path: String, json: String? = null, email: String = "maya.levi@example.com", password: String = "maya12345"): JsonElement =
        JsonParser.parseString(serverCall(method, path, json, email, password).ifEmpty { "null" })

    /**
     * Plays the browser's part for the page the fragment's WebView was told to load: follows the server's redirects,
     * offering each to the fragment's WebViewClient as a WebView does, and returns the outcome the payment page ended on.
     */
    fun browse(web: android.webkit.WebView): String {
        var url = org.robolectric.Shadows.shadowOf(web).lastLoadedUrl
        while (true) {
            val c = java.net.URL(url).openConnection() as java.net.HttpURLConnection
            // Redirects are not followed automatically, so each Location can be offered to the
            // WebViewClient first.
            c.instanceFollowRedirects = false
            // Reading the header sends the request. A missing Location means the last page has
            // been reached.
            val next = c.getHeaderField("Location")
            c.inputStream.close()
            if (next == null) break
            // When the client takes over a URL, the loop stops on the URL that redirected to it,
            // not on the one taken over.
            if (org.robolectric.Shadows.shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, next)) break
            url = next
        }
        // onPageFinished is then called for the URL the loop ended on, as a WebView would do.
        org.robolectric.Shadows.shadowOf(web).webViewClient.onPageFinished(web, url)
        waitFor("payment page") { true }
        // The outcome is the last path segment without its query, so a URL ending in /done?ref=7
        // gives done.
        return url.substringAfterLast("/").substringBefore("?")
    }
    /** Ids of the products on Maya's wishlist on the server. */
    fun wishes(): List<Int> = rest("GET", "Wish").asJsonArray.map { it.asJsonObject["id"].asInt }.sorted()
}
