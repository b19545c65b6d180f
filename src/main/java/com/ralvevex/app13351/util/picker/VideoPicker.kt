/*
 * Builds chooser intents for recording a video with the configured duration limit or for picking a
 * local, openable video, returning null when no app can handle the request.
 */
package com.ralvevex.app13351.util.picker

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.provider.MediaStore

import com.ralvevex.app13351.Configuration
import com.ralvevex.app13351.R
import com.ralvevex.app13351.util.createIntentList

// Records video and then returns its Uri on activity result
fun getVideoCameraIntent(context: Context): Intent? {
    val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
    intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, Configuration.UPLOAD_VIDEO_MAX_DURATION_SEC) // 15 seconds limit
    return getChooserIntent(context, intent)
}

fun getVideoGalleryPickerIntent(context: Context): Intent? {
    val intent = Intent()
    intent.setTypeAndNormalize("video/*")
    intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
    intent.action = Intent.ACTION_GET_CONTENT
    intent.addCategory(Intent.CATEGORY_OPENABLE)

    return getChooserIntent(context, intent)
}

/**
 * The list is split so its last entry becomes the chooser's main target and the rest are offered
 * as initial intents; a list of three gives one target plus two extras, and an empty list yields
 * null.
 */
private fun getChooserIntent(context: Context, intent: Intent): Intent? {
    val intentList = createIntentList(context, intent).toMutableList()
    var chooserIntent: Intent? = null
    if (intentList.isNotEmpty()) {
        chooserIntent = Intent.createChooser(
                intentList.removeAt(intentList.size - 1),
                context.getString(R.string.CHOOSE_OPTION))
        chooserIntent!!.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toTypedArray<Parcelable>())
    }
    return chooserIntent
}
