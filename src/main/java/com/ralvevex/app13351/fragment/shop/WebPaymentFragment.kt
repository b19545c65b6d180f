/*
 * Hosts a web payment page in a WebView and turns its navigations into app navigation. newInstance
 * puts the page URL and the shop flag into arguments; onViewCreated styles the toolbar through the
 * hosting MenuController, installs a WebViewClient, enables JavaScript and loads the URL. A
 * requested URL containing the success marker ends the page and leads to the approval screen, and
 * the progress spinner hides once a page finishes loading.
 */
package com.ralvevex.app13351.fragment.shop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuActivity
import com.ralvevex.app13351.activity.menu.MenuController
import com.ralvevex.app13351.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13351.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app13351.util.extension.android.gone
import com.ralvevex.app13351.util.extension.android.hideKeyboard
import com.github.rahatarmanahmed.cpv.CircularProgressView

import timber.log.Timber

class WebPaymentFragment : Fragment(), OnDrawerOptionEnabled {

    companion object {

        private const val URL_EXTRA = "URL_EXTRA"
        private const val EXTRA_FROM_SHOP = "EXTRA_FROM_SHOP"

        // URL parts that mark the outcome of the payment page
        private const val CANCEL = "b61ed4f9-e4aa-4350-9c69-68316e4cc2b9/cancel"
        private const val FAIL = "b61ed4f9-e4aa-4350-9c69-68316e4cc2b9/fail"
        private const val SUCCESS = "b61ed4f9-e4aa-4350-9c69-68316e4cc2b9/success"

        val TAG: String = WebPaymentFragment::class.java.simpleName

        /**
         * Both values go into arguments, so a fragment recreated by the framework gets the same
         * URL and flag back.
         */
        fun newInstance(url: String, fromShop: Boolean): WebPaymentFragment {
            val bundle = Bundle()
            bundle.putString(URL_EXTRA, url)
            bundle.putBoolean(EXTRA_FROM_SHOP, fromShop)
            val fragment = WebPaymentFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    lateinit private var menuController: MenuController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(R.layout.fragment_web_payment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        val toolbar: Toolbar = requireView().findViewById(R.id.toolbar)
        val statusBarPlaceholder: View = requireView().findViewById(R.id.statusBar)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBarPlaceholder)
        var progressView: CircularProgressView? = requireView().findViewById(R.id.progressBar)
        progressView!!.setColor(menuController.brandColor)
        val webView: WebView = requireView().findViewById(R.id.webView)
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                Timber.d("shouldOverrideUrlLoading, url <$url>")
                // Markers are matched as substrings anywhere in the URL, and the success check
                // comes first, so it wins if a URL holds several markers.
                if (url.contains(SUCCESS)) {
                    Timber.d("shouldOverrideUrlLoading, success")
                    onPaymentSuccess()
                    // Returning true keeps the WebView from loading the success URL, because the
                    // app takes over navigation from here.
                    return true
                } else if (url.contains(FAIL) || url.contains(CANCEL)) {
                    // Fail and cancel URLs are only logged and then fall through to the default
                    // handling, leaving the user on the web page.
                    Timber.d("shouldOverrideUrlLoading, fail or cancel")
                }
                return super.shouldOverrideUrlLoading(view, url)
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // Runs after each finished page load; the ?. skips hiding when no progress bar is
                // found.
                this@WebPaymentFragment.requireView().findViewById<CircularProgressView?>(R.id.progressBar)?.gone()
            }
        }
        with(requireView().findViewById<WebView>(R.id.webView)) {
            // JavaScript is switched on before loadUrl so the page's scripts run from the first
            // load.
            settings.javaScriptEnabled = true
            loadUrl(arguments?.getString(URL_EXTRA))
        }
    }

    private fun onPaymentSuccess() {
        Timber.d("onPaymentSuccess")
        // Pops the top back-stack entry, then opens the approval screen with the shop flag passed
        // on; a missing flag counts as false.
        fragmentManager!!.popBackStack()
        menuController.navigationController.goWebPaymentApproved(arguments?.getBoolean(EXTRA_FROM_SHOP) ?: false)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        val toolbar: Toolbar = requireView().findViewById(R.id.toolbar)
        toolbar.title = getString(R.string.PAYMENT)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Hides the soft keyboard, which typing into the page may have opened, whenever this
        // screen pauses.
        activity?.hideKeyboard()
    }

    override fun isDrawerEnabled(): Boolean {
        return false
    }
}
