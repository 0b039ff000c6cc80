/*
 * Reads the route for the shared ride id into the fragment, then refreshes the fragment's views on
 * the main thread.
 */
package com.example.route_planner.fragments.ride

import com.example.route_planner.database.RouteDatabaseHelper
import com.example.route_planner.helper.DataHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RideRouteLoader(
    private val fragment: RideFragment
) {

    suspend operator fun invoke() {
        // Load route from database
        val repo = RouteDatabaseHelper(fragment.appContext)
        fragment.locationModel = repo.getRoute(DataHolder.rideid)
        repo.close()

        // Update UI on main thread
        withContext(Dispatchers.Main) {
            // View updates must run on Main, while the database read stays on the caller's
            // dispatcher.
            RouteUiUpdater(fragment).invoke()
        }
    }
}
