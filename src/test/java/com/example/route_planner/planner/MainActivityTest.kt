/*
 * Starts MainActivity with one saved route and walks the bottom navigation. It checks the start
 * tab and the menu titles, selection mode on the Routes tab, and what the back button does in each
 * state. The first back press only leaves selection mode; the second returns to the Ride
 * destination, and the activity keeps running.
 */
package com.example.route_planner.planner

import android.view.View
import androidx.navigation.Navigation
import com.example.route_planner.activities.MainActivity
import com.example.route_planner.fragments.route.RouteFragment
import com.gpsroutefinder.routemap.gpsnavigation.maps.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class MainActivityTest : PlannerTestBase() {

    @Test
    fun opensOnTheRideTabAndBackLeavesSelectionBeforeTheTab() {
        seedRoute("Alpha")
        val a = startMain().get()
        val nav = Navigation.findNavController(a, R.id.nav_host_fragment)
        assertEquals("On Ride", nav.currentDestination!!.label)
        // The three bottom menu items, in order.
        assertEquals(listOf("Routes", "On Ride", "Settings"), (0 until 3).map { MainActivity.navView.menu.getItem(it).title.toString() })
        rideList(a)

        a.tab(R.id.navigation_routes)
        waitUntil("the routes") { a.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv).adapter != null }
        // The popup's select item turns on selection mode, which makes the delete button visible.
        a.click(R.id.popup); menu(R.id.select)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.delete).visibility)
        a.onBackPressed()
        assertEquals(true, RouteFragment.normalMode)
        assertEquals(View.GONE, a.findViewById<View>(R.id.delete).visibility)
        // Idled so any work the back press queued has run before the destination is read.
        a.onBackPressed(); org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(R.id.navigation_ride, nav.currentDestination!!.id)
        assertFalse(a.isFinishing)
    }
}
