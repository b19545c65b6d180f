package com.ralvevex.app13351.util

import android.annotation.SuppressLint
import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import com.google.android.gms.maps.model.LatLng
import com.ralvevex.app13351.Configuration
import java.util.Locale

object MyLocationHelper {

    interface MyLocationListener {
        fun onLocationReceived(latitude: Double, longitude: Double)
        fun onLocationReceivedError(eMsg: String)
    }

    /**
     * The address lines of the place joined by ", ", or "" when it is not known.
     */
    @Suppress("DEPRECATION")
    fun getCompleteAddressString(context: Context, latLng: LatLng): String = try {
        Geocoder(context, Locale.getDefault()).getFromLocation(latLng.latitude, latLng.longitude, 1)
                ?.firstOrNull()
                ?.let { address -> (0..address.maxAddressLineIndex).joinToString(", ") { address.getAddressLine(it) } }
                ?: ""
    } catch (e: Exception) {
        ""
    }

    /**
     * Reports the last known location at once, or else the next fix of an enabled provider. The
     * location permission must already be granted.
     */
    @SuppressLint("MissingPermission")
    @Suppress("DEPRECATION")
    fun requestMyLocation(context: Context, listener: MyLocationListener) {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val providers = locationManager.getProviders(true)
        if (providers.isEmpty()) {
            listener.onLocationReceivedError("No location provider is enabled")
            return
        }
        val lastKnown = providers.mapNotNull { locationManager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        if (lastKnown != null) {
            listener.onLocationReceived(lastKnown.latitude, lastKnown.longitude)
            return
        }
        locationManager.requestSingleUpdate(providers.first(), object : LocationListener {
            override fun onLocationChanged(location: Location) = listener.onLocationReceived(location.latitude, location.longitude)

            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
            }

            override fun onProviderEnabled(provider: String) {
            }

            override fun onProviderDisabled(provider: String) = listener.onLocationReceivedError("$provider is disabled")
        }, Looper.getMainLooper())
    }
}

/**
 * A map picture of the place from the static map service set in Configuration, or null when none
 * is set.
 */
fun com.ralvevex.app13351.model.Location.getGoogleMapLink(): String? = Configuration.STATIC_MAP_URL?.let {
    val center = "${coordinates.latitude},${coordinates.longitude}"
    "$it?center=$center&zoom=15&size=600x300&markers=$center"
}
