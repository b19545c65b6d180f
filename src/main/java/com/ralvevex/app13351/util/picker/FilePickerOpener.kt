/*
 * Lets the user pick any file through a system chooser. On return, it turns the chosen content
 * into a local file Uri, but only if its path resolves and its size is within a limit. openPicker
 * must run first, and the fragment must route results for the same request code to
 * onActivityResult.
 */
package com.ralvevex.app13351.util.picker

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.ralvevex.app13351.R
import com.ralvevex.app13351.util.toast.ToastType
import com.ralvevex.app13351.util.toast.showErrorToast
import com.ralvevex.app13351.util.toast.showToast
import java.io.File
import life.knowledge4.videotrimmer.utils.FileUtils

class FilePickerOpener(private val mRequestCode: Int) {

    companion object {
        private const val MAX_FILE_SIZE_MB = 50L
        /**
         * 50 × 1000 × 1000 = 50,000,000 bytes.
         */
        private const val MAX_FILE_SIZE_BYTES = MAX_FILE_SIZE_MB * 1000 * 1000 //50MB
    }

    fun openPicker(fragment: Fragment) {
        val filePickerIntent = Intent(Intent.ACTION_GET_CONTENT)
        filePickerIntent.type = "*/*"
        val context = fragment.context
        try {
            fragment.startActivityForResult(Intent.createChooser(filePickerIntent,
                    context!!.getString(R.string.CHOOSE_OPTION)), mRequestCode)
        } catch (ex: ActivityNotFoundException) {
            // Shown when no app can handle the content request.
            showToast(context!!, "Please install a File Manager", ToastType.INFO)
        }
    }

    fun onActivityResult(context: Context,
                         data: Intent?,
                         resourceUriListener: ResourceUriListener) {
        try {
            val uri = data?.data
            // A missing Intent or Uri leaves path null, which takes the unsupported-file branch
            // below.
            val path = uri?.run { FileUtils.getPath(context, uri) }
            if (path.isNullOrEmpty()) {
                showToast(context, R.string.FILE_IS_NOT_SUPPORTED, ToastType.INFO)
                return
            }
            val file = File(path!!)
            if (file.length() > MAX_FILE_SIZE_BYTES) {
                val message = context.getString(R.string.FILE_IS_TOO_LARGE, MAX_FILE_SIZE_MB)
                showErrorToast(context, null, message)
            } else {
                resourceUriListener.onUriReceived(Uri.fromFile(file))
            }
        } catch (ex: SecurityException) {
            // Path resolution can throw SecurityException when access to the content is denied;
            // this is reported like an unsupported file.
            showToast(context, R.string.FILE_IS_NOT_SUPPORTED, ToastType.INFO)
        }
    }

}
