package com.ralvevex.app13351.util.extension.android

import android.content.Context
import android.net.ConnectivityManager

fun Context.isNetworkAvailable(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val info = connectivityManager.activeNetworkInfo
    // Null when there is no default network; a network that exists but is not connected also
    // counts as unavailable.
    return info != null && info.isConnected
}

fun <T> Context.castActivity(castType: Class<T>): T {
    try {
        return this as T
    } catch (e: ClassCastException) {
        throw ClassCastException("Activity $this must implement ${castType.simpleName}")
    }
}
