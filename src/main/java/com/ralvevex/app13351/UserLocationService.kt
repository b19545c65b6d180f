package com.ralvevex.app13351

import android.Manifest
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.IBinder
import androidx.core.content.ContextCompat
import com.ralvevex.app13351.component.network.repository.AppConfigRepository
import com.ralvevex.app13351.model.DeviceLocationModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import timber.log.Timber

/**
 * Each start sends the device's last known location to the server, then the service stops.
 */
class UserLocationService : Service() {

    @Inject
    lateinit var appConfigRepository: AppConfigRepository

    private val job = Job()

    override fun onCreate() {
        super.onCreate()
        (application as? MainApplication)?.injector?.inject(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val location = lastKnownLocation()
        if (location == null) {
            Timber.d("no known location")
            stopSelf(startId)
        } else {
            appConfigRepository.sendLocation(DeviceLocationModel(location.latitude, location.longitude), job,
                    { stopSelf(startId) }, { _, _ -> stopSelf(startId) })
        }
        return START_NOT_STICKY
    }

    private fun lastKnownLocation(): Location? {
        val permissions = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        if (permissions.none { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }) {
            return null
        }
        val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        return locationManager.getProviders(true)
                .mapNotNull { locationManager.getLastKnownLocation(it) }
                .maxByOrNull { it.time }
    }

    override fun onDestroy() {
        job.cancel()
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
