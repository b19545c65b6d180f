/*
 * Builds a file URI for a new camera photo (.png) or video (.mp4) in the project camera directory.
 * The file is named with an IMG_ or VID_ prefix and the local time when the call runs.
 */
package com.ralvevex.app13351.util

import android.net.Uri
import com.ralvevex.app13351.Configuration
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun getPhotoCameraFileUri(): Uri {
    return Uri.fromFile(getOutputMediaFile(MEDIA_TYPE_IMAGE))
}

fun getVideoCameraFileUri(): Uri {
    return Uri.fromFile(getOutputMediaFile(MEDIA_TYPE_VIDEO))
}

private fun getOutputMediaFile(type: Int): File? {
    // The pattern gives year, month and day, an underscore, then hours, minutes and seconds, so
    // names made on one day sort by time.
    val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
    return when (type) {
        MEDIA_TYPE_IMAGE -> File(Configuration.PROJECT_CAMERA_DIR + "IMG_" + timeStamp + ".png")
        MEDIA_TYPE_VIDEO -> File(Configuration.PROJECT_CAMERA_DIR + "VID_" + timeStamp + ".mp4")
        else -> null
    }
}

private const val MEDIA_TYPE_IMAGE = 0
private const val MEDIA_TYPE_VIDEO = 1
