/*
 * Contract for a single runtime-permission request: requestPermission starts it from a fragment,
 * and onRequestPermissionsResult must later receive the matching result.
 */
package com.ralvevex.app13351.util.picker

import androidx.fragment.app.Fragment
import com.ralvevex.app13351.util.permission.OnPermissionGrantedListener
import com.ralvevex.app13351.util.permission.PermissionHelper

abstract class AbstractPermissionHelper {

    /**
     * Pending request, shared with subclasses.
     */
    var permissionHelper: PermissionHelper? = null

    abstract fun requestPermission(fragment: Fragment,
                                   onPermissionGrantedListener: OnPermissionGrantedListener,
                                   deniedPermissionMessageId: Int)

    abstract fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray)

}
