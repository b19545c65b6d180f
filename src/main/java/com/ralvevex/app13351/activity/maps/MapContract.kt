/*
 * Defines how the map screen and its presenter talk. The presenter takes permission, location and
 * address requests. The View, which also serves as the map-ready callback, receives the results.
 */
package com.ralvevex.app13351.activity.maps

import android.app.Activity
import com.ralvevex.app13351.base.fragment.BasePresenter
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng

interface MapContract {

    abstract class Presenter : BasePresenter() {

        abstract fun attemptRequestLocation(activity: Activity)

        abstract fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray)

        abstract fun getAddressFromCoordinates(latLng: LatLng)
    }

    interface View : OnMapReadyCallback {

        /**
         * Lets the presenter ignore location fixes when not picking.
         */
        val isPickLocation: Boolean

        fun goBack()

        fun showRootView()

        fun showPermissionToast()

        fun onGetAddressSuccess(address: String)

        fun showCurrentLocation(latLng: LatLng, isZoom: Boolean)

        fun showLocationError()
    }
}
