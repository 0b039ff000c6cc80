package com.example.route_planner.activities

import android.widget.Toast

/** Posted by CurrentLocation when the geocoder finds no address for the current fix. */
class NoAddress(private val currentLocation: CurrentLocation) : Runnable {
    override fun run() {
        Toast.makeText(currentLocation.applicationContext, "No Address Found", Toast.LENGTH_SHORT).show()
        // The previous fix's address goes, so Share does not send it with the new coordinates.
        currentLocation.binding.run { listOf(title, subtitle, distance, footer).forEach { it.text = "" } }
    }
}
