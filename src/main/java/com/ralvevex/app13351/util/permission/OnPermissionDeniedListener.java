/*
 * Callback with no arguments, invoked when a requested permission is denied.
 */
package com.ralvevex.app13351.util.permission;

public interface OnPermissionDeniedListener {
    void onPermissionDenied();
}
