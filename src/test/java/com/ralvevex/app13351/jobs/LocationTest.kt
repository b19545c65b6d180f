package com.ralvevex.app13351.jobs

import android.location.Location
import android.location.LocationManager
import com.ralvevex.app13351.TestServer
import com.ralvevex.app13351.UserLocationService
import com.ralvevex.app13351.activity.splash.SplashActivity
import com.ralvevex.app13351.grantAppPermissions
import com.ralvevex.app13351.waitFor
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J07: once location may be used, the splash starts the location service, which reports the device's location. */
@RunWith(RobolectricTestRunner::class)
class LocationTest {

    @Test
    fun theSplashStartsTheServiceThatSendsTheLastKnownLocation() {
        TestServer.start()
        grantAppPermissions()
        val locations = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java))
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 32.0853
            longitude = 34.7818
            time = System.currentTimeMillis()
        })
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        runStartedServices(UserLocationService::class.java)!!
        waitFor("location on the server") {
            TestServer.store().data()["locations"]?.asJsonArray?.any {
                it.asJsonObject["latitude"].asDouble == 32.0853 && it.asJsonObject["longitude"].asDouble == 34.7818
            } == true
        }
    }
}
