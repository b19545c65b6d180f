package com.ralvevex.app13351.util

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.provider.MediaStore
import com.ralvevex.app13351.Configuration
import java.io.File
import java.io.FileOutputStream
import okhttp3.ResponseBody
import timber.log.Timber

object FileUtils {

    /**
     * The file path behind a file or media content URI, or null when it has none.
     */
    fun getPath(context: Context, uri: Uri): String? = when (uri.scheme) {
        ContentResolver.SCHEME_CONTENT -> context.contentResolver
                .query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)
                ?.use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) else null }
        else -> uri.path
    }
}

private fun ResponseBody.writeTo(file: File): File? = try {
    file.parentFile?.mkdirs()
    byteStream().use { input -> FileOutputStream(file).use { input.copyTo(it) } }
    file
} catch (e: Exception) {
    Timber.e(e, "cannot write %s", file)
    null
}

/**
 * Saves a downloaded file in the application's folder of the shared storage, where getFileUri
 * finds it again by name.
 */
@Suppress("UNUSED_PARAMETER")
fun writeResponseBodyToDisk(context: Context, fileName: String, body: ResponseBody): File? =
        body.writeTo(File(Configuration.PROJECT_DIR + fileName))

/**
 * The path a file saved by writeResponseBodyToDisk has, whether it exists yet or not.
 */
@Suppress("UNUSED_PARAMETER")
fun getFileUri(context: Context, fileName: String?): String? = fileName?.let { Configuration.PROJECT_DIR + it }

/**
 * Saves a downloaded file in the application's cache and returns its path.
 */
fun Context.saveResponseToFile(fileName: String, body: ResponseBody): String? =
        body.writeTo(File(cacheDir, fileName))?.path

fun saveBitmap(bitmap: Bitmap, filePath: String): File {
    val file = File(filePath)
    file.parentFile?.mkdirs()
    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
    return file
}

/**
 * Lets the gallery applications see the new file.
 */
fun notifyMediaStorage(context: Context, file: File) =
        MediaScannerConnection.scanFile(context, arrayOf(file.path), null, null)
