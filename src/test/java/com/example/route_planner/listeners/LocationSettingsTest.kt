/*
 * Checks two outcomes of a failed location settings check. In the first, fine location is granted
 * but both the GPS and network providers are switched off, so LocationTracker.requestLocation ends
 * with a resolution started for request code 55. In the second, CallbackDispatcher.onFailure is
 * handed an ApiException with status 8 directly, and no resolution reaches the activity.
 */
package com.example.route_planner.listeners

import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.LocationManager
import android.os.Looper
import com.example.route_planner.helper.CallbackDispatcher
import com.example.route_planner.helper.LocationTracker
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** LocationTracker's settings check failing: CallbackDispatcher resolves only status 6. */
@RunWith(RobolectricTestRunner::class)
class LocationSettingsTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun locationOffStartsTheResolutionForRequest55() {
        // With the permission granted and both providers disabled, the disabled providers are the
        // only thing this test changes.
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        LocationTracker.requestLocation(activity, object : LocationTracker.LocationCallback {
            override fun onLocationReceived() {}
        })
        // Idling runs what the request posted to the main looper before the activity's last
        // request is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(55, shadowOf(activity).lastIntentSenderRequest.requestCode)
    }

    @Test
    fun otherFailuresAreOnlyLogged() {
        // Set by hand because this test calls CallbackDispatcher without going through
        // requestLocation; the WeakReference does not keep the activity alive.
        LocationTracker.activityRef = java.lang.ref.WeakReference(activity)
        CallbackDispatcher(0).onFailure(ApiException(Status(8, "internal")))
        // Null means no intent-sender request reached the activity.
        assertNull(shadowOf(activity).lastIntentSenderRequest)
    }
}
