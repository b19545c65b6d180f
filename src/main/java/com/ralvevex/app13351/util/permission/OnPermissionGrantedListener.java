/*
 * Callback with no arguments, invoked once a requested permission is granted.
 */
package com.ralvevex.app13351.util.permission;

public interface OnPermissionGrantedListener {
    void onPermissionGranted();
}
