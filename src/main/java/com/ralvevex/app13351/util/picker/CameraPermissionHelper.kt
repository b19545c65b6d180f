/*
 * Requests the CAMERA permission for a fragment and forwards only the first result that arrives
 * after each request to the PermissionHelper it created.
 */
package com.ralvevex.app13351.util.picker

import android.Manifest
import androidx.fragment.app.Fragment
import com.ralvevex.app13351.util.permission.OnPermissionGrantedListener
import com.ralvevex.app13351.util.permission.PermissionHelper

internal class CameraPermissionHelper : AbstractPermissionHelper() {

    override fun requestPermission(fragment: Fragment,
                                   onPermissionGrantedListener: OnPermissionGrantedListener,
                                   deniedPermissionMessageId: Int) {
        // Throws if the fragment is not attached to a context.
        val context = fragment.context!!
        val deniedListener = PermissionHelper.createToastOnDeniedListener(context, deniedPermissionMessageId)
        // Each call replaces any earlier pending request.
        permissionHelper = PermissionHelper(Manifest.permission.CAMERA, onPermissionGrantedListener, deniedListener)
        permissionHelper!!.attemptRequestPermissions(fragment)
    }


    override fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        permissionHelper?.let {
            it.onRequestPermissionsResult(requestCode, grantResults)
            // Cleared after one result, so repeated or stray results are ignored until
            // requestPermission runs again.
            permissionHelper = null
        }
    }

}
