/*
 * Geocodes the HomeMap search text with a blocking Geocoder call and hands each outcome to the UI
 * thread as a runnable: matches go to MapTaskRunnable mode 0, an IOException to
 * AddressResultRunnable, and empty input to SearchRunnable.
 */
package com.example.route_planner.activities

import android.location.Geocoder
import java.io.IOException

class HomeMapGeocodeTask(private val homeMap: HomeMap) {

    fun run() {
        val locationName = homeMap.binding.searchBar.searchInput.text.toString()
        if (locationName.length > 0) {
            val geocoder = Geocoder(homeMap.applicationContext)
            try {
                val locations = geocoder.getFromLocationName(locationName, 1)
                if (locations != null) {
                    homeMap.runOnUiThread(MapTaskRunnable(0, locations, homeMap))
                }
            } catch (e: IOException) {
                homeMap.runOnUiThread(AddressResultRunnable(1, homeMap, e))
            }
        } else {
            homeMap.runOnUiThread(SearchRunnable(1, homeMap))
        }
    }
}
