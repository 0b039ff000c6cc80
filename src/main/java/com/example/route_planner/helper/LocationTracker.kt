/*
 * Serves as the app's single shared location source. requestLocation stores the listener and a
 * weak reference to the activity. It then asks Play Services to check the settings for a
 * high-accuracy request, sending success to CompositeCallbackHandler and failure to
 * CallbackDispatcher. startTracking registers this object with LocationManager and starts the 20
 * second timeout. Each fix is stored in lastLocation and then reported to the listener.
 * stopTracking removes the updates and the timer, whether the caller or the timer invokes it.
 */
package com.example.route_planner.helper

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.CountDownTimer
import androidx.core.content.ContextCompat
import com.example.route_planner.activities.CompositeCallbackHandler
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import java.lang.ref.WeakReference

object LocationTracker : LocationListener {
    /**
     * Set by the live updates or by the timer's fallback; nothing here ever clears it.
     */
    var lastLocation: Location? = null
    /**
     * Holds at most one live timer, because startTracking cancels the old one before starting the
     * next.
     */
    var timeoutTimer: CountDownTimer? = null
    interface LocationCallback {
        fun onLocationReceived()

    }

    /**
     * A weak reference, so this object does not keep a finished activity alive; get() can return
     * null.
     */
    var activityRef: WeakReference<Activity>? = null
    /** The application context that startTracking registered the updates with. */
    private var trackingContext: Context? = null
    var listener: LocationCallback? = null

    /**
     * Runs under the same lock as the timer swap in startTracking.
     */
    @Synchronized
    fun requestLocation(activity: Activity, listener: LocationCallback?) {

        LocationTracker.listener = listener
        // Clearing only drops the old WeakReference; the activity itself is unaffected.
        activityRef?.clear() // dereference the activity
        activityRef = WeakReference<Activity>(activity) // set the new Activity
        val locationRequest: LocationRequest = LocationRequest()
        locationRequest.setWaitForAccurateLocation(true)
        // interval of 20 s, explicit fastest interval of 10 s
        locationRequest.setInterval(20000L)
        locationRequest.setFastestInterval(10000L)
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        val requests: MutableList<LocationRequest> = ArrayList()
        requests.add(locationRequest)

        // This request only checks the settings; it does not start any updates.
        val settingsRequest = LocationSettingsRequest.Builder().addAllLocationRequests(requests).build()
        val settingsTask = LocationServices.getSettingsClient(activity).checkLocationSettings(settingsRequest)

        // success and failure listeners, removed when the activity stops
        settingsTask.addOnSuccessListener(activity, CompositeCallbackHandler(3, settingsTask))
        settingsTask.addOnFailureListener(activity, CallbackDispatcher(0))
    }


    fun startTracking(context: Context) {

        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The application context is kept so stopTracking can still remove updates after the
        // activity is gone.
        trackingContext = context.applicationContext

        // Without the permission, no updates are requested but the timer still starts. When it
        // fires, it only stops tracking.
        if (ContextCompat.checkSelfPermission(
                context.applicationContext,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // The network provider is used whenever it is enabled, and GPS only otherwise.
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                // Asks for an update every 10 s. The minimum distance of 0 reports fixes even when
                // the device has not moved.
                locationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER,
                    10000,
                    0.0f,
                    this
                )
            } else {
                locationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    10000,
                    0.0f,
                    this
                )
            }
        }
        // Incoming fixes never reset the timer. So tracking stops 20 s after the latest
        // startTracking call, even while fixes keep arriving.
        synchronized(this) {
            if (timeoutTimer != null) timeoutTimer?.cancel()
            timeoutTimer = LocationTimeoutTimer().start()
        }
    }


    /**
     * Updates are removed through the activity, or once it is gone through the context tracking
     * started with. The timer is cancelled and cleared either way.
     */
    fun stopTracking() {
        // Falls back to the stored context. If neither exists, updates are not removed, but the
        // timer is still cleared.
        val activity = activityRef?.get() ?: trackingContext
        if (activity != null) {
            val locationManager = activity
                .getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE) as LocationManager
            locationManager.removeUpdates(this)
        }
        if (timeoutTimer != null) {
            timeoutTimer?.cancel()
        }
        timeoutTimer = null
    }


    override fun onLocationChanged(location: Location) {
        // The fix is stored before the listener runs, so the listener can read lastLocation.
        lastLocation = location
        // With no listener, the fix is only stored.
        listener?.onLocationReceived()
    }

    /**
     * These provider callbacks are no-ops; only onLocationChanged has any effect.
     */
    override fun onStatusChanged(provider: String, status: Int, extras: Bundle?) {}
    override fun onProviderEnabled(provider: String) {}
    override fun onProviderDisabled(provider: String) {}
}
