/*
 * Walks orders from the product page to confirmation through the menu activity's fragments, using
 * the Ui helpers to open products, fill the finalize-purchase form and wait for screens. A
 * signed-in customer meets a feedback dialog both on reaching the form and after confirming, and
 * skipFeedback dismisses each one. The guest checkout test calls no skipFeedback at all. Orders
 * are checked on the server through purchases(). Card payment goes through a web page whose answer
 * follows the store's paid flag.
 */
package com.ralvevex.app13351.jobs

import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.gson.JsonObject
import com.ralvevex.app13351.R
import com.ralvevex.app13351.TestServer
import com.ralvevex.app13351.activity.menu.MenuActivity
import com.ralvevex.app13351.fragment.feed.newsfeed.BaseNewsFeedFragment
import com.ralvevex.app13351.fragment.history.mypurchaseinfo.BaseMyPurchaseInfoFragment
import com.ralvevex.app13351.fragment.history.mypurchaselist.MyPurchaseListFragment
import com.ralvevex.app13351.fragment.shop.WebPaymentApprovedFragment
import com.ralvevex.app13351.fragment.shop.WebPaymentFragment
import com.ralvevex.app13351.fragment.shop.finalize.BaseFinalizePurchaseFragment
import com.ralvevex.app13351.fragment.shop.mycart.BaseCartFragment
import com.ralvevex.app13351.latestToast
import com.ralvevex.app13351.openDrawerItem
import com.ralvevex.app13351.signIn
import com.ralvevex.app13351.startApp
import com.ralvevex.app13351.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J30-J32: checkout, the web payment page and the purchase history, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class CheckoutTest {

    @Test
    fun signedInCustomerOrdersForPickUpPaysInCashAndTheCartEmpties() {
        val menu = startApp()
        signIn(menu)
        checkout(menu, listOf("Coffee", "Capsules"), "Espresso capsules")
        // The first feedback dialog appears as soon as the finalize screen opens, so it is skipped
        // before the form is read.
        skipFeedback(menu)
        // The name field is filled in from the signed-in account.
        assertEquals("Maya", Ui.view<EditText>(menu, R.id.first_name_et).text.toString())
        assertEquals("$6.50", Ui.view<TextView>(menu, R.id.total_price_tv).text.toString())
        Ui.view<CheckBox>(menu, R.id.agree_with_terms_cb).isChecked = true
        Ui.view<View>(menu, R.id.confirm_purchase_btn).performClick()
        // The second feedback dialog follows the confirmation, and skipping it lets the app move
        // on to the news feed.
        skipFeedback(menu)
        Ui.await<BaseNewsFeedFragment>(menu)
        assertEquals("Your purchase is completed", latestToast())
        // The cart is emptied on the device, and the single order on the server holds the product
        // at $6.50.
        assertTrue(menu.productCartManager.cart().isEmpty())
        val order = purchases()[0]
        assertEquals("Espresso capsules", order["products"].asJsonArray[0].asJsonObject["name"].asString)
        assertEquals(6.5, order["price"].asDouble, 0.001)
    }

    @Test
    fun checkoutRefusesMissingTermsAndAddressAndTheServerJudgesCouponsAndTheTotal() {
        // There is no sign-in here, so no feedback dialogs are skipped and every contact field
        // must be typed.
        val menu = startApp()
        Ui.openProduct(menu, listOf("Coffee", "Beans"), "House blend beans")
        Ui.pick(menu, "500 g")
        Ui.addToCart(menu, R.id.continue_shopping_btn)
        Ui.openProduct(menu, listOf("Coffee", "Capsules"), "Espresso capsules", fromDrawer = false)
        Ui.addToCart(menu, R.id.go_to_cart_btn)
        Ui.await<BaseCartFragment>(menu)
        // Two + taps take the beans' counter to three. With the capsules at $6.50, the $65.90
        // total works out as 3 × $19.80 + $6.50.
        Ui.row(Ui.view(menu, R.id.my_cart_recycler), "House blend beans").findViewById<View>(R.id.counter_view).let { Ui.tap(it, "+"); Ui.tap(it, "+") }
        Ui.view<View>(menu, R.id.checkout).performClick()
        Ui.await<BaseFinalizePurchaseFragment>(menu)
        assertEquals("$65.90", Ui.view<TextView>(menu, R.id.total_price_tv).text.toString())
        type(menu, R.id.first_name_et, "Tom"); type(menu, R.id.last_name_et, "Cohen")
        type(menu, R.id.email_et, "tom.cohen@example.com"); type(menu, R.id.phone_et, "+1 555 0456")
        // Confirming with the terms box unticked shows this error and goes no further.
        Ui.view<View>(menu, R.id.confirm_purchase_btn).performClick()
        assertEquals("This checkbox needs to be checked", Ui.view<TextView>(menu, R.id.tv_with_error_msg).text.toString())

        // deliverBy opens the delivery providers dialog, a child DialogFragment of the current
        // screen, and taps the named provider. It then waits until the dialog is removed, so later
        // reads see the updated delivery price.
        fun deliverBy(provider: String) {
            Ui.view<View>(menu, R.id.deliver_to_home_btn).performClick()
            var providers: DialogFragment? = null
            waitFor("delivery providers") { providers = Ui.screen(menu).childFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull(); providers?.view != null }
            Ui.row(providers!!.requireView().findViewById(R.id.recyclerView), provider).performClick()
            waitFor("delivery providers closed") { !providers!!.isAdded }
        }
        deliverBy("Courier")
        // The courier costs nothing, so the total stays at $65.90.
        assertEquals("$0.00", Ui.view<TextView>(menu, R.id.deliveryPriceTv).text.toString())
        assertEquals("$65.90", Ui.view<TextView>(menu, R.id.total_price_tv).text.toString())
        Ui.view<CheckBox>(menu, R.id.agree_with_terms_cb).isChecked = true
        Ui.view<View>(menu, R.id.confirm_purchase_btn).performClick()
        // Once the terms are ticked, the missing country is the next check, and it is reported by
        // toast.
        assertEquals("Select your country", latestToast())

        Ui.view<View>(menu, R.id.enter_coupon).performClick()
        // Toasts are cleared first, so latestToast() stays null until the coupon's answer arrives,
        // and any toast then counts as the refusal.
        ShadowToast.reset()
        type(menu, R.id.promocode, "OLD20")
        Ui.view<View>(menu, R.id.confirm_button).performClick()
        waitFor("expired coupon refused") { latestToast() != null }
        // A refused coupon leaves the discount line hidden.
        assertFalse(Ui.view<View>(menu, R.id.discount_price_tv).isShown)
        // A free-shipping coupon keeps the delivery free when a paid provider is picked again.
        deliverBy("Post office")
        // The post office adds $3.00. FREESHIP brings delivery to $0.00, and picking that provider
        // again keeps it there.
        assertEquals("$3.00", Ui.view<TextView>(menu, R.id.deliveryPriceTv).text.toString())
        type(menu, R.id.promocode, "FREESHIP")
        Ui.view<View>(menu, R.id.confirm_button).performClick()
        waitFor("free shipping") { Ui.view<TextView>(menu, R.id.deliveryPriceTv).text.toString() == "$0.00" }
        deliverBy("Post office")
        assertEquals("$0.00", Ui.view<TextView>(menu, R.id.deliveryPriceTv).text.toString())
        deliverBy("Courier")
        // WELCOME10 takes 10% off with the courier still free: $65.90 − $6.59 = $59.31. The server
        // must store that same price and discount.
        type(menu, R.id.promocode, "WELCOME10")
        Ui.view<View>(menu, R.id.confirm_button).performClick()
        waitFor("discount") { Ui.view<View>(menu, R.id.discount_price_tv).isShown }
        assertEquals("$59.31", Ui.view<TextView>(menu, R.id.total_price_tv).text.toString())

        // Index 0 is skipped, and the first later spinner entry equal to the country name is
        // selected.
        Ui.view<Spinner>(menu, R.id.countries_spinner).run { setSelection((1 until count).first { adapter.getItem(it) == "United States" }) }
        type(menu, R.id.city_et, "Springfield"); type(menu, R.id.address_et, "7 Oak Lane"); type(menu, R.id.zip_code_et, "12345")
        Ui.view<View>(menu, R.id.confirm_purchase_btn).performClick()
        Ui.await<BaseNewsFeedFragment>(menu)
        // The order is read back with the credentials of the account whose e-mail was typed in the
        // form.
        val order = purchases("tom.cohen@example.com", "tom12345")[0]
        assertEquals(59.31, order["price"].asDouble, 0.001)
        assertEquals(6.59, order["discount"].asDouble, 0.001)
    }

    @Test
    fun cardPaymentPageAnsweringUnpaidKeepsTheOrderAndAPaidOneEndsOnTheApprovedScreen() {
        val menu = startApp()
        signIn(menu)
        checkout(menu, listOf("Coffee", "Capsules"), "Espresso capsules")
        skipFeedback(menu)
        // Card payment is offered to the signed-in customer.
        assertTrue(Ui.view<View>(menu, R.id.pay_card_btn).isShown)
        Ui.view<View>(menu, R.id.pay_card_btn).performClick()
        Ui.view<CheckBox>(menu, R.id.agree_with_terms_cb).isChecked = true
        Ui.view<View>(menu, R.id.confirm_purchase_btn).performClick()
        skipFeedback(menu)
        val web = Ui.await<WebPaymentFragment>(menu).requireView().findViewById<WebView>(R.id.webView)
        // Ui.browse loads the payment page and returns its answer. While the store is unpaid the
        // answer is "fail", and the app stays on the payment screen with the cart intact.
        assertEquals("fail", Ui.browse(web))
        assertTrue(Ui.screen(menu) is WebPaymentFragment)
        assertEquals(1, menu.productCartManager.cart().size)

        // Going back returns to the form, and the first feedback dialog appears again.
        Ui.back(menu)
        skipFeedback(menu)
        // With the paid flag set, the next payment page succeeds. It leads to the approved screen,
        // whose thanks button returns to the news feed with the cart emptied.
        TestServer.store().setPaid(true)
        Ui.view<View>(menu, R.id.pay_card_btn).performClick()
        Ui.view<View>(menu, R.id.confirm_purchase_btn).performClick()
        skipFeedback(menu)
        val page = Ui.await<WebPaymentFragment>(menu).requireView().findViewById<WebView>(R.id.webView)
        Ui.browse(page)
        Ui.await<WebPaymentApprovedFragment>(menu).requireView().findViewById<View>(R.id.thanksBtn).performClick()
        Ui.await<BaseNewsFeedFragment>(menu)
        assertEquals("Your purchase is completed", latestToast())
        assertTrue(menu.productCartManager.cart().isEmpty())
    }

    @Test
    fun purchaseHistoryListsTheOrdersAndOpensTheirDetails() {
        val menu = startApp()
        signIn(menu)
        // The order is created directly through the API, with two units of product 1 in dimension
        // 12 and one of product 2, picked up from the store with payment_type 0. The history
        // screen must then list it.
        Ui.rest("POST", "v2/Purchase/Create", """{"products":[{"id":1,"quantity_in_cart":2,"picked_dimension":{"id":12}},{"id":2,"quantity_in_cart":1}],
            "delivery":{"delivery_type":"PICK_FROM_STORE"},"payment_type":0}""")
        openDrawerItem(menu, "My account")
        val tabs = Ui.list(menu, R.id.tab_recycler)
        Ui.row(tabs, "Purchases").performClick()
        var page: MyPurchaseListFragment? = null
        // The purchases tab is a child fragment of the account screen, and waitFor polls until it
        // exists and is shown.
        waitFor("purchases page") { page = Ui.screen(menu).childFragmentManager.fragments.filterIsInstance<MyPurchaseListFragment>().firstOrNull(); page?.view?.isShown == true }
        // The row is found by its total text, and its details screen must then list both products
        // and the same total.
        Ui.row(page!!.requireView().findViewById(R.id.recycler), "Total: $46.10").performClick()
        Ui.await<BaseMyPurchaseInfoFragment>(menu)
        waitFor("products") { Ui.shownTexts(Ui.screen(menu).requireView()).containsAll(listOf("House blend beans", "Espresso capsules")) }
        assertTrue(Ui.shownTexts(Ui.screen(menu).requireView()).contains("$46.10"))
    }

    /**
     * Opens the product, adds it to the cart and taps checkout, returning once the
     * finalize-purchase screen is current.
     */
    private fun checkout(menu: MenuActivity, path: List<String>, name: String, fromDrawer: Boolean = true) {
        Ui.openProduct(menu, path, name, fromDrawer)
        Ui.addToCart(menu, R.id.go_to_cart_btn)
        Ui.await<BaseCartFragment>(menu)
        Ui.view<View>(menu, R.id.checkout).performClick()
        Ui.await<BaseFinalizePurchaseFragment>(menu)
    }

    /** Skips the purchase feedback questions the server asks a signed-in customer before and after the order. */
    private fun skipFeedback(menu: MenuActivity) {
        var dialog: DialogFragment? = null
        // The dialog is looked up among the current screen's child fragments and waited for until
        // its dialog is showing, so skip is tapped on a live dialog.
        waitFor("feedback questions") { dialog = Ui.screen(menu).childFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull(); dialog?.dialog?.isShowing == true }
        dialog!!.dialog!!.findViewById<View>(R.id.skip_tv).performClick()
    }

    private fun type(menu: MenuActivity, id: Int, text: String) = Ui.view<EditText>(menu, id).setText(text)

    /**
     * Reads the given account's purchases from the data array of the server's answer.
     */
    private fun purchases(email: String = "maya.levi@example.com", password: String = "maya12345"): List<JsonObject> =
        Ui.rest("GET", "Purchase/MyPurchases", email = email, password = password).asJsonObject["data"].asJsonArray.map { it.asJsonObject }

}
