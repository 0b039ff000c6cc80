package com.example.route_planner.adapters

import com.example.route_planner.database.RouteDatabaseHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Coroutine work for navigating between stops in a route.
 *
 * @property database Reference to the SQLite database.
 * @property adapter Adapter containing the data model.
 * @property position Adapter position of the stop row.
 */
class StopNavigationUpdater(private val database: RouteDatabaseHelper, private val adapter: RideAdapter, private val position: Int )
{
    /**
     * Updates the navigation state between stops and refreshes the UI accordingly.
     *
     * The function retrieves the route ID and stop list from the data model,
     * determines the current and previous stop IDs based on the navigation position,
     * and updates navigation flags in the database. After the update, the UI
     * is refreshed on the main thread.
     */
    suspend fun execute()
    {
        val routeId = adapter.locationModel.r_id
        val stops = adapter.locationModel.stoplist

        // Rows are offset from stop indexes: position 3 reads stops[2] and stops[1], so position
        // must lie in 2..stops.size.
        val currentStopId = (stops)[position - 1].s_id
        val completedStopId = (stops)[position - 2].s_id
        database.setNavigationStops(routeId, currentStopId, completedStopId)
        // The helper passed in is closed here, so it must not be used again after execute.
        database.close()
        withContext(Dispatchers.Main)
        {
            adapter.notifyDataSetChanged()
        }
    }
}
