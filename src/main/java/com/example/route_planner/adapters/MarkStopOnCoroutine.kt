/*
 * Writes the navigation state "on" for one stop of the ride, closes the helper, then redraws the
 * adapter on the main thread because views may only be touched there.
 */
package com.example.route_planner.adapters

import com.example.route_planner.database.RouteDatabaseHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun markStopOn(position: Int, adapter: RideAdapter, databaseHandler: RouteDatabaseHelper) {

        val rideid = adapter.locationModel.r_id
        // Rows are offset by two from the stop list, so position must be at least 2; position 4
        // reads stoplist[2].
        val stopid = adapter.locationModel.stoplist[position - 2].s_id
        val navigation = "on"

        databaseHandler.setNavigationState(rideid, stopid, navigation)
        databaseHandler.close()

        withContext(Dispatchers.Main)
        {

            adapter.notifyDataSetChanged()
        }
    }
