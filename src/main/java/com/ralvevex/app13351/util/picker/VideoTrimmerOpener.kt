/*
 * Starts the trimmer activity for a video under its request code and, on result, rebuilds a file
 * Uri from the returned Uri's path before passing it to the listener.
 */
package com.ralvevex.app13351.util.picker

import android.content.Intent
import android.net.Uri

import androidx.fragment.app.Fragment

import com.ralvevex.app13351.activity.VideoTrimmerActivity

import java.io.File

class VideoTrimmerOpener(private val requestCode: Int) {

    fun openPicker(fragment: Fragment, videoUri: Uri) {
        VideoTrimmerActivity.startForResult(fragment, requestCode, videoUri)
    }

    fun onActivityResult(data: Intent?, resourceUriListener: ResourceUriListener) {
        val sourceUri = data?.data
        var videoPath: String? = null
        if (sourceUri != null)
            videoPath = sourceUri.path

        resourceUriListener.onUriReceived(Uri.fromFile(File(videoPath)))
    }
}
