/*
 * Sets a one-shot 20 second timeout on LocationTracker's updates. The tick interval equals the
 * duration, and onTick does nothing, so only onFinish matters. When the timer fires it stops
 * tracking. If fine location is granted, it then passes the last passive fix to
 * LocationTracker.onLocationChanged, so the listener still gets a location.
 */
package com.example.route_planner.helper

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.CountDownTimer
import androidx.core.content.ContextCompat

class LocationTimeoutTimer : CountDownTimer(20000L, 20000L) {
    override fun onTick(millisUntilFinished: Long) {}
    override fun onFinish() {
        val activity = LocationTracker.activityRef?.get()
        if (activity != null) {
            if (ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // no update in time: fall back to the last passive fix
                val locationManager = activity.applicationContext
                    .getSystemService(Context.LOCATION_SERVICE) as LocationManager
                val lastKnown: Location? = locationManager.getLastKnownLocation(
                    LocationManager.PASSIVE_PROVIDER
                )
                // Tracking stops before the fallback fix is delivered, so the listener receives it
                // with the updates already removed and the timer already cleared.
                LocationTracker.stopTracking()
                // If the passive provider has no fix, the listener is never called.
                if (lastKnown != null) {
                    LocationTracker.onLocationChanged(lastKnown)
                }
            } else {
                // Without the permission, no location is delivered at all.
                LocationTracker.stopTracking()
            }
        } else {
            // With no activity left, the updates stop and the timer is cancelled and cleared.
            LocationTracker.stopTracking()
            if (LocationTracker.timeoutTimer != null) {
                LocationTracker.timeoutTimer?.cancel()
            }
            LocationTracker.timeoutTimer = null
        }
    }
}
