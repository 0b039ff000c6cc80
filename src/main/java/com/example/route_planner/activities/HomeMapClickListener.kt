/*
 * Handles two HomeMap buttons chosen by kind: 0 acts as back, and any other value centres the map
 * on the last tracked location. Centring needs both fine location permission and the GPS provider
 * enabled. If either is missing, it asks HomeMap to request access instead. With both present but
 * no location recorded yet, the tap does nothing.
 */
package com.example.route_planner.activities

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.view.View
import androidx.core.content.ContextCompat
import com.example.route_planner.helper.LocationTracker
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng

class HomeMapClickListener(private val homeMap: HomeMap, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                homeMap.onBackPressed()
            }
            else -> {
                val locationManager =
                    homeMap.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                // Both checks must pass, so granted permission with GPS switched off still leads
                // to requestLocationAccess.
                if (ContextCompat.checkSelfPermission(
                        homeMap,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED && locationManager.isProviderEnabled(
                        LocationManager.GPS_PROVIDER
                    )
                ) {
                    val currentLocation = LocationTracker.lastLocation
                    if (currentLocation != null) {
                        // animateCamera moves smoothly to zoom 15, unlike the instant moveCamera
                        // used for map taps.
                        homeMap.map?.animateCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                LatLng(

                                    currentLocation.latitude,
                                    currentLocation.longitude
                                ), 15f
                            )
                        )
                    }
                } else {
                    homeMap.requestLocationAccess()
                }
            }
        }
    }
}
