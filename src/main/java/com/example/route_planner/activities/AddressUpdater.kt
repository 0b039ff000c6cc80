/*
 * Applies a geocoding result to one of two screens: type 0 treats the activity as SatelliteView,
 * any other type as StreetView, and each branch shows the first line of the first address. An
 * empty msg puts that line into a status text, while a non-empty msg puts it into the search field
 * and swaps a button for an icon. An empty address list shows a toast instead.
 */
package com.example.route_planner.activities

import android.location.Address
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity

class AddressUpdater(
    private val addresses: List<Address>,
    private val msg: String,
    private val activity: AppCompatActivity,
    private val type: Int
) : Runnable {

    override fun run() {
        when(type){
            0->{
                // The cast smart-casts activity for the rest of this branch and throws
                // ClassCastException if type 0 is paired with any other activity.
                activity as SatelliteView
                if (addresses.isNotEmpty()) {
                    val address = addresses[0].getAddressLine(0)
                    // msg is only tested for emptiness; its content is never shown.
                    if (msg.isEmpty()) {
                        activity.binding.confirmText.text = address
                        activity.binding.confirmText.visibility = View.VISIBLE
                    } else {
                        activity.binding.searchInput.setText(address)
                        activity.binding.myLocationButton.visibility = View.INVISIBLE
                        activity.binding.myLocationButton.isClickable = false
                        activity.binding.locationIcon.visibility = View.VISIBLE
                    }
                } else {
                    Toast.makeText(activity.applicationContext, "No Address Found", Toast.LENGTH_LONG).show()
                    // GONE also frees the text's layout space, unlike the INVISIBLE used for the
                    // button above.
                    activity.binding.confirmText.visibility = View.GONE
                }
            }
            else->{
                activity as StreetView
                if (addresses.isNotEmpty()) {
                    val address = addresses[0].getAddressLine(0)
                    if (msg.isEmpty()) {
                        activity.binding.statusText.text = address
                        activity.binding.statusText.visibility = View.VISIBLE
                    } else {
                        activity.binding.originInput.setText(address)
                        activity.binding.travelModeIcon.visibility = View.INVISIBLE
                        activity.binding.travelModeIcon.isClickable = false
                        activity.binding.backButton.visibility = View.VISIBLE
                    }
                } else {
                    Toast.makeText(activity.applicationContext, "No Address Found", Toast.LENGTH_LONG).show()
                    activity.binding.statusText.visibility = View.GONE
                }
            }
        }
    }
}
