/*
 * Starts camera or gallery image picking from a fragment after requesting the matching permission,
 * then compresses the returned image and hands its file Uri to a listener. The owning fragment
 * must forward its permission results to onRequestPermissionsResult and its activity results to
 * onActivityResult. The camera's output Uri lives in photoPickerUri, which saveState and
 * restoreState carry across recreation of the fragment so the capture can still be found.
 */
package com.ralvevex.app13351.util.picker

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.ralvevex.app13351.R
import com.ralvevex.app13351.util.Utils
import com.ralvevex.app13351.util.getPhotoCameraFileUri
import com.ralvevex.app13351.util.permission.OnPermissionGrantedListener
import java.io.File

class ImagePickerOpener(private val requestCode: Int) {

    companion object {
        private const val PHOTO_URI_EXTRA = "PHOTO_URI_EXTRA"
    }

    /**
     * Holds only the most recent request's helper; opening another picker replaces it.
     */
    private var permissionHelper: AbstractPermissionHelper? = null

    /**
     * Camera output location, set only by openPhotoCamera and cleared after each result.
     */
    private var photoPickerUri: Uri? = null

    fun openPhotoCamera(fragment: Fragment) {
        // If no camera file Uri can be created, nothing is opened.
        photoPickerUri = getPhotoCameraFileUri()
        photoPickerUri?.let { uri ->
            fragment.context?.run {
                val intent = getTakePhotoPickerIntent(this, uri)
                openCameraPicker(fragment, intent)
            }
        }
    }

    fun openGalleryPhotoPicker(fragment: Fragment) {
        fragment.context?.run {
            openGalleryPicker(fragment, getImageGalleryPickerIntent(this))
        }
    }

    private fun openGalleryPicker(targetFragment: Fragment, intent: Intent?) {
        permissionHelper = WriteStoragePermissionHelper()
        permissionHelper?.run {
            val permissionListener = getPermissionGrantedListener(targetFragment, intent)
            requestPermission(targetFragment, permissionListener, R.string.PERMISSION_STORAGE_TO_IMAGE_PICK)
        }
    }

    private fun openCameraPicker(targetFragment: Fragment, intent: Intent?) {
        permissionHelper = CameraPermissionHelper()
        permissionHelper?.run {
            val permissionListener = getPermissionGrantedListener(targetFragment, intent)
            requestPermission(targetFragment, permissionListener, R.string.PERMISSION_CAMERA_TO_TAKE_PHOTO)
        }
    }

    private fun getPermissionGrantedListener(targetFragment: Fragment, intent: Intent?): OnPermissionGrantedListener {
        return object : OnPermissionGrantedListener {
            override fun onPermissionGranted() {
                // A null chooser, which occurs when no app matched, means nothing starts even
                // after permission is granted.
                intent?.run {
                    targetFragment.startActivityForResult(this, requestCode)
                }
            }
        }
    }

    fun onActivityResult(fragment: Fragment,
                         data: Intent?,
                         resourceUriListener: ResourceUriListener) {
        fragment.context?.run {
            // With photoPickerUri set and no data Uri, the camera file is compressed; otherwise
            // the gallery Uri is used.
            val result = getCompressedImageFromResult(this, data, photoPickerUri, null, null)
            val tempUri = Uri.fromFile(File(result))
            val path = Utils.getRealImagePathFromURI(this, tempUri)
            resourceUriListener.onUriReceived(Uri.fromFile(File(path)))
            // Reset so a later result does not fall back to this camera file.
            clearPhotoPickerUri()
        }
    }

    fun saveState(outState: Bundle) {
        outState.putParcelable(PHOTO_URI_EXTRA, photoPickerUri)
    }

    fun restoreState(savedInstanceState: Bundle) {
        photoPickerUri = savedInstanceState.getParcelable(PHOTO_URI_EXTRA)
    }

    fun clearPhotoPickerUri() {
        photoPickerUri = null
    }

    fun onRequestPermissionsResult(requestCode: Int,
                                   grantResults: IntArray) {
        permissionHelper?.run {
            onRequestPermissionsResult(requestCode, grantResults)
        }

    }

}
