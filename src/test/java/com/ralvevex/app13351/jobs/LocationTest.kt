/*
 * Grants the app's permissions and enables GPS on Robolectric's shadow LocationManager, then sets
 * up the splash screen and runs the UserLocationService it starts. Simulated fixes are fed in, and
 * the coordinates the service posts are read from the "locations" array in TestServer's store. The
 * expected behaviour is one report per start: the next fix on the first start, and the last known
 * location on a later start.
 */
package com.ralvevex.app13351.jobs

import android.location.Location
import android.location.LocationManager
import com.ralvevex.app13351.TestServer
import com.ralvevex.app13351.UserLocationService
import com.ralvevex.app13351.activity.splash.SplashActivity
import com.ralvevex.app13351.grantAppPermissions
import com.ralvevex.app13351.waitFor
import org.junit.Assert.assertEquals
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
    fun theSplashStartsTheServiceThatSendsTheNextFixOnceOrTheLastKnownLocation() {
        TestServer.start()
        grantAppPermissions()
        val locations = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java))
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // The !! fails the test if the splash never asked to start UserLocationService.
        runStartedServices(UserLocationService::class.java)!!
        locations.simulateLocation(fix(32.0853, 34.7818))
        waitFor("the fix on the server") { sent().isNotEmpty() }
        locations.simulateLocation(fix(31.7683, 35.2137))
        // This wait only lets time pass, and runCatching absorbs its expected timeout. Exactly one
        // report must remain.
        runCatching { waitFor("no second report", 1000) { sent().size > 1 } }
        assertEquals(listOf(32.0853 to 34.7818), sent())

        // A fresh service instance gets start id 2 and must report the last fix it saw, the second
        // simulated location.
        Robolectric.buildService(UserLocationService::class.java).create().startCommand(0, 2)
        waitFor("the last known location on the server") { sent().size == 2 }
        assertEquals(31.7683 to 35.2137, sent()[1])
    }

    private fun fix(latitude: Double, longitude: Double) = Location(LocationManager.GPS_PROVIDER).apply {
        this.latitude = latitude
        this.longitude = longitude
        time = System.currentTimeMillis()
    }

    /**
     * Returns an empty list while the store has no "locations" key. Otherwise it gives (latitude,
     * longitude) pairs in stored order.
     */
    private fun sent() = TestServer.store().data()["locations"]?.asJsonArray
        ?.map { it.asJsonObject["latitude"].asDouble to it.asJsonObject["longitude"].asDouble } ?: emptyList()
}
