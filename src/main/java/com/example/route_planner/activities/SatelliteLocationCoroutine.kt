/*
 * Suspending wrapper that forwards latLng to view.showLocation with the flag "no".
 */
package com.example.route_planner.activities

import com.google.android.gms.maps.model.LatLng

suspend fun SatelliteLocationCoroutine(view : SatelliteView, latLng: LatLng) {
    view.showLocation(latLng, "no")
}
