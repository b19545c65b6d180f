/*
 * Gathers the image, video and file pickers behind one object that a fragment sets up by chaining
 * add calls, then uses to launch pickers and to forward permission results, saved state and
 * activity results. Each add call stores its listener and builds its opener with a fixed request
 * code. Results are routed back by request code, and the safe calls make any kind that was never
 * added a no-op.
 */
package com.ralvevex.app13351.util.picker

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

class PickerOpenerHelper {

    /**
     * Listeners are handed to the openers only at result time; the video camera, gallery and
     * trimmer results all go to videoUriListener.
     */
    private var photoUriListener: ResourceUriListener? = null
    private var videoUriListener: ResourceUriListener? = null
    private var fileUriListener: ResourceUriListener? = null
    private var imagePickerOpener: ImagePickerOpener? = null
    private var videoPickerOpener: VideoPickerOpener? = null
    private var videoTrimmerOpener: VideoTrimmerOpener? = null
    private var filePickerOpener: FilePickerOpener? = null

    fun addImagePicker(resourceUriListener: ResourceUriListener): PickerOpenerHelper {
        photoUriListener = resourceUriListener
        imagePickerOpener = ImagePickerOpener(REQUEST_IMAGE_PICKER)
        return this
    }

    fun addVideoPicker(resourceUriListener: ResourceUriListener): PickerOpenerHelper {
        videoUriListener = resourceUriListener
        videoTrimmerOpener = VideoTrimmerOpener(REQUEST_VIDEO_TRIMMER)
        // The same trimmer instance is shared so the video picker can hand long videos to it, and
        // its results, arriving under REQUEST_VIDEO_TRIMMER, are dispatched below.
        videoPickerOpener = VideoPickerOpener(REQUEST_VIDEO_PICKER, videoTrimmerOpener as VideoTrimmerOpener)
        return this
    }

    fun addFilePicker(resourceUriListener: ResourceUriListener): PickerOpenerHelper {
        fileUriListener = resourceUriListener
        filePickerOpener = FilePickerOpener(REQUEST_FILE_PICKER)
        return this
    }

    fun openPhotoCamera(fragment: Fragment) {
        imagePickerOpener?.openPhotoCamera(fragment)
    }

    fun openGalleryPhotoPicker(fragment: Fragment) {
        imagePickerOpener?.openGalleryPhotoPicker(fragment)
    }

    fun openVideoCamera(fragment: Fragment) {
        videoPickerOpener?.openVideoCamera(fragment)
    }

    fun openGalleryVideoPicker(fragment: Fragment) {
        videoPickerOpener?.openGalleryVideoPicker(fragment)
    }

    fun openFilePicker(fragment: Fragment) {
        filePickerOpener?.openPicker(fragment)
    }

    /**
     * Only the image and video openers receive permission results here.
     */
    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        imagePickerOpener?.onRequestPermissionsResult(requestCode, grantResults)
        videoPickerOpener?.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Only the image opener's state is written to the bundle here and read back in restoreState.
     */
    fun saveState(outState: Bundle) {
        imagePickerOpener?.saveState(outState)
    }

    fun restoreState(savedInstanceState: Bundle) {
        imagePickerOpener?.restoreState(savedInstanceState)
    }

    /**
     * RESULT_OK dispatches by request code, e.g. code 2 goes to the trimmer, whose output reaches
     * the video listener; a cancelled image request clears the pending photo Uri. Other result
     * codes and unknown request codes are ignored.
     */
    fun onActivityResult(fragment: Fragment, requestCode: Int, resultCode: Int, data: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    REQUEST_IMAGE_PICKER -> imagePickerOpener?.onActivityResult(fragment, data, photoUriListener!!)
                    REQUEST_VIDEO_PICKER -> videoPickerOpener?.onActivityResult(fragment, data, videoUriListener!!)
                    REQUEST_VIDEO_TRIMMER -> videoTrimmerOpener?.onActivityResult(data, videoUriListener!!)
                    REQUEST_FILE_PICKER -> filePickerOpener?.onActivityResult(fragment.context!!, data, fileUriListener!!)
                }
            }

            Activity.RESULT_CANCELED -> {
                when (requestCode) {
                    REQUEST_IMAGE_PICKER -> imagePickerOpener?.clearPhotoPickerUri()
                }
            }
        }
    }

    companion object {
        /**
         * The codes must stay distinct because onActivityResult tells the sources apart only by
         * them.
         */
        private const val REQUEST_IMAGE_PICKER = 0
        private const val REQUEST_VIDEO_PICKER = 1
        private const val REQUEST_VIDEO_TRIMMER = 2
        private const val REQUEST_FILE_PICKER = 3
    }
}
