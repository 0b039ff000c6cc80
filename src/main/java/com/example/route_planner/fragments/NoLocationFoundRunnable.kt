package com.example.route_planner.fragments

import android.widget.Toast

// Posted by OnRideMap.searchLocation when the geocoder finds nothing for the entered text.
class NoLocationFoundRunnable(private val onRideMap: OnRideMap) : Runnable {
    override fun run() {
        Toast.makeText(onRideMap, "Sorry No Location Found" + " Try Again", Toast.LENGTH_SHORT).show()
    }
}
