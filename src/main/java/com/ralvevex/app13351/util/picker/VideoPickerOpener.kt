/*
 * Launches video capture or gallery selection for a fragment once the matching permission is
 * granted, then turns the returned video into a file Uri. Each open replaces permissionHelper, so
 * onRequestPermissionsResult reaches only the most recent request. On result, the video's duration
 * decides whether it goes to the trimmer or straight to the listener.
 */
package com.ralvevex.app13351.util.picker

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore

import androidx.fragment.app.Fragment

import com.ralvevex.app13351.Configuration
import com.ralvevex.app13351.R
import com.ralvevex.app13351.util.permission.OnPermissionGrantedListener
import com.ralvevex.app13351.util.toast.showErrorToast
import com.ralvevex.app13351.video.processing.VideoMetadataHelper

import java.io.File

import life.knowledge4.videotrimmer.utils.FileUtils

class VideoPickerOpener(private val requestCode: Int,
                        private val videoTrimmerOpener: VideoTrimmerOpener) {

    private var permissionHelper: AbstractPermissionHelper? = null
    private var videoUri: Uri? = null

    fun openVideoCamera(fragment: Fragment) {
        openCameraPicker(fragment, getVideoCameraIntent(fragment.context!!))
    }

    fun openGalleryVideoPicker(fragment: Fragment) {
        openGalleryPicker(fragment,getVideoGalleryPickerIntent(fragment.context!!))
    }

    /**
     * Camera capture asks for camera permission and gallery picking for write storage, each with
     * its own denial message.
     */
    private fun openCameraPicker(fragment: Fragment, intent: Intent?) {
        permissionHelper = CameraPermissionHelper()
        permissionHelper!!.requestPermission(
                fragment, getPermissionGrantedListener(fragment, intent), R.string.PERMISSION_CAMERA_TO_TAKE_VIDEO)
    }

    private fun openGalleryPicker(fragment: Fragment, intent: Intent?) {
        permissionHelper = WriteStoragePermissionHelper()
        permissionHelper!!.requestPermission(
                fragment, getPermissionGrantedListener(fragment, intent), R.string.PERMISSION_STORAGE_TO_VIDEO_PICK)
    }

    private fun getPermissionGrantedListener(fragment: Fragment, intent: Intent?): OnPermissionGrantedListener {
        return object : OnPermissionGrantedListener {
            override fun onPermissionGranted() {
                // Puts the duration limit on the intent actually launched, which may be the
                // chooser; launching happens only if the fragment has an activity and some
                // activity resolves the intent, so a null intent launches nothing.
                intent?.putExtra(MediaStore.EXTRA_DURATION_LIMIT, Configuration.UPLOAD_VIDEO_MAX_DURATION_SEC) // 15 seconds limit
                val activity = fragment.activity
                if (activity != null) {
                    val packageManager = activity.packageManager
                    if (packageManager != null && intent != null && intent.resolveActivity(packageManager) != null) {
                        fragment.startActivityForResult(intent, requestCode)
                    }
                }
            }
        }
    }

    fun onActivityResult(fragment: Fragment, data: Intent?, resourceUriListener: ResourceUriListener) {
        try {
            // The returned data Uri is preferred, with videoUri as the fallback; if both are null,
            // videoPath stays null, the !! below throws and the catch shows the error toast.
            val sourceUri = data?.data ?: videoUri

            var videoPath: String? = null
            if (sourceUri != null)
                videoPath = FileUtils.getPath(fragment.context!!, sourceUri)
            val videoMillis = VideoMetadataHelper.getDuration(videoPath!!)
            // Duration arrives in milliseconds and is turned into seconds, e.g. 20500 ms gives
            // 20.5; a video exactly at the limit is not trimmed.
            val videoDuration = videoMillis / 1000.0

            // videos longer than 15 seconds go to the trimmer first
            if (videoDuration > Configuration.UPLOAD_VIDEO_MAX_DURATION_SEC)
                videoTrimmerOpener.openPicker(fragment, Uri.fromFile(File(videoPath)))
            else
                resourceUriListener.onUriReceived(Uri.fromFile(File(videoPath)))
        } catch (e: Exception) {
            showErrorToast(fragment.context!!, R.string.SELECTED_TYPE_OF_FILE_IS_NOT_ALLOWED)
        }
    }

    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        permissionHelper?.onRequestPermissionsResult(requestCode, grantResults)
    }
}
