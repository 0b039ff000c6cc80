package com.example.route_planner.adapters

import android.content.ContentValues
import com.example.route_planner.database.RouteDatabaseHelper
import com.example.route_planner.fragments.ride.RideFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Coroutine work for updating stop navigation progress based on user's selected stop position.
 *
 * @property adapter Adapter instance containing the current model data.
 * @property position Adapter position of the selected stop
 * @property database Helper class for performing database operations on the route and stop tables.
 */
class UpdateStopsNavigation(private val adapter: RideAdapter, private val position: Int, private val database: RouteDatabaseHelper)
{
    /**
     * Executes the navigation update process.
     *
     * Updates the navigation flags of stops based on selected position.
     * Marks the current stop as active, and all following stops as inactive.
     * Refreshes the UI via fragment LiveData after updates are complete.
     */
    suspend fun execute()
    {
        // Stop rows occupy adapter positions 2..stoplist.size+1, so destinationRow is the row just past the
        // last stop; e.g. 3 stops give 5.
        val destinationRow = adapter.locationModel.stoplist.size + 4 - 2
        val modelData = adapter.locationModel
        // Selecting that row only turns route navigation off; no stop rows are updated here.
        if(destinationRow == position)
        {
            database.turnOffNavigation(modelData.r_id)
        }
        else
        {
            val routeId = modelData.r_id
            val stopId = (modelData.stoplist)[position - 2].s_id
            val offValues = ContentValues().apply { put("Navigater", "off") }
            val onValues = ContentValues().apply { put("Navigater", "on") }
            val args = arrayOf(routeId.toString(), stopId.toString())
            database.database.update("Stop", onValues, "R_ID=? AND S_ID=?", args)
            // Later stops are matched by a larger S_ID, so this assumes S_ID grows along stoplist;
            // stops before the selected one keep their flags.
            database.database.update("Stop", offValues, "R_ID=? AND S_ID>?", arrayOf(routeId.toString(), stopId.toString()))
            database.turnOffNavigation(routeId)
        }
        database.close()
        withContext(Dispatchers.Main)
        {
            RideFragment.sharedViewModel.changeStatus.postValue( "change" )
        }
    }
}
