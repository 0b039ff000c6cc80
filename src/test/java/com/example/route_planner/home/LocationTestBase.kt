package com.example.route_planner.home

import android.Manifest
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.example.route_planner.helper.LocationTracker
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.Locale
import kotlin.math.abs

/** The device for the location screens: a granted permission, GPS on, fixes and a small geocoder. */
abstract class LocationTestBase {
    private val app get() = RuntimeEnvironment.getApplication()
    private val locationManager get() = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    @Before
    fun noFixYet() {
        LocationTracker.lastLocation = null
    }

    fun grantLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    /** The device reports a fix once the app listens for one. */
    fun fix(lat: Double, lng: Double) {
        idle()
        val location = Location(LocationManager.GPS_PROVIDER)
        location.latitude = lat
        location.longitude = lng
        location.time = System.currentTimeMillis()
        location.elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos()
        shadowOf(locationManager).simulateLocation(location)
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Work on background threads (geocoder, web API) posts back to the main looper. */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            idle()
            if (condition()) return
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    companion object {
        val EIFFEL = place("Eiffel Tower", 48.8584, 2.2945, "Champ de Mars, 75007 Paris, France", "Paris", "France", "Ile-de-France")
        val BIG_BEN = place("Big Ben", 51.5007, -0.1246, "Westminster, London SW1A 0AA, UK", "London", "United Kingdom", "England")

        private fun place(name: String, lat: Double, lng: Double, line: String, locality: String, country: String, admin: String) =
            Address(Locale.UK).apply {
                featureName = name
                latitude = lat
                longitude = lng
                setAddressLine(0, line)
                this.locality = locality
                countryName = country
                adminArea = admin
            }
    }
}

/** A geocoder that knows two places. */
@Implements(Geocoder::class)
class PlacesGeocoder {
    private val places = listOf(LocationTestBase.EIFFEL, LocationTestBase.BIG_BEN)

    @Implementation
    fun getFromLocation(lat: Double, lng: Double, max: Int): List<Address> =
        places.filter { abs(it.latitude - lat) < 0.001 && abs(it.longitude - lng) < 0.001 }.take(max)

    @Implementation
    fun getFromLocationName(name: String, max: Int): List<Address> =
        places.filter { it.featureName.equals(name, ignoreCase = true) }.take(max)
}
