/*
 * Carries a deferred step as a Runnable: [kind] picks one branch of run(), which casts [target]
 * and [argument] to the types that branch expects and then fills a screen's views, shows a toast
 * or starts a location request. A kind paired with the wrong objects fails with ClassCastException
 * when run() executes, not when the object is built. Kinds 0 to 8 touch views and toasts, so they
 * belong on the main thread, while kind 9 lowers the priority of whichever thread runs it.
 */
package com.example.route_planner.activities

import android.app.Activity
import android.location.Address
import android.os.Process
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.example.route_planner.fragments.OnRideMap
import com.example.route_planner.helper.LocationTracker.LocationCallback
import com.example.route_planner.helper.LocationTracker
import java.io.IOException

/** Runs one of several queued steps, chosen by [kind]. */
class AddressResultRunnable(
    val kind: Int,
    val target: Any,
    val argument: Any
) : Runnable {

    /**
     * Takes the address list first and the activity second, then swaps them so the activity
     * becomes [target] and the list becomes [argument], which is what kinds 0, 2 and 8 cast.
     */
    constructor(addresses: List<*>, activity: AppCompatActivity, kind: Int) :
            this(kind, activity, addresses)

    override fun run() {
        when (kind) {
            0 -> {
                val currentLocation = target as CurrentLocation
                // The generic cast is unchecked, so element types are only verified when an
                // Address is read.
                val addresses = argument as MutableList<Address>
                // Reads addresses[0] without a size check, so this kind needs a non-empty list.
                // Each null field shows as empty text.
                currentLocation.binding.subtitle.setText(addresses[0].locality ?: "")
                currentLocation.binding.distance.setText(addresses[0].countryName ?: "")
                currentLocation.binding.footer.setText(addresses[0].adminArea ?: "")
                currentLocation.binding.title.setText(addresses[0].getAddressLine(0) ?: "")
            }
            1 -> {
                val homeMap = target as HomeMap
                val e = argument as IOException
                Toast.makeText(homeMap.applicationContext, e.message, Toast.LENGTH_SHORT).show()
            }
            2 -> {
                val addresses = argument as MutableList<Address>
                val homeMap = target as HomeMap

                if (addresses.isNotEmpty()) {
                    homeMap.binding.addressText.setText(
                        addresses[0].getAddressLine(0) ?: ""
                    )
                } else {
                    // Clears the earlier address so a failed lookup leaves no stale text beside
                    // the toast.
                    homeMap.binding.addressText.setText("")
                    Toast.makeText(
                        homeMap.applicationContext,
                        "No Address Found",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            3 -> {
                val satelliteView = target as SatelliteView
                val e = argument as IOException
                Toast.makeText(satelliteView.applicationContext, e.message, Toast.LENGTH_SHORT).show()
                // Hides the confirm label after an IO failure. Kind 4 does the same for other
                // exceptions, with an "Error try again" prefix on the message.
                satelliteView.binding.confirmText.visibility = View.GONE
            }
            4 -> {
                val satelliteView = target as SatelliteView
                val e = argument as Exception
                Toast.makeText(
                    satelliteView.applicationContext,
                    "Error try again" + e.message,
                    Toast.LENGTH_SHORT
                ).show()
                satelliteView.binding.confirmText.visibility = View.GONE
            }
            5 -> {
                val streetView = target as StreetView
                val e = argument as IOException
                Toast.makeText(streetView.applicationContext, e.message, Toast.LENGTH_SHORT).show()
                // As with kinds 3 and 4, both StreetView error kinds hide statusText after the
                // toast.
                streetView.binding.statusText.visibility = View.GONE
            }
            6 -> {
                val streetView = target as StreetView
                val e = argument as Exception
                Toast.makeText(
                    streetView.applicationContext,
                    "Error try again " + e.message,
                    Toast.LENGTH_SHORT
                ).show()
                streetView.binding.statusText.visibility = View.GONE
            }
            7 -> {
                val weather = target as Weather
                val e = argument as Exception
                Toast.makeText(
                    weather.applicationContext,
                    "Error try again " + e.message,
                    Toast.LENGTH_SHORT
                ).show()
            }
            8 -> {
                val addresses = argument as MutableList<Address>
                val map = target as OnRideMap

                if (addresses.isNotEmpty()) {
                    // Stores city and country on the map before showing the full first address
                    // line, which is the search box's visible text.
                    map.city = addresses[0].locality ?: ""
                    map.country = addresses[0].countryName ?: ""
                    map.searchLocationText.setText(
                        addresses[0].getAddressLine(0)
                    )
                } else {
                    // Any exception thrown while showing the toast is caught and ignored, so an
                    // empty result never makes this step throw.
                    try {
                        Toast.makeText(map, "No Address Found", Toast.LENGTH_LONG).show()
                    }
                    catch (e: Exception)
                    {}
                }
            }
            9 -> {
                val activity = target as Activity
                val locationCallback = argument as LocationCallback
                // setThreadPriority changes the calling thread, which is why this kind belongs on
                // a worker thread rather than the main one.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
                LocationTracker.requestLocation(activity, locationCallback)
            }
        }
    }
}
