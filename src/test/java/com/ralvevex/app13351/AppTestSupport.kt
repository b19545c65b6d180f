package com.ralvevex.app13351

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Exceptions that reached the main thread's uncaught handler since [startApp]: on a device they close the app. */
private val uncaught = mutableListOf<Throwable>()

/** Runs the main looper (and the fake clock) until the condition holds; the server answers on real threads. */
fun waitFor(what: String, timeoutMs: Long = 15000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        uncaught.firstOrNull()?.let { uncaught.clear(); throw AssertionError("uncaught exception on the main thread", it) }
        if (condition()) return
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
        Thread.sleep(10)
    }
}

fun grantAppPermissions() {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.CAMERA)
}

/** Taps the share button and returns the text that the share sheet it opens carries. */
fun sharedText(button: View): String {
    button.performClick()
    return nextStartedActivity("share sheet").getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
}

/** Whether the laid-out view draws any opaque pixel that can be seen on a white screen. */
fun showsOnWhite(view: View): Boolean {
    val drawn = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
    return (0 until drawn.width).any { x -> (0 until drawn.height).any { y ->
        drawn.getPixel(x, y).let { Color.alpha(it) > 128 && minOf(Color.red(it), Color.green(it), Color.blue(it)) < 192 } } }
}

/** The next activity the app asked to start, waiting for it. */
fun nextStartedActivity(what: String, timeoutMs: Long = 15000): Intent {
    var intent: Intent? = null
    waitFor("start of $what", timeoutMs) {
        intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        intent != null
    }
    return intent!!
}

/** Builds and resumes the activity the intent names, as the system would start it. */
fun <T : Activity> launch(intent: Intent): T {
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(intent.component!!.className) as Class<T>
    return Robolectric.buildActivity(type, intent).also { built += it }.setup().get()
}

/** Activities built here; the next [startApp] closes them, so no screen of an earlier test still listens on EventBus. */
private val built = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

fun latestToast(): String? = ShadowToast.getTextOfLatestToast()

/** The texts shown by a list's laid-out rows. */
fun RecyclerView.rowTexts(): List<String> {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 4000)
    return (0 until childCount).flatMap { textsOf(getChildAt(it)) }
}

fun textsOf(view: View): List<String> = when (view) {
    is android.widget.TextView -> listOf(view.text.toString())
    is android.view.ViewGroup -> (0 until view.childCount).flatMap { textsOf(view.getChildAt(it)) }
    else -> emptyList()
}

/** Starts the server stand-in with the data file, then the app from its splash, and returns the menu it opens. */
fun startApp(dataFile: String = "app.json"): com.ralvevex.app13351.activity.menu.MenuActivity {
    built.forEach { runCatching { it.close() } }
    built.clear()
    uncaught.clear()
    Thread.currentThread().setUncaughtExceptionHandler { _, e -> uncaught += e }
    TestServer.start(dataFile)
    grantAppPermissions()
    built += Robolectric.buildActivity(com.ralvevex.app13351.activity.splash.SplashActivity::class.java).setup()
    return launch(nextStartedActivity("the menu"))
}

/** Signs in through the app's own repository and session helper, as the login screen does. */
fun signIn(activity: com.ralvevex.app13351.activity.base.BaseActivity, email: String = "maya.levi@example.com", password: String = "maya12345") {
    var done = false
    val scope = kotlinx.coroutines.Dispatchers.Main + kotlinx.coroutines.Job()
    val fail: (Int, String?) -> Unit = { _, message -> throw AssertionError("sign-in failed: $message") }
    activity.myAccountRepository.login(Configuration.APP_ID, email, password, scope, { tokens ->
        activity.accountManager.storeToken(tokens.accessToken, tokens.refreshToken)
        activity.myAccountRepository.getAccount(scope, { account ->
            com.ralvevex.app13351.activity.menu.LoggedUserSessionHelper.logInUser(activity.accountManager, account)
            done = true
        }, fail)
    }, fail)
    waitFor("sign-in") { done }
}

/** Opens the side menu with the toolbar's navigation button of the screen shown, as the user does, and taps the row. */
fun openDrawerItem(menu: com.ralvevex.app13351.activity.menu.MenuActivity, name: String) {
    val toolbar = menu.supportFragmentManager.findFragmentById(R.id.content)!!.requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
    (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is android.widget.ImageButton }.performClick()
    val rows = menu.findViewById<RecyclerView>(R.id.navigation_recycler)
    waitFor("drawer row $name") { rows.rowTexts().contains(name) }
    (0 until rows.childCount).map { rows.getChildAt(it) }.first { textsOf(it).contains(name) }.performClick()
}
