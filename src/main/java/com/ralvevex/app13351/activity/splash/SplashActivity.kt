/*
 * Shows the launch screen and hands control to SplashPresenter, which asks for permissions, loads
 * the app and menu configuration and calls back through SplashContract.View to navigate. The
 * activity owns the visible state: the splash or logo image, the progress indicator and the
 * pull-to-refresh layout, whose refresh restarts the whole presenter flow. viewShownTime, set in
 * onResume, lets both navigation methods keep the splash up for at least SPLASH_DURATION_MIN_MS by
 * posting the jump on splashHandler. onDestroy clears that handler and the presenter's jobs.
 * Between onStart and onStop it listens on the default EventBus, so a ShowBlockScreenEvent can
 * replace it with BlockScreenActivity.
 */
package com.ralvevex.app13351.activity.splash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.ImageView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app13351.R
import com.ralvevex.app13351.UserLocationService
import com.ralvevex.app13351.activity.BlockScreenActivity
import com.ralvevex.app13351.activity.base.BaseActivity
import com.ralvevex.app13351.activity.menu.MenuActivity
import com.ralvevex.app13351.model.eventbus.ShowBlockScreenEvent
import com.ralvevex.app13351.model.settings.menu.MenuConfig
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.extension.android.visible
import com.ralvevex.app13351.util.toast.ToastType
import com.ralvevex.app13351.util.toast.showErrorToast
import com.ralvevex.app13351.util.toast.showToast
import com.github.rahatarmanahmed.cpv.CircularProgressView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

class SplashActivity : BaseActivity(), SplashContract.View {

    companion object {
        /**
         * Extra keys read back by initAppId and initSplash; the no-argument start sets none of
         * them, so the fallbacks in those methods apply.
         */
        private const val APP_ID_EXTRA = "APP_ID_EXTRA"
        private const val SPLASH_NAME_EXTRA = "SPLASH_NAME_EXTRA"
        private const val LOGO_NAME_EXTRA = "LOGO_NAME_EXTRA"

        /**
         * Minimum time in milliseconds between onResume and leaving for the menu or private login
         * screen.
         */
        private const val SPLASH_DURATION_MIN_MS = 1000

        fun start(context: Context) {
            val starter = Intent(context, SplashActivity::class.java)
            context.startActivity(starter)
        }

        /**
         * The image names go unchanged to imageDownloader in initSplash.
         */
        fun start(context: Context, appId: Int, splashImageName: String, logoImageName: String) {
            val starter = Intent(context, SplashActivity::class.java)
            starter.putExtra(APP_ID_EXTRA, appId)
            starter.putExtra(SPLASH_NAME_EXTRA, splashImageName)
            starter.putExtra(LOGO_NAME_EXTRA, logoImageName)
            context.startActivity(starter)
        }
    }

    private val splashImageView: ImageView by view(R.id.splashImageView)
    private val logoImageView: ImageView by view(R.id.logoImageView)
    private val progressBar: CircularProgressView by view(R.id.progressBar)
    private val swipeRefreshLayout: SwipeRefreshLayout by view(R.id.swipeRefreshLayout)

    /**
     * Created in onCreate before initAppId, which already calls storeAppId on it.
     */
    private lateinit var presenter: SplashContract.Presenter
    /**
     * Start of the minimum splash duration; it stays 0 until the first onResume.
     */
    private var viewShownTime: Long = 0L
    private var localAppId: Int = 0
    /**
     * Runs the delayed navigation; its pending callbacks are removed in onDestroy.
     */
    private val splashHandler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")

        setContentView(R.layout.activity_splash)

        // Must come before initAppId, which stores the id through the presenter.
        presenter = SplashPresenter(this)

        initAppId()
        initSplash()

        // Starts the permission request followed by config loading; onRefresh repeats this same
        // call.
        presenter.attemptRequestAppConfig(this, localAppId)
        swipeRefreshLayout?.setOnRefreshListener(this)
    }

    private fun initAppId() {
        when {
            // Only an id passed as an extra is persisted through storeAppId; without the extra the
            // activity uses 13351 locally and stores nothing.
            intent.hasExtra(APP_ID_EXTRA) -> {
                localAppId = intent.getIntExtra(APP_ID_EXTRA, 13351)
                presenter.storeAppId(localAppId)
            }
            else -> localAppId = 13351
        }
    }

    /**
     * A named splash image wins; otherwise a named logo is made visible and downloaded; with
     * neither, the bundled R.drawable.splash is set. For example, a logo "a" with an empty splash
     * name shows only the downloaded logo.
     */
    private fun initSplash() {
        val logoImageName = intent.getStringExtra(LOGO_NAME_EXTRA)
        val splashImageName = intent.getStringExtra(SPLASH_NAME_EXTRA)
        if (splashImageName.isNullOrEmpty()) {
            if (!logoImageName.isNullOrEmpty()) {
                logoImageView!!.visible()
                imageDownloader.downloadArtyGeekImage(logoImageView!!, logoImageName, R.drawable.image_placeholder_transparent)
            } else {
                splashImageView!!.setImageResource(R.drawable.splash)
            }
        } else {
            imageDownloader.downloadArtyGeekImage(splashImageView!!, splashImageName, R.drawable.image_placeholder_transparent)
        }
    }

    override fun onStart() {
        super.onStart()
        Timber.d("onStart")
        // Registered only while started, so a ShowBlockScreenEvent posted while stopped is not
        // delivered here.
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Reset on every resume, so coming back from a permission dialog restarts the minimum
        // splash timer.
        viewShownTime = System.currentTimeMillis()
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Stops any running refresh animation so the indicator is not left spinning while paused.
        swipeRefreshLayout.isRefreshing = false
        swipeRefreshLayout.destroyDrawingCache()
        swipeRefreshLayout.clearAnimation()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Timber.d("onRequestPermissionsResult")
        // Hands the result to the presenter's PermissionHelper, which decides whether the location
        // service is started before loading.
        presenter.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onStop() {
        super.onStop()
        Timber.d("onStop")
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("onDestroy")
        // Null removes every pending navigation posted by startMenuActivity or
        // startPrivateLoginActivity, so no screen opens after destroy.
        splashHandler.removeCallbacksAndMessages(null)
        presenter.onDestroy()
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        // Reruns the full flow, including the permission step; the presenter cancels earlier
        // requests first.
        presenter.attemptRequestAppConfig(this, localAppId)
    }

    @Subscribe
    fun onShowBlockScreenReceived(event: ShowBlockScreenEvent) {
        Timber.d("onShowBlockScreenReceived")
        finish()
        BlockScreenActivity.start(this)
    }

    override fun showProgress(progressColor: Int) {
        Timber.d("showProgress")
        progressBar.visible()
        progressBar.setColor(progressColor)
    }

    override fun showToastMessage(message: String) {
        Timber.d("showToastMessage, $message")
        showToast(this, message, ToastType.SIMPLE)
    }

    override fun showErrorMessage(serverErrorId: Int?, serverErrorMsg: String?) {
        Timber.d("showErrorMessage")
        showErrorToast(this, serverErrorId, serverErrorMsg)
    }

    override fun cancelRefreshing() {
        Timber.d("cancelRefreshing")
        swipeRefreshLayout.isRefreshing = false
    }

    override fun closeView() {
        Timber.d("closeView")
        finish()
    }

    override fun updateColors(menuConfig: MenuConfig) {
        // Uses brandColor from BaseActivity for the refresh spinner; the menuConfig argument is
        // not read here.
        swipeRefreshLayout.setColorSchemeColors(brandColor)
    }

    override fun startMenuActivity() {
        Timber.d("startMenuActivity")
        // Keep the splash on screen for at least SPLASH_DURATION_MIN_MS
        val durationMs = (System.currentTimeMillis() - viewShownTime)
        // Example: a call 400 ms after resume posts the launch with a 600 ms delay; a call after
        // 1500 ms launches at once.
        if (durationMs < SPLASH_DURATION_MIN_MS) {
            splashHandler.postDelayed({
                MenuActivity.start(this)
                finish()
            }, SPLASH_DURATION_MIN_MS - durationMs)
        } else {
            MenuActivity.start(this)
            finish()
        }
    }

    override fun startUserLocationService() {
        startService(Intent(this, UserLocationService::class.java))
    }

    override fun startPrivateLoginActivity() {
        Timber.d("startPrivateLoginActivity")
        val durationMs = (System.currentTimeMillis() - viewShownTime)
        // Same minimum-duration rule as startMenuActivity, ending on the private login screen
        // instead of the menu.
        if (durationMs < SPLASH_DURATION_MIN_MS) {
            splashHandler.postDelayed({
                privateLoginTemplate.startPrivateLoginActivity(this)
                finish()
            }, SPLASH_DURATION_MIN_MS - durationMs)
        } else {
            privateLoginTemplate.startPrivateLoginActivity(this)
            finish()
        }
    }
}
