package com.ralvevex.app13351

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import org.junit.Test
import org.junit.internal.TextListener
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream
import java.nio.file.Paths
import kotlin.system.exitProcess

/**
 * Starts the app as Android would, under Robolectric: the server stand-in on the port of app.server.url with the
 * data file of -Dserver.data, the Application class from the manifest, then its MAIN/LAUNCHER activity, following
 * each activity it starts, and writes a screenshot of each screen reached to -Dscreenshots (a folder).
 */
object LaunchApp {
    @JvmStatic
    fun main(args: Array<String>) {
        val core = JUnitCore()
        core.addListener(TextListener(System.out))
        exitProcess(if (core.run(LaunchAppRun::class.java).wasSuccessful()) 0 else 1)
    }
}

/** Not a test (surefire's name patterns skip it): run by [LaunchApp.main]. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchAppRun {

    @Test
    fun launch() {
        val data = Paths.get(System.getProperty("server.data", "stubs/server/data/app.json"))
        TestServer.start(data.fileName.toString())
        grantAppPermissions()
        val context = RuntimeEnvironment.getApplication()
        println("Application: ${context.javaClass.name}")
        var intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        var activity: Activity = Robolectric.buildActivity(Class.forName(intent!!.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
        while (true) {
            println("Reached:     ${activity.javaClass.name}")
            val next = try { nextStartedActivity("the next screen", 5000) } catch (e: AssertionError) { null }
            if (next == null) {
                runCatching { waitFor("the screen's content", 3000) { false } }
                screenshot(activity)
                break
            }
            screenshot(activity)
            activity = launch(next)
        }
    }

    private fun screenshot(activity: Activity) {
        val decor: View = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val file = File(System.getProperty("screenshots", "target/launch"), "${activity.javaClass.simpleName}.png")
        file.parentFile.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot:  ${file.absolutePath}")
    }
}
