package com.example.route_planner.fragments

import com.example.route_planner.fragments.OnRideMap.Companion.reverseGeocode
import com.google.android.gms.maps.model.LatLng

/** Resolves the camera target location for the owner. */
class MapReadyCameraCoroutine(private val map:OnRideMap, private val location: LatLng) {
    suspend fun execute(){
        // Resolves the camera target captured when the camera went idle.
        map.reverseGeocode(location)
    }
}
