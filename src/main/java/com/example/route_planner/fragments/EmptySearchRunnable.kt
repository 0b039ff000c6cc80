package com.example.route_planner.fragments

import android.widget.Toast

// Posted by OnRideMap.searchLocation when the search text is empty.
class EmptySearchRunnable(private val onRideMap: OnRideMap) : Runnable {
    override fun run() {
        Toast.makeText(onRideMap, "Add Location First", Toast.LENGTH_SHORT).show()
    }
}
