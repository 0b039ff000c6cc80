/*
 * Handles two StreetView buttons chosen by kind. Kind 0 needs fine location permission and GPS
 * enabled. It then clears the map, animates to the last tracked location at zoom 15, drops a
 * marker there and moves the street panorama to the same point. When either check fails, it asks
 * StreetView to request access. Any other kind clears the origin field and swaps the back button
 * for the travel mode icon, making that icon clickable again.
 */
package com.example.route_planner.activities

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.view.View
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.example.route_planner.helper.LocationTracker
import androidx.core.content.ContextCompat

class StreetViewClickListener(private val streetView: StreetView, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val locationManager = streetView.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                if (ContextCompat.checkSelfPermission(
                        streetView,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED && locationManager.isProviderEnabled(
                        LocationManager.GPS_PROVIDER
                    )
                ) {
                    val currentLocation = LocationTracker.lastLocation
                    // With no location recorded yet, nothing is cleared, moved or marked.
                    if (currentLocation != null) {
                        // Clearing first removes earlier markers and overlays, so only the
                        // current-location marker remains.
                        streetView.map?.clear()
                        streetView.map?.animateCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                LatLng(

                                    currentLocation.latitude,
                                    currentLocation.longitude
                                ), 15f
                            )
                        )
                        (com.google.android.gms.maps.model.MarkerOptions()
                            .position(
                                LatLng(
                                    currentLocation.latitude,
                                    currentLocation.longitude
                                )
                            ).let { streetView.map?.addMarker(it) })
                        // The panorama gets the same coordinates as the map camera, so both views
                        // show one place.
                        streetView.panorama?.setPosition(
                            LatLng(
                                currentLocation.latitude,
                                currentLocation.longitude
                            )
                        )
                    }

                } else {
                    streetView.requestLocationAccess()
                }
            }
            else -> {
                streetView.binding.originInput.text.clear()
                streetView.binding.travelModeIcon.isClickable = true
                streetView.binding.backButton.visibility = View.GONE
                streetView.binding.travelModeIcon.visibility = View.VISIBLE
            }
        }
    }
}
