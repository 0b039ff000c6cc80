/*
 * Reverse-geocodes a point to at most one address in the default locale and posts it to HomeMap as
 * AddressResultRunnable mode 2; any exception, including a null result failing the cast, goes to
 * MapTaskRunnable's error branch.
 */
package com.example.route_planner.activities

import android.location.Address
import android.location.Geocoder
import com.google.android.gms.maps.model.LatLng
import java.util.Locale

class ReverseGeocodeTask(private val homeMap: HomeMap, private val latLng: LatLng) {

    fun run() {
        try {
            val results = Geocoder(homeMap.applicationContext, Locale.getDefault())
                .getFromLocation(latLng.latitude, latLng.longitude, 1)
            homeMap.runOnUiThread(AddressResultRunnable(results as MutableList<Address>, homeMap, 2))
        } catch (e: Exception) {
            homeMap.runOnUiThread(MapTaskRunnable(homeMap, e))
        }
    }
}
