package com.ralvevex.app13351.util

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

/**
 * Every ISO country code with the country's English name, sorted by name.
 */
fun getCountries(): Map<String, String> = Locale.getISOCountries()
        .associateWith { Locale("", it).getDisplayCountry(Locale.ENGLISH) }
        .toList()
        .sortedBy { it.second }
        .toMap()

fun getCountryCode(countryName: String): String? =
        getCountries().entries.firstOrNull { it.value.equals(countryName, ignoreCase = true) }?.key

/**
 * The English name of the country with this ISO code.
 */
fun String?.getCountryName(): String? = this?.takeIf { it.isNotEmpty() }?.let { Locale("", it).getDisplayCountry(Locale.ENGLISH) }

/**
 * The ISO code of the country the device is in: from the SIM, else from the device's locale.
 */
fun Context.getUserCountry(): String {
    val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    return telephonyManager?.simCountryIso?.takeIf { it.length == 2 }?.uppercase(Locale.US)
            ?: Locale.getDefault().country
}
