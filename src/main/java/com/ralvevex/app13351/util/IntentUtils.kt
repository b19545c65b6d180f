/*
 * Builds system intents for sharing, opening web and map addresses, writing email, rating the app
 * and downloading files. Each intent is started through startActivitySafely, which adds the
 * new-task flag when the context is not an activity. When no application can handle the intent,
 * that helper logs the failure instead of throwing. Share intents are wrapped in a chooser titled
 * with the SHARE string.
 */
package com.ralvevex.app13351.util

import android.app.Activity
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import androidx.fragment.app.Fragment
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.MenuController
import java.io.File
import timber.log.Timber

private fun Context.startActivitySafely(intent: Intent) {
    // Starting an activity from a non-activity context needs a new task.
    if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // The failure is only logged, and the caller gets no signal of it.
        Timber.w(e, "no application for %s", intent)
    }
}

/**
 * The chooser makes the user pick a target each time instead of using a default application.
 */
private fun Context.startShareIntent(share: Intent) =
        startActivitySafely(Intent.createChooser(share, getString(R.string.SHARE)))

/**
 * Opens this application's page in the store application.
 */
fun openRateApp(context: Context) =
        context.startActivitySafely(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName)))

fun startShareTextIntent(context: Context, text: String) = context.startShareIntent(
        Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text))

/**
 * imagePath is a file path or a content URI.
 */
fun startShareImageIntent(context: Context, imagePath: String, text: String? = null) {
    // A leading separator marks an absolute file path; anything else, such as a content URI, is
    // parsed as it stands.
    val uri = if (imagePath.startsWith(File.separator)) Uri.fromFile(File(imagePath)) else Uri.parse(imagePath)
    context.startShareIntent(Intent(Intent.ACTION_SEND).setType("image/*")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .putExtra(Intent.EXTRA_TEXT, text))
}

fun startShareVideoIntent(context: Context, videoFile: File?, text: String) {
    // A null file shares nothing.
    videoFile ?: return
    context.startShareIntent(Intent(Intent.ACTION_SEND).setType("video/*")
            .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(videoFile))
            .putExtra(Intent.EXTRA_TEXT, text))
}

/**
 * An address typed without a scheme is opened as http.
 */
fun openUrl(context: Context, url: String?) {
    if (url.isNullOrBlank()) return
    val fullUrl = if (Uri.parse(url).scheme == null) "http://$url" else url
    context.startActivitySafely(Intent(Intent.ACTION_VIEW, Uri.parse(fullUrl)))
}

@JvmName("openUrlFrom")
fun Context.openUrl(url: String?) = openUrl(this, url)

/**
 * A null address opens the mail composer with an empty recipient.
 */
fun startSendingEmail(fragment: Fragment, email: String?) =
        fragment.requireContext().startActivitySafely(Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email ?: "", null)))

/**
 * Shows the place in the device's map application.
 */
fun openMapApplication(fragment: Fragment, zoomLevel: Float, latitude: Double, longitude: Double) =
        fragment.requireContext().startActivitySafely(Intent(Intent.ACTION_VIEW,
                Uri.parse("geo:$latitude,$longitude?z=${zoomLevel.toInt()}&q=$latitude,$longitude")))

@JvmName("openMapApplicationFrom")
fun Fragment.openMapApplication(zoomLevel: Float, latitude: Double, longitude: Double) =
        openMapApplication(this, zoomLevel, latitude, longitude)

/**
 * One explicit copy of the intent for each application able to handle it.
 */
fun createIntentList(context: Context, intent: Intent): List<Intent> =
        context.packageManager.queryIntentActivities(intent, 0).map { resolveInfo ->
            Intent(intent).setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name)
        }

/**
 * Downloads the file to the public Downloads folder, with a notification showing its progress.
 */
fun downloadUrl(menuController: MenuController, fileName: String?, url: String?) {
    url ?: return
    // Without a given name, the URL's last path segment names the file; with neither, nothing is
    // downloaded.
    val name = fileName ?: Uri.parse(url).lastPathSegment ?: return
    // enqueue returns at once, and the system download service does the work.
    val request = DownloadManager.Request(Uri.parse(url))
            .setTitle(name)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name)
    (menuController.activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
}
