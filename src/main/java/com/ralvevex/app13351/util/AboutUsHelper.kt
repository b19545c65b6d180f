/*
 * Turns an app details model into plain display lists and handles phone and address taps for a
 * fragment. A phone tap goes through a call-phone permission request, and the fragment must pass
 * its permission results to onRequestPermissionsResult so the pending call can start. An address
 * tap looks up the coordinates for that exact address and opens a map with them.
 */
package com.ralvevex.app13351.util

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.fragment.app.Fragment

import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.about.Coordinates
import com.ralvevex.app13351.model.about.appdetailsmodel.AppDetailsModel
import com.ralvevex.app13351.util.permission.OnPermissionGrantedListener
import com.ralvevex.app13351.util.permission.PermissionHelper

class AboutUsHelper(private val appDetails: AppDetailsModel) {
    /**
     * Replaced on every permission request, so only the most recent onGranted listener receives
     * results.
     */
    private lateinit var permissionHelper: PermissionHelper

    val simpleLocations: List<String> get() {
        return appDetails.locations.map { it.address }
    }

    val simplePhones: List<String> get() {
        return appDetails.phoneNumbers.map { it.phoneNumber }
    }

    /**
     * Wrapped in a one-item list so it can be shown the same way as the locations and phones.
     */
    val email: List<String> get() = listOf(appDetails.email)

    fun requestCallPhonePermission(context: Context, fragment: Fragment, onGranted: OnPermissionGrantedListener) {
        val onDenied = PermissionHelper.createToastOnDeniedListener(context, R.string.PERMISSION_PHONE)
        permissionHelper = PermissionHelper(Manifest.permission.CALL_PHONE, onGranted, onDenied)
        permissionHelper.attemptRequestPermissions(fragment)
    }

    /**
     * Calls the number once the call-phone permission is granted.
     */
    fun handlePhoneClick(phoneNumber: String, fragment: Fragment) {
        requestCallPhonePermission(fragment.requireContext(), fragment, object : OnPermissionGrantedListener {
            override fun onPermissionGranted() {
                fragment.startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$phoneNumber")))
            }
        })
    }

    /**
     * Must follow a requestCallPhonePermission call; before that, the lateinit helper is unset and
     * access throws.
     */
    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        permissionHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    fun handleLocationClick(address: String, zoomLevel: Float, fragment: Fragment) {
        getLocation(address)?.let { location ->
            openMapApplication(fragment, zoomLevel, location.latitude, location.longitude)
        }
    }

    private fun getLocation(address: String): Coordinates? {
        // Takes the first location whose address matches exactly; with no match it returns null
        // and the tap does nothing.
        return appDetails.locations.firstOrNull { it.address == address }?.coordinates
    }
}
