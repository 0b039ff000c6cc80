/*
 * Holds two deferred steps chosen by [kind]. Kind 0 turns a reverse-geocoded address list into a
 * city name and a weather request. Kind 1 moves the ride map's camera and records the entered
 * place in location history. Unlike AddressResultRunnable, kind 0 takes the address list as
 * [target] and the Weather screen as [argument].
 */
package com.example.route_planner.activities

import android.content.ContentValues
import android.location.Address
import android.widget.Toast
import com.example.route_planner.directionApi.api.ApiClient
import com.example.route_planner.database.RouteDatabaseHelper
import com.example.route_planner.fragments.OnRideMap
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng

/** Runs one of several queued steps, chosen by [kind]. */
class WeatherMapRunnable(
    val kind: Int,
    val target: Any,
    val argument: Any
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val addresses = target as MutableList<Address>
                val weather = argument as Weather
                // Needs both a result and a locality. Units follow the same isFirstLoad rule as
                // the search box: metric when true.
                if (addresses.isNotEmpty() && addresses[0].locality != null) {
                    weather.binding.city.setText(addresses[0].locality.trim())
                    ApiClient.weather(addresses[0].locality.trim(), if (weather.isFirstLoad) "metric" else "imperial", weather)
                } else
                    Toast.makeText(
                        weather.applicationContext,
                        "No City Found",
                        Toast.LENGTH_LONG
                    ).show()
            }
            1 -> {
                val map = target as OnRideMap
                val latLng = argument as LatLng
                // The safe call skips the camera move while googleMap is null, yet history is
                // still recorded.
                map.googleMap?.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(latLng, 15f)
                )
                val historyList = map.historyList
                // Duplicates are checked only against the in-memory historyList. Each new name is
                // inserted into LocationHistory once and then added to the list to block repeats,
                // and the helper is closed after the insert.
                if (!historyList.contains(map.enterLocationText.text.toString())) {
                    val databaseHelper = RouteDatabaseHelper(map)
                    val values = ContentValues()
                    values.put("Name", map.enterLocationText.text.toString())
                    databaseHelper.database.insert("LocationHistory", null, values)
                    historyList.add(map.enterLocationText.text.toString())
                    databaseHelper.close()
                }
            }
        }
    }
}
