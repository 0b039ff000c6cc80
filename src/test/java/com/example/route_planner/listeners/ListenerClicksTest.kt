/*
 * Shows the location permission dialog in a Robolectric activity, taps its allow button and checks
 * what that click leaves behind: a permission request, the callback stored on LocationTracker, a
 * saved preference, and the dialog gone. The main looper is idled after show and again after the
 * click, so the fragment transaction and any posted work run before the view is looked up or the
 * results are read.
 */
package com.example.route_planner.listeners

import android.Manifest
import android.content.Context
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.example.route_planner.dialogs.LocationPermissionDialog
import com.example.route_planner.helper.LocationTracker
import com.gpsroutefinder.routemap.gpsnavigation.maps.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** ClickDispatcher's Allow branch (location permission dialog). */
@RunWith(RobolectricTestRunner::class)
class ListenerClicksTest {
    /**
     * setup() runs the activity through create, start and resume, so the dialog can attach to its
     * fragment manager.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val callback = object : LocationTracker.LocationCallback { override fun onLocationReceived() {} }

    @Test
    fun allowWithoutPermissionRequestsItAndTurnsTheOfferOff() {
        val dialog = LocationPermissionDialog(activity, callback)
        dialog.show(activity.supportFragmentManager, "location")
        shadowOf(Looper.getMainLooper()).idle()
        dialog.requireView().findViewById<View>(R.id.allow).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Robolectric records the last permission request instead of showing a system prompt; the
        // dialog's request uses code 123 and asks only for fine location.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(123, request.requestCode)
        assertArrayEquals(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions)
        // assertSame checks identity, so the very callback handed to the dialog must end up on
        // LocationTracker.listener.
        assertSame(callback, LocationTracker.listener)
        // The 'allow' key in the 'Settings' preferences reads off after one tap, so the offer is
        // not made again.
        assertEquals("off", activity.getSharedPreferences("Settings", Context.MODE_PRIVATE).getString("allow", null))
        assertFalse(dialog.isAdded)
    }
}
