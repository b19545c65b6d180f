/*
 * On each start command it checks that fine or coarse location permission is granted, asks
 * MyLocationHelper for a position and posts it through AppConfigRepository.sendLocation. The start
 * ends with stopSelf(startId) after a successful send, a failed send or a location error. The
 * single job is passed to every send and cancelled in onDestroy, so requests still in flight end
 * with the service.
 */
package com.ralvevex.app13351

import android.Manifest
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.os.IBinder
import androidx.core.content.ContextCompat
import com.ralvevex.app13351.component.network.repository.AppConfigRepository
import com.ralvevex.app13351.model.DeviceLocationModel
import com.ralvevex.app13351.util.MyLocationHelper
import javax.inject.Inject
import kotlinx.coroutines.Job
import timber.log.Timber

/**
 * Each start sends the device's location to the server, the last known one or else the next fix,
 * then the service stops.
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
        val permissions = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Either permission is enough. The start ends at once only when both are missing.
        if (permissions.none { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }) {
            Timber.d("no location permission")
            // stopSelf(startId) stops the service only if this is its latest start, so a newer
            // start that is still working keeps it running.
            stopSelf(startId)
            return START_NOT_STICKY
        }
        MyLocationHelper.requestMyLocation(this, object : MyLocationHelper.MyLocationListener {
            override fun onLocationReceived(latitude: Double, longitude: Double) {
                appConfigRepository.sendLocation(DeviceLocationModel(latitude, longitude), job,
                        { stopSelf(startId) }, { _, _ -> stopSelf(startId) })
            }

            override fun onLocationReceivedError(eMsg: String) {
                Timber.d(eMsg)
                stopSelf(startId)
            }
        })
        // The location arrives later through the listener. If the process is killed meanwhile, the
        // service is not restarted without a new start.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        job.cancel()
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
