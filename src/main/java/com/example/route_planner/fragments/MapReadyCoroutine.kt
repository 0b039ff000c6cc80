package com.example.route_planner.fragments

import com.example.route_planner.fragments.OnRideMap.Companion.reverseGeocode
import com.google.android.gms.maps.model.LatLng

/** Resolves the given location for the owner once the map is ready. */
class MapReadyCoroutine(private val map:OnRideMap, private val location: LatLng) {
    suspend fun execute(){
        // Resolves the location passed in at construction; nothing is re-read here.
        map.reverseGeocode(location)
    }
}
