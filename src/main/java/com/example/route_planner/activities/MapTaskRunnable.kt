/*
 * Runs on the UI thread to report geocoding outcomes: mode 0 moves the HomeMap camera to the first
 * found address, mode 1 clears HomeMap's address text and toasts the error, mode 2 toasts an error
 * on OnRideMap; other modes do nothing.
 */
package com.example.route_planner.activities

import android.location.Address
import android.widget.Toast
import com.example.route_planner.fragments.OnRideMap
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng

// Runnable whose mode selects which of several posted tasks it performs.
class MapTaskRunnable : Runnable {
    private val mode: Int
    private val payload: Any
    private val target: Any

    /**
     * Fixes mode 1, so callers that pass only a HomeMap and an exception get the error branch.
     */
    constructor(target: HomeMap, payload: Exception) {
        this.mode = 1
        this.payload = payload
        this.target = target
    }

    constructor(mode: Int, payload: Any, target: Any) {
        this.mode = mode
        this.payload = payload
        this.target = target
    }

    override fun run() {
        when (mode) {
            0 -> {
                val locations = payload as List<Address>
                val target = target as HomeMap
                // An empty list means no match and gives a toast instead of a camera move.
                if (!locations.isEmpty()) {
                    val address = locations[0]
                    val latLng = LatLng(address.latitude, address.longitude)
                    val map = target.map
                    // When map is null the camera move is skipped without any message.
                    if (map != null) {
                        map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f))
                    }
                } else {
                    Toast.makeText(target.applicationContext, "Sorry No Location Found" + " Try Again", Toast.LENGTH_SHORT).show()
                }
            }
            1 -> {
                val target = target as HomeMap
                val exception = payload as Exception
                target.binding.addressText.setText("")
                Toast.makeText(target.applicationContext, "Error try again " + exception.message, Toast.LENGTH_SHORT).show()
            }
            2 -> {
                // Here the roles are swapped: payload carries the OnRideMap used as the toast
                // context and target carries the exception.
                val onRideMap = payload as OnRideMap
                val exception = target as Exception
                Toast.makeText(onRideMap, "Error try again " + exception.message, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
