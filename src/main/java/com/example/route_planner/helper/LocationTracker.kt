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
import androidx.core.content.a
import androidx.lifecycle.p
import com.example.route_planner.activities.CompositeCallbackHandler
import com.google.android.gms.common.api.internal.LifecycleCallback
import com.google.android.gms.common.api.internal.o
import com.google.android.gms.common.api.internal.o0
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.f
import com.google.android.gms.tasks.k
import com.google.android.gms.tasks.s
import com.google.android.gms.tasks.t
import com.google.android.gms.tasks.y
import java.lang.ref.WeakReference

/**
 * A single shared instance: each call replaces the listener and activity, so only the latest
 * caller is notified.
 */
object LocationTracker : LocationListener {
    var lastLocation: Location? = null
    var timeoutTimer: CountDownTimer? = null
    interface LocationCallback {
        fun onLocationReceived()

    }

    var activityRef: WeakReference<Activity>? = null
    var listener: LocationCallback? = null

    @Synchronized
    fun requestLocation(activity: Activity, listener: LocationCallback) {

        LocationTracker.listener = listener
        // Held weakly so this object does not keep a finished activity alive.
        activityRef?.clear() // dereference the activity
        activityRef = WeakReference<Activity>(activity) // set the new Activity
        val locationRequest: LocationRequest = LocationRequest()
        locationRequest.y = true
        // interval of 20 s; without an explicit fastest interval it follows at a sixth
        LocationRequest.F(20000L)
        locationRequest.r = 20000L
        // With no fastest interval set yet, 20000 / 6.0 = 3333.3, which truncates to 3333 ms. The
        // value is overwritten with 10000 just below.
        if (!locationRequest.t) {
            locationRequest.s = (20000L / 6.0).toLong()
        }
        // explicit fastest interval of 10 s
        LocationRequest.F(10000L)
        locationRequest.t = true
        locationRequest.s = 10000L
        locationRequest.q = 100
        val requests: MutableList<LocationRequest> = ArrayList()
        requests.add(locationRequest)

        val settingsClient = f(activity)
        val settingsRequest =
            com.google.android.gms.location.b(
                requests,
                false,
                false,
                null
            )
        val apiCall = o.a<Any?, Any?>()
        apiCall.a = p(settingsRequest)
        apiCall.d = 2426
        val settingsTask =
            settingsClient.b(0, o0(apiCall, apiCall.c, apiCall.b, apiCall.d))

        // success listener, removed when the activity stops
        val executor = k.a
        val successListener = t(executor, CompositeCallbackHandler(3, settingsTask))
        settingsTask.b_3.a(successListener)
        val successFragment = LifecycleCallback.b(activity)
        // An existing object tagged "TaskOnStopCallback" is reused, and a new one is created only
        // when none is found.
        val successStopCallback =
            successFragment.n(y::class.java, "TaskOnStopCallback") as y?
        (successStopCallback ?: y(successFragment)).i(successListener)
        settingsTask.s()

        // failure listener, removed when the activity stops
        val failureListener = s(executor, CallbackDispatcher(0))
        settingsTask.b_3.a(failureListener)
        val failureFragment = LifecycleCallback.b(activity)
        val failureStopCallback =
            failureFragment.n(y::class.java, "TaskOnStopCallback") as y?
        (failureStopCallback ?: y(failureFragment)).i(failureListener)
        settingsTask.s()
    }


    /**
     * Without fine-location permission no updates are requested, but the timeout still starts, so
     * onFinish runs after 20 s either way.
     */
    fun startTracking(context: Context) {

        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        if (a.a(
                context.applicationContext,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // The network provider is preferred when enabled, otherwise GPS. The 10000 ms minimum
            // time and 0 m distance mean every fix is delivered regardless of movement.
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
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
        // Cancelling first keeps at most one timeout pending when tracking is restarted.
        synchronized(this) {
            if (timeoutTimer != null) timeoutTimer?.cancel()
            timeoutTimer = LocationTimeoutTimer().start()
        }
    }


    /**
     * Updates are removed only while the activity is still reachable. The timer is cancelled and
     * cleared either way.
     */
    fun stopTracking() {
        val activity = activityRef?.get()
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


    /**
     * The fix is stored before notifying so the listener can read lastLocation. The timeout also
     * calls this with its fallback fix.
     */
    override fun onLocationChanged(location: Location) {
        lastLocation = location
        listener?.onLocationReceived()
    }

    override fun onStatusChanged(provider: String, status: Int, extras: Bundle?) {}
    override fun onProviderEnabled(provider: String) {}
    override fun onProviderDisabled(provider: String) {}
}
