/*
 * Shows a Google map in one of two modes, chosen by an intent extra. In pick mode, the map centre
 * under a fixed marker is tracked and sent back to the caller as coordinates plus an address. In
 * show mode, a given location gets a pin and the camera zooms to it. The map arrives
 * asynchronously in onMapReady, which installs the camera-idle listener and only then reads the
 * mode, so all camera work waits for the map. Camera moves go through showCurrentLocation, which
 * stores the point and asks the presenter for an address; the address comes back through
 * onGetAddressSuccess.
 */
package com.ralvevex.app13351.activity.maps

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.base.BaseActivity
import com.ralvevex.app13351.model.Location
import com.ralvevex.app13351.model.about.Coordinates
import com.ralvevex.app13351.util.bitmapDescriptorFromVector
import com.ralvevex.app13351.util.extension.android.colorizeDrawable
import com.ralvevex.app13351.util.extension.android.gone
import com.ralvevex.app13351.util.extension.android.visible
import com.ralvevex.app13351.util.toast.showErrorToast
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions

class MapActivity : BaseActivity(), MapContract.View {

    companion object {
        /**
         * Applied only when showCurrentLocation is called with isZoom true, i.e. for the first
         * location fix or for a shown location; camera-idle updates keep the user's zoom.
         */
        private val DEFAULT_ZOOM_LEVEL = 18f

        /**
         * Values stored under MODE_PREF; pick mode is also the fallback when the extra is missing.
         */
        private const val SHOW_LOCATION_MODE = 1
        private const val PICK_LOCATION_MODE = 0

        private const val MODE_PREF = "MODE_PREF"
        private const val LOCATION_PREF = "LOCATION_PREF"

        /**
         * Keys of the result intent written by onSendLocationClicked and read back by getLocation,
         * so both sides must use these same names.
         */
        private const val LTD_PREF = "LTD_PREF"
        private const val LNG_PREF = "LNG_PREF"
        private const val ADDRESS_PREF = "ADDRESS_PREF"

        /**
         * Starts the activity in show mode; the location is read back with getParcelableExtra, so
         * it travels as a Parcelable.
         */
        fun showLocation(context: Context, location: Location) {
            val intent = Intent(context, MapActivity::class.java)
            intent.putExtra(MODE_PREF, SHOW_LOCATION_MODE)
            intent.putExtra(LOCATION_PREF, location)

            context.startActivity(intent)
        }

        /**
         * Launching through the fragment sends the result to that fragment's onActivityResult with
         * requestCode; decode it with getLocation.
         */
        fun pickLocation(fragment: Fragment, requestCode: Int) {
            val context = fragment.context
            val intent = Intent(context, MapActivity::class.java)
            intent.putExtra(MODE_PREF, PICK_LOCATION_MODE)
            fragment.startActivityForResult(intent, requestCode)
        }

        /**
         * Rebuilds the picked location from a result intent. Missing coordinates default to 0.0
         * and a missing address passes null, so an intent with no extras gives an address of null
         * at (0.0, 0.0). A null intent, e.g. after a cancel, returns null.
         */
        fun getLocation(data: Intent?): Location? {
            if (data != null) {
                val ltd = data.getDoubleExtra(LTD_PREF, 0.0)
                val lng = data.getDoubleExtra(LNG_PREF, 0.0)
                val address = data.getStringExtra(ADDRESS_PREF)

                val coordinates = Coordinates(ltd, lng)
                return Location(address, coordinates)
            }

            return null
        }
    }

    /**
     * Read by the presenter to decide whether a location fix should move the camera.
     */
    override val isPickLocation: Boolean
        get() = mode == PICK_LOCATION_MODE

    private lateinit var presenter: MapContract.Presenter
    /**
     * Assigned only in onMapReady; using it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var map: GoogleMap

    /**
     * Last point given to showCurrentLocation; it stays null until the first one, and the send
     * button does nothing while it is null.
     */
    private var currentLocation: LatLng? = null
    /**
     * Camera position at the last idle event that was handled, compared by target only.
     */
    private var previousCameraPosition: CameraPosition? = null
    /**
     * Overwritten from the intent in initMapMode, once the map is ready; until then it reads as
     * pick mode.
     */
    private var mode: Int = PICK_LOCATION_MODE

    override fun onCreate(savedInstanceState: Bundle?) {
        // A window feature must be requested before super.onCreate and setContentView; the bar it
        // adds is then hidden.
        window.requestFeature(Window.FEATURE_ACTION_BAR)
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        setContentView(R.layout.activity_maps)

        findViewById<ImageView>(R.id.backButton).apply {
            setOnClickListener { onBackClicked() }
            drawable.colorizeDrawable(Color.BLACK)
        }
        findViewById<TextView>(R.id.sendLocationButton).apply {
            setOnClickListener { onSendLocationClicked() }
        }

        // The cast throws if R.id.map is not a SupportMapFragment; getMapAsync later delivers the
        // map to onMapReady on this activity.
        val mapFragment = supportFragmentManager
                .findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)

        presenter = MapPresenter(this@MapActivity, this)
    }

    /**
     * Tints the pick-mode controls with brandColor; initMapMode calls it only in pick mode.
     */
    private fun initViews() {
        findViewById<TextView>(R.id.sendLocationButton).apply {
            // Empty drawable slots are null and are skipped.
            compoundDrawablesRelative.filterNotNull()
                    .forEach { it.colorizeDrawable(brandColor) }
            setTextColor(brandColor)
        }

        findViewById<ImageView>(R.id.markerImageView)
                .apply { drawable.colorizeDrawable(brandColor) }
        findViewById<ImageView>(R.id.locationIcon)
                .apply { drawable.colorizeDrawable(brandColor) }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.style_json))

        // Skip the update when the camera settled on the same target as before
        map.setOnCameraIdleListener {
            val center = map.cameraPosition
            // showCurrentLocation re-centres on the target it was given. The idle event after that
            // animation is therefore skipped, so the listener does not retrigger itself.
            if (previousCameraPosition == null || previousCameraPosition!!.target != center.target) {
                // googleMap is the same object as map, so this records the centre just read.
                previousCameraPosition = googleMap.cameraPosition
                showCurrentLocation(center.target, false)
            }
        }

        // Mode handling waits for the map because both branches end up moving the camera.
        initMapMode()
    }

    override fun goBack() {
        // Called by the presenter when location permission is denied, so the caller gets a cancel
        // with no data.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * Called by the presenter once location permission is granted.
     */
    override fun showRootView() {
        findViewById<FrameLayout>(R.id.rootView).visibility = View.VISIBLE
    }

    override fun showPermissionToast() {
        showErrorToast(this, R.string.PERMISSION_LOCATION)
    }

    /**
     * For example, a pan that settles on (10.0, 20.0) calls this with isZoom false: the camera
     * animates to that point at its current zoom, and an address lookup runs. Every call triggers
     * a lookup.
     */
    override fun showCurrentLocation(latLng: LatLng, isZoom: Boolean) {
        currentLocation = latLng
        val update = if (isZoom) CameraUpdateFactory.newLatLngZoom(latLng, DEFAULT_ZOOM_LEVEL)
        else CameraUpdateFactory.newLatLng(latLng)
        map.animateCamera(update)

        // The presenter answers synchronously by calling onGetAddressSuccess.
        presenter.getAddressFromCoordinates(latLng)
    }

    override fun showLocationError() {
        showErrorToast(this, R.string.CANNOT_FIND_LOCATION)
    }

    override fun onGetAddressSuccess(address: String) {
        // An empty result shows the UNKNOWN string. This label is also what onSendLocationClicked
        // returns as the address.
        if (address.isNotEmpty()) {
            findViewById<TextView>(R.id.addressTextView).text = address
        } else {
            findViewById<TextView>(R.id.addressTextView).setText(R.string.UNKNOWN)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Lets the presenter's PermissionHelper fire the granted or denied listener.
        presenter.onRequestPermissionsResult(requestCode, grantResults)
    }

    private fun onBackClicked() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun onSendLocationClicked() {
        // Ignored until a centre has been recorded; the address returned is whatever the text view
        // shows at that moment.
        if (currentLocation != null) {
            val intent = Intent()
            intent.putExtra(LTD_PREF, currentLocation!!.latitude)
            intent.putExtra(LNG_PREF, currentLocation!!.longitude)
            intent.putExtra(ADDRESS_PREF, findViewById<TextView>(R.id.addressTextView).text.toString())
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    private fun initMapMode() {
        // A missing extra means pick mode; any other value matches neither branch and leaves the
        // map as it is.
        mode = intent.getIntExtra(MODE_PREF, PICK_LOCATION_MODE)
        when (mode) {
            PICK_LOCATION_MODE -> {
                showPickLocationViews()
                initViews()
                // Starts the permission flow; a granted location fix comes back through the
                // presenter and centres the camera with zoom.
                presenter.attemptRequestLocation(this)
            }
            SHOW_LOCATION_MODE -> {
                hidePickLocationsViews()
                showLocation()
            }
        }
    }

    /**
     * Without a LOCATION_PREF extra, nothing is marked and the camera stays where it is.
     */
    private fun showLocation() {
        val location = intent.getParcelableExtra<Location>(LOCATION_PREF)
        if (location != null) {
            val latLng = LatLng(location.coordinates.latitude, location.coordinates.longitude)
            val markerIcon = bitmapDescriptorFromVector(this, R.drawable.ic_event_location_pin)
            map.addMarker(MarkerOptions().position(latLng).icon(markerIcon))

            // Also stores the point and fills the address text, as in pick mode.
            showCurrentLocation(latLng, true)
        }
    }

    /**
     * The centre marker and send button exist only for picking, so show mode hides them with gone.
     */
    private fun showPickLocationViews() {
        findViewById<ImageView>(R.id.markerImageView).visible()
        findViewById<TextView>(R.id.sendLocationButton).visible()
    }

    private fun hidePickLocationsViews() {
        findViewById<ImageView>(R.id.markerImageView).gone()
        findViewById<TextView>(R.id.sendLocationButton).gone()
    }
}
