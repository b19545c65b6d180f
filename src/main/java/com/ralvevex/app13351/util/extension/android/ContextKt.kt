/*
 * Context helpers for a connectivity check, casting to an interface and finding the enclosing
 * activity.
 */
package com.ralvevex.app13351.util.extension.android

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.net.ConnectivityManager

fun Context.isNetworkAvailable(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val info = connectivityManager.activeNetworkInfo
    // No active network yields false, as does one that exists but is not connected.
    return info != null && info.isConnected
}

fun <T> Context.castActivity(castType: Class<T>): T {
    try {
        return castType.cast(this)
    } catch (e: ClassCastException) {
        // The original ClassCastException is replaced, so only this message reaches the caller.
        throw ClassCastException("Activity $this must implement ${castType.simpleName}")
    }
}

/**
 * The activity behind this context, found through its wrappers; null outside an activity.
 */
fun Context.getActivity(): Activity? = this as? Activity ?: (this as? ContextWrapper)?.baseContext?.getActivity()
