package com.example.route_planner.adapters

import android.content.ContentValues
import com.example.route_planner.activities.MainActivity
import com.example.route_planner.database.RouteDatabaseHelper
import com.gpsroutefinder.routemap.gpsnavigation.maps.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Coroutine work for clearing all navigation flags in a route.
 *
 * @property adapter Adapter containing the current data model.
 */
class ClearNavigationFlags(private val adapter: RideAdapter)
{
    /**
     * Resets the navigation flags of the route and its stops in the database,
     * then switches the bottom navigation to the routes tab on the main thread.
     */
    suspend fun execute()
    {
        val dbHelper = RouteDatabaseHelper(adapter.context)
        val locationData = adapter.locationModel
        val db = dbHelper.database

        // With no stops only the route row is reset; reading stoplist[0] below relies on this
        // check.
        if(locationData.stoplist.isEmpty())
        {
            // Reset route navigation flag if no stops exist
            val routeId = locationData.r_id
            val navState = ContentValues().apply { put("Navigater", "off") }
            db.update("Route", navState, "R_ID = ?", arrayOf(routeId.toString()))
        }
        else
        {
            // Reset stop navigation flags and activate navigation for the first stop
            val routeId = locationData.r_id
            val firstStopId = (locationData.stoplist)[0].s_id
            val offValues = ContentValues().apply { put("Navigater", "off") }
            val onValues = ContentValues().apply { put("Navigater", "on") }
            // Order matters: all stops go off first, then the first stop goes on; swapped, every
            // stop would end up off.
            db.update("Stop", offValues, "R_ID = ?", arrayOf(routeId.toString()))
            db.update("Stop", onValues, "R_ID=? AND S_ID=?", arrayOf(routeId.toString(), firstStopId.toString()))
            // The route flag goes off in both branches.
            db.update("Route", offValues, "R_ID = ?", arrayOf(routeId.toString()))
        }
        dbHelper.close()
        withContext(Dispatchers.Main)
        {
            // Tab selection touches a view, so it runs on the main thread, after the helper is
            // closed.
            MainActivity.navView.selectedItemId = R.id.navigation_routes
        }
    }
}
