/*
 * Handles two SatelliteView controls: kind 0 centers the map on the last known device location,
 * and any other kind clears the search box and brings the my-location button back. Kind 0 also
 * stores the point in DataHolder.globellocation, which SatelliteViewToggleClickListener reads for
 * its camera moves.
 */
package com.example.route_planner.activities

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.view.View
import com.example.route_planner.helper.DataHolder
import com.example.route_planner.helper.LocationTracker
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SatelliteViewLocationClickListener(
    val satelliteView: SatelliteView,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val locationManager = satelliteView.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                // Both fine-location permission and an enabled GPS provider are needed; if either
                // is missing, requestLocation is called and the camera does not move.
                if (ContextCompat.checkSelfPermission(satelliteView, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && 
                    locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    
                    val location = LocationTracker.lastLocation
                    // With no cached location, the tap does nothing.
                    if (location != null) {
                        val latLng = LatLng(location.latitude, location.longitude)
                        DataHolder.globellocation = latLng
                        // Starts a coroutine that works with the new location
                        CoroutineScope(Dispatchers.IO).launch { SatelliteLocationCoroutine(satelliteView, latLng) }
                        
                        // Nothing waits for the coroutine. The camera animates at once at zoom 15,
                        // and a null googleMap skips the move.
                        satelliteView.googleMap?.animateCamera(
                            CameraUpdateFactory.newLatLngZoom(LatLng(location.latitude, location.longitude), 15.0f)
                        )
                    }
                } else {
                    satelliteView.requestLocation()
                }
                return
            }
            else -> {
                // Undoes what SatelliteViewToggleClickListener sets after a search: the text is
                // cleared, the button becomes visible (0) and clickable again, and the location
                // icon is hidden (8).
                satelliteView.binding.searchInput.text.clear()
                satelliteView.binding.myLocationButton.isClickable = true
                satelliteView.binding.locationIcon.visibility = 8
                satelliteView.binding.myLocationButton.visibility = 0
                return
            }
        }
    }
}
