/*
 * Records a ride as finished in the database with stop id 0 and state "done", then redraws the
 * adapter on the main thread. The caller launches this on Dispatchers.IO, and the helper is closed
 * before the UI update.
 */
package com.example.route_planner.adapters

import com.example.route_planner.database.RouteDatabaseHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun markRideDone(databaseHandler: RouteDatabaseHelper, adapter: RideAdapter) {

    val rideid = adapter.locationModel.r_id
    val stopid = 0
    val navigation = "done"

    databaseHandler.setNavigationState(rideid,stopid,navigation)
    databaseHandler.close()

    withContext(Dispatchers.Main)
    {
        adapter.notifyDataSetChanged()
    }
}
