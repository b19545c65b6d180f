/*
 * Lets a user sign in through an external provider and hands the outcome to a login listener. For
 * Google, loadSocialLogin starts a native sign-in through GooglePlusSignInDelegate, whose result
 * returns via onActivityResult, and the presenter then trades the Google ID token for the app's
 * own tokens. For any other provider the WebView opens the server's external login page, and the
 * WebViewClient catches the redirect to the redirect host and reads both tokens from it. Both
 * paths meet in onTokensReceived, which stores the tokens and fetches the account, and
 * onLoginSuccess logs the user in and notifies the listener. onViewCreated must run before these
 * paths, since it creates the presenter and sets up the WebView.
 */
package com.ralvevex.app13351.fragment.account.websociallogin

import com.ralvevex.app13351.Configuration
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.base.BaseContract
import com.ralvevex.app13351.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app13351.base.fragment.BaseFragment
import com.ralvevex.app13351.base.fragment.BasePresenter
import com.ralvevex.app13351.fragment.account.OnLoginCompletedListener
import com.ralvevex.app13351.model.account.acountmodel.Account
import com.ralvevex.app13351.util.findParameterByKey
import com.ralvevex.app13351.util.extension.android.gone
import com.ralvevex.app13351.util.extension.android.hideKeyboard
import com.ralvevex.app13351.util.extension.android.inflate
import com.ralvevex.app13351.util.toast.ToastType
import com.ralvevex.app13351.util.toast.showErrorToast
import com.ralvevex.app13351.util.toast.showToast
import com.github.rahatarmanahmed.cpv.CircularProgressView
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import timber.log.Timber

class WebSocialLoginFragment : BaseFragment(), WebSocialLoginContract.View {

    companion object {

        val TAG = WebSocialLoginFragment::class.java.simpleName

        /**
         * Main-thread handler shared by all instances; loadSocialLogin posts here so the view
         * lookups and WebView calls run on the UI thread, after any work already queued.
         */
        private val UI_HANDLER = Handler(Looper.getMainLooper())

        /**
         * Sent to the server as redirectUrl; the WebView then compares only the host, so a
         * redirect to any path on that host ends the web flow.
         */
        private const val REDIRECTED_URL = "http://appbuilder.example/"
        private const val REDIRECTED_HOST = "appbuilder.example"

        /**
         * This provider name switches loadSocialLogin to native Google sign-in instead of the web
         * page, and is sent with the Google ID token to the server.
         */
        const val GOOGLE_PROVIDER = "Google"

        /**
         * The listener is set on the instance directly, so it is lost if the system recreates the
         * fragment; onAttach restores it then.
         */
        fun newInstance(onLoginCompletedListener: OnLoginCompletedListener): WebSocialLoginFragment {
            val fragment = WebSocialLoginFragment()
            fragment.onLoginCompletedListener = onLoginCompletedListener

            return fragment
        }
    }

    private lateinit var baseContract: BaseContract
    private lateinit var onLoginCompletedListener: OnLoginCompletedListener
    private lateinit var googlePlusSignInDelegate: GooglePlusSignInDelegate
    private lateinit var presenter: WebSocialLoginPresenter

    override fun onAttach(context: Context) {
        super.onAttach(context)

        Timber.d("onAttach")
        // The host activity must implement BaseContract or this cast throws; it supplies the brand
        // colour, app id, account manager and repository.
        baseContract = context as BaseContract
        // A fragment the system recreated has lost the listener that newInstance set: it is the
        // account screen above the login screens, or else the private app's login activity.
        if (!::onLoginCompletedListener.isInitialized) {
            onLoginCompletedListener = parentFragment?.parentFragment as? OnLoginCompletedListener ?: context as OnLoginCompletedListener
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With a null container no view is created, and every requireView call below and in
        // loadSocialLogin would throw.
        return container?.inflate(R.layout.fragment_web_social_login)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Timber.d("onViewCreated")
        // The presenter exists only once the view does; onTokensReceived and the Google success
        // callback both depend on it.
        presenter = WebSocialLoginPresenter(this, baseContract)

        val progressBar = requireView().findViewById(R.id.progressBar) as CircularProgressView
        progressBar.setColor(baseContract.brandColor)

        val webView = requireView().findViewById(R.id.webView) as WebView
        webView.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)

                Timber.d("onPageFinished")
                // Looked up again through requireView, which throws if the page finishes after the
                // fragment's view was destroyed.
                val progressBar = requireView().findViewById(R.id.progressBar) as CircularProgressView
                progressBar.gone()
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val uri = Uri.parse(url)
                // The fragment part is dropped before logging so the tokens never reach the log.
                Timber.d("shouldOverrideUrlLoading, url <${uri.buildUpon().fragment(null).build()}>")
                // The tokens come back in the fragment part of the redirect URL
                if (!uri.host.isNullOrEmpty() && uri.host == REDIRECTED_HOST) {
                    Timber.d("shouldOverrideUrlLoading, on login completed")
                    val accessToken = (uri.fragment ?: "").findParameterByKey("access_token")
                    val refreshToken = (uri.fragment ?: "").findParameterByKey("refresh_token")
                    // If either token is missing or empty, the redirect falls through to default
                    // handling and the WebView loads the redirect page itself.
                    if (!accessToken.isNullOrEmpty() && !refreshToken.isNullOrEmpty()) {
                        onTokensReceived(accessToken!!, refreshToken!!)
                        // Returning true keeps the WebView from loading the redirect URL.
                        return true
                    }
                }
                return super.shouldOverrideUrlLoading(view, url)
            }
        }

        with(webView.settings) {
            javaScriptEnabled = true
        }
    }

    fun loadSocialLogin(loginProvider: String) {
        Timber.v("LoginProvider $loginProvider")
        // The posted task calls requireView, which throws if the fragment's view is gone by the
        // time it runs.
        UI_HANDLER.post(object : Runnable {
            override fun run() {
                when (loginProvider) {
                    GOOGLE_PROVIDER -> {
                        // Each Google login replaces the previous delegate, so only the latest one
                        // receives onActivityResult results.
                        googlePlusSignInDelegate = GooglePlusSignInDelegate()
                        googlePlusSignInDelegate.startSignInActivityForResult(this@WebSocialLoginFragment,
                                this@WebSocialLoginFragment::onGooglePlusSignInSuccess,
                                this@WebSocialLoginFragment::onGooglePlusSignInFailed)
                        val progress = requireView().findViewById(R.id.progressBar) as CircularProgressView
                        // Google does not use the web page, so the spinner is hidden at once
                        // rather than waiting for onPageFinished.
                        progress.gone()
                    }
                    else -> {
                        val webView = requireView().findViewById(R.id.webView) as WebView
                        webView.loadUrl(socialLoginUrl(loginProvider))
                    }
                }
            }
        })
    }

    internal fun onGooglePlusSignInSuccess(account: GoogleSignInAccount) {
        Timber.v("onGooglePlusSignInSuccess")
        // With no ID token nothing further happens: no error is shown and no login starts.
        account.idToken?.let { presenter.externalLogin(it, GOOGLE_PROVIDER) }
    }

    internal fun onGooglePlusSignInFailed(exception: ApiException) {
        Timber.v("onGooglePlusSignInFailed $exception")
        // context!! throws if the fragment is detached when the failure arrives.
        context!!.showToast("Error: $exception", ToastType.ERROR)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that arrive before any Google sign-in was started are ignored; otherwise the
        // request code is passed on to the delegate.
        if (::googlePlusSignInDelegate.isInitialized) {
            googlePlusSignInDelegate.onActivityResult(requestCode, data)
        }
    }

    private fun socialLoginUrl(provider: String): String {
        // For example, provider "P" gives SERVER_API_URL +
        // "account/externalLogin?provider=P&redirectUrl=" + REDIRECTED_URL + "&appId=" + the app
        // id, with no URL encoding.
        return Configuration.SERVER_API_URL + "account/externalLogin" +
                "?provider=$provider" +
                "&redirectUrl=$REDIRECTED_URL" +
                "&appId=${baseContract.appId}"
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        activity?.hideKeyboard()
    }

    override fun onTokensReceived(accessToken: String, refreshToken: String) {
        // Both the web redirect and the Google token exchange end here, so the tokens are stored
        // before the account is fetched.
        baseContract.accountManager.storeToken(accessToken, refreshToken)
        presenter.getAccount()
    }

    override fun getPresenter(): BasePresenter {
        return presenter
    }

    override fun onLoginSuccess(account: Account) {
        Timber.d("createGetAccountSubscriber, onSuccess")
        // The session is recorded first, so the listener only runs once the user counts as logged
        // in.
        LoggedUserSessionHelper.logInUser(baseContract.accountManager, account)
        onLoginCompletedListener.onLoginCompleted()
    }

    override fun onLoginError(errorId: Int?, errorMsg: String?) {
        // Either argument may be null; both are passed to showErrorToast unchanged.
        context!!.showErrorToast(errorId, errorMsg)
    }
}
