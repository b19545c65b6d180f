package com.ralvevex.app13351.util

import android.content.Context
import android.preference.PreferenceManager
import java.util.UUID

private const val DEVICE_ID_PREF = "com.ralvevex.app13351::DEVICE_ID_PREF"

/**
 * An id made once for this installation and kept in the default preferences; the server knows the
 * device's settings and push token by it.
 */
@Suppress("DEPRECATION")
fun getDeviceId(context: Context): String {
    val preferences = PreferenceManager.getDefaultSharedPreferences(context)
    return preferences.getString(DEVICE_ID_PREF, null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString(DEVICE_ID_PREF, it).apply() }
}

@JvmName("deviceIdOf")
fun Context.getDeviceId(): String = getDeviceId(this)
