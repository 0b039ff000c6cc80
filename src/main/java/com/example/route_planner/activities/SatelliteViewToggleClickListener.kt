/*
 * Handles two SatelliteView controls that move the camera to DataHolder.globellocation: kind 0
 * switches between a tilted view and a flat one, and any other kind confirms a search result.
 * Neither moves the camera while that location is null.
 */
package com.example.route_planner.activities

import android.view.View
import android.view.inputmethod.InputMethodManager
import com.example.route_planner.helper.DataHolder
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition

class SatelliteViewToggleClickListener(
    val satelliteView: SatelliteView,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val cameraPosition: CameraPosition
        when (kind) {
            0 -> {
                // The mode flag flips even when no location is known yet
                if (satelliteView.is3D) {
                    val location = DataHolder.globellocation
                    if (location != null) {
                        // CameraPosition takes target, zoom, tilt and bearing in that order, so
                        // the two branches differ only in tilt.
                        cameraPosition = CameraPosition(location, 16.0f, 90.0f, 0.0f)
                        satelliteView.googleMap?.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
                        satelliteView.binding.addressText.setText("2D")
                    }
                } else {
                    val location = DataHolder.globellocation
                    if (location != null) {
                        cameraPosition = CameraPosition(location, 16.0f, 0.0f, 0.0f)
                        satelliteView.googleMap?.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
                        satelliteView.binding.addressText.setText("3D")
                    }
                }
                satelliteView.is3D = !satelliteView.is3D
                return
            }
            else -> {
                val location = DataHolder.globellocation
                if (location != null) {
                    satelliteView.googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 15.0f))
                    satelliteView.binding.confirmText.visibility = 8
                    satelliteView.binding.searchInput.text.clear()
                    // confirmText is read before it is cleared, so its text lands in searchInput;
                    // swapping these steps would append an empty string.
                    val text = satelliteView.binding.confirmText.text.toString()
                    satelliteView.binding.searchInput.append(text)
                    satelliteView.binding.confirmText.setText("")
                    val inputMethodManager = satelliteView.getSystemService("input_method") as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(satelliteView.binding.searchInput.windowToken, 0)
                    // 4 is View.INVISIBLE, so the button keeps its space but can't be tapped until
                    // SatelliteViewLocationClickListener's other branch restores it.
                    satelliteView.binding.myLocationButton.visibility = 4
                    satelliteView.binding.myLocationButton.isClickable = false
                    satelliteView.binding.locationIcon.visibility = 0
                    return
                }
                return
            }
        }
    }
}
