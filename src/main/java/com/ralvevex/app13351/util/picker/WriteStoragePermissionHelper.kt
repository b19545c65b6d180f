/*
 * Requests write external storage permission for a fragment and shows a toast with the given
 * message if it is denied. Each request builds a fresh PermissionHelper. After one result is
 * forwarded the helper is cleared, so later results are ignored until the next request.
 */
package com.ralvevex.app13351.util.picker

import android.Manifest

import androidx.fragment.app.Fragment

import com.ralvevex.app13351.util.permission.OnPermissionGrantedListener
import com.ralvevex.app13351.util.permission.PermissionHelper

class WriteStoragePermissionHelper : AbstractPermissionHelper() {

    override fun requestPermission(fragment: Fragment,
                          onPermissionGrantedListener: OnPermissionGrantedListener,
                          deniedPermissionMessageId: Int) {
        val context = fragment.context!!
        val onPermissionDeniedListener = PermissionHelper.createToastOnDeniedListener(context, deniedPermissionMessageId)
        permissionHelper = PermissionHelper(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                onPermissionGrantedListener, onPermissionDeniedListener)
        permissionHelper!!.attemptRequestPermissions(fragment)
    }

    override fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        if (permissionHelper != null) {
            permissionHelper!!.onRequestPermissionsResult(requestCode, grantResults)
            permissionHelper = null
        }
    }
}
