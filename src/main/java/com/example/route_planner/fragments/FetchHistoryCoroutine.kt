/*
 * Reloads the owner's history list from the LocationHistory table, filling it with the first
 * column of each row.
 */
package com.example.route_planner.fragments

import com.example.route_planner.database.RouteDatabaseHelper

/** Loads the saved location history from the database into the owner's list. */
class FetchHistoryCoroutine(private val map:OnRideMap) {
    suspend fun execute(){
        val dbHelper = RouteDatabaseHelper(map)
        val db = dbHelper.database
        val query = "SELECT * FROM LocationHistory "
        val cursor = db.rawQuery(query, null)
        // Clearing first means repeated calls don't duplicate entries, and an empty table leaves
        // the list empty.
        map.historyList.clear()
        while (cursor.moveToNext()) {
            val historyLocation = cursor.getString(0)
            map.historyList.add(historyLocation)
        }
        cursor.close()
        dbHelper.close()
    }
}
