/*
 * Runs the location side of the map screen. attemptRequestLocation asks for coarse and fine
 * location. On grant, it reveals the root view and calls MyLocationHelper.requestMyLocation with
 * this presenter as listener; on denial, it shows a toast and closes the screen. Fixes move the
 * camera only in pick mode. Addresses are looked up in place and handed straight to the view.
 */
package com.ralvevex.app13351.activity.maps

import android.Manifest
import android.app.Activity
import android.content.Context
import com.ralvevex.app13351.util.MyLocationHelper
import com.ralvevex.app13351.util.permission.OnPermissionDeniedListener
import com.ralvevex.app13351.util.permission.OnPermissionGrantedListener
import com.ralvevex.app13351.util.permission.PermissionHelper
import com.google.android.gms.maps.model.LatLng
import timber.log.Timber

class MapPresenter(private val mView: MapContract.View, private val mContext: Context) : MapContract.Presenter(), MyLocationHelper.MyLocationListener {

    companion object {
        private val REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * Null until attemptRequestLocation runs; permission results that arrive earlier are dropped
     * by the safe call.
     */
    private var mPermissionHelper: PermissionHelper? = null

    override fun attemptRequestLocation(activity: Activity) {
        val grantedListener = object : OnPermissionGrantedListener {
            override fun onPermissionGranted() {
                Timber.d("attemptRequestLocation permission granted")
                mView.showRootView()
                requestMyLocation()
            }
        }

        val deniedListener = object : OnPermissionDeniedListener {
            override fun onPermissionDenied() {
                Timber.d("attemptRequestLocation permission denied")
                mView.showPermissionToast()
                mView.goBack()
            }
        }

        // Each call replaces any earlier helper, so only the latest listeners receive results.
        mPermissionHelper = PermissionHelper(REQUIRED_PERMISSIONS, grantedListener, deniedListener)
        mPermissionHelper?.attemptRequestPermissions(activity)
    }

    override fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        mPermissionHelper?.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun getAddressFromCoordinates(latLng: LatLng) {
        // The string is passed on unchanged; the view turns an empty one into its unknown label.
        mView.onGetAddressSuccess(MyLocationHelper.getCompleteAddressString(mContext, latLng))
    }

    private fun requestMyLocation() {
        MyLocationHelper.requestMyLocation(mContext, this)
    }

    override fun onLocationReceived(latitude: Double, longitude: Double) {
        Timber.d("Location = lat(%s), lng(%s)", latitude, longitude)

        val latLng = LatLng(latitude, longitude)

        // In show mode the fix is ignored, so the shown location stays centred.
        if (mView.isPickLocation) {
            mView.showCurrentLocation(latLng, true)
        }
    }

    override fun onLocationReceivedError(eMsg: String) {
        Timber.e("onLocationReceivedError: %s", eMsg)

        // The error is only logged and toasted; nothing retries the request.
        mView.showLocationError()
    }
}
