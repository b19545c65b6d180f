/*
 * Checks and requests a fixed set of runtime permissions for a Fragment or an Activity, and
 * reports the outcome through optional granted and denied listeners. attemptRequestPermissions
 * calls the granted listener at once when every permission is already held; otherwise it issues a
 * request under one fixed code. The host must then pass its permission-result callback to
 * onRequestPermissionsResult, which picks between the two listeners.
 */
package com.ralvevex.app13351.util.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.ralvevex.app13351.util.toast.showErrorToast

class PermissionHelper(private val mPermissions: Array<String>,
                       private val mOnPermissionGrantedListener: OnPermissionGrantedListener?,
                       private val mOnPermissionDeniedListener: OnPermissionDeniedListener?) {

    /**
     * Wraps a single permission in a one-element array.
     */
    constructor(permission: String,
                onPermissionGrantedListener: OnPermissionGrantedListener?,
                onPermissionDeniedListener: OnPermissionDeniedListener?): this(arrayOf(permission), onPermissionGrantedListener, onPermissionDeniedListener)

    /**
     * The fragment must be attached, because its context is forced non-null during the permission
     * check.
     */
    fun attemptRequestPermissions(fragment: Fragment) {
        if (!arePermissionsGranted(fragment.context)) {
            fragment.requestPermissions(mPermissions, REQUEST_CODE)
        } else {
            mOnPermissionGrantedListener?.onPermissionGranted()
        }
    }

    fun attemptRequestPermissions(activity: Activity) {
        if (!arePermissionsGranted(activity)) {
            ActivityCompat.requestPermissions(activity, mPermissions, REQUEST_CODE)
        } else {
            mOnPermissionGrantedListener?.onPermissionGranted()
        }
    }

    /**
     * Returns false at the first permission not granted, and an empty permission array yields
     * true.
     */
    private fun arePermissionsGranted(context: Context?): Boolean {
        for (permission in mPermissions) {
            if (ContextCompat.checkSelfPermission(context!!, permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        if (REQUEST_CODE == requestCode) {
            if (allGranted(grantResults)) {
                mOnPermissionGrantedListener?.onPermissionGranted()
            } else {
                mOnPermissionDeniedListener?.onPermissionDenied()
            }
        }
    }

    /**
     * An empty result array counts as a denial, because the final return needs at least one entry.
     * For example, [GRANTED, DENIED] returns false at the second element, and [] returns false at
     * the end.
     */
    private fun allGranted(grantResults: IntArray): Boolean {
        for (grantResult in grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return grantResults.isNotEmpty()
    }

    companion object {
        /**
         * Every instance uses this code, and onRequestPermissionsResult ignores results with any
         * other code.
         */
        private const val REQUEST_CODE = 1000

        fun isPermissionGranted(context: Context, permission: String): Boolean {
            return PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context, permission)
        }

        /**
         * Builds a denied listener that shows the given string resource as an error toast.
         */
        fun createToastOnDeniedListener(context: Context, textId: Int): OnPermissionDeniedListener {
            return object : OnPermissionDeniedListener {
                override fun onPermissionDenied() {
                    context.showErrorToast(textId)
                }
            }
        }
    }
}
