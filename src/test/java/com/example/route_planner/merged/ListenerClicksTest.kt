package com.example.route_planner.merged

import android.Manifest
import android.content.Context
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.example.route_planner.activities.ClickDispatcher
import com.example.route_planner.adapters.RideAdapter
import com.example.route_planner.dialogs.LocationPermissionDialog
import com.example.route_planner.fragments.ride.RideFragment
import com.example.route_planner.helper.DataHolder
import com.example.route_planner.helper.LocationTracker
import com.example.route_planner.model.LocationModel
import com.example.route_planner.model.StopsModel
import com.gpsroutefinder.routemap.gpsnavigation.maps.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

/** ClickDispatcher's Allow (location permission dialog) and Navigate (ride list) branches. */
@RunWith(RobolectricTestRunner::class)
class ListenerClicksTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val callback = object : LocationTracker.LocationCallback { override fun onLocationReceived() {} }

    @Test
    fun allowWithoutPermissionRequestsItAndTurnsTheOfferOff() {
        val dialog = LocationPermissionDialog(activity, callback)
        dialog.show(activity.supportFragmentManager, "location")
        shadowOf(Looper.getMainLooper()).idle()
        dialog.requireView().findViewById<View>(R.id.allow).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(123, request.requestCode)
        assertArrayEquals(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions)
        assertSame(callback, LocationTracker.listener)
        assertEquals("off", activity.getSharedPreferences("Settings", Context.MODE_PRIVATE).getString("allow", null))
        assertFalse(dialog.isAdded)
    }

    private fun navigate(stops: Int): LocationModel {
        val model = LocationModel(stoplist = MutableList(stops) { StopsModel(address = "a", lat = "1", long = "2") })
        val adapter = RideAdapter(model, activity, RideFragment(), RideFragment())
        adapter.context = activity
        ClickDispatcher(5, adapter).onClick(View(activity))
        shadowOf(Looper.getMainLooper()).idle()
        return model
    }

    @Test
    fun navigatingNineStopsWithoutOverlayPermissionAsksForIt() {
        ShadowSettings.setCanDrawOverlays(false)
        val model = navigate(9)
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("Widget Permission Dialog"))
        assertSame(model, DataHolder.navigatemodel)
    }
}
