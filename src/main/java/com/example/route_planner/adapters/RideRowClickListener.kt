/*
 * Reacts to a tap on a ride row by moving the map camera or refreshing. The rows run from the
 * ride's start at 0, through the stops from 2 to stoplist.size + 1, to two trailing rows.
 */
package com.example.route_planner.adapters

import android.view.View
import com.google.android.gms.maps.model.LatLng

class RideRowClickListener(private val position: Int ,private val adapter: RideAdapter, private val holder: RideAdapter.RideViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {

        val changeCamera = adapter.listener
        val slatitude = adapter.locationModel.s_Lat
        val slongitude = adapter.locationModel.s_Long
        when(position)
        {

            0 -> {
                changeCamera.onLocationSelected(LatLng(slatitude.toDouble(),slongitude.toDouble()))
            }
            // With 3 stops this is row 5, which triggers onRefresh. Rows 1 and 6 do nothing.
            adapter.locationModel.stoplist.size +4 -2 -> {
                changeCamera.onRefresh()
            }
            1,adapter.locationModel.stoplist.size +4 -1 -> {
            }
            else -> {

                // Tapping a completed stop toggles its undo flag and shows or hides the holder's
                // undo button to match.
                if(adapter.locationModel.stoplist[position-2].navigater.contains("complete",ignoreCase = true))
                {
                    val tempStop = adapter.locationModel.stoplist[position-2]
                    tempStop.undo = !tempStop.undo


                    if(tempStop.undo) holder.undoButton.visibility = View.VISIBLE else holder.undoButton.visibility = View.GONE
                }

                // The camera spans the leg that ends at the tapped stop. For the first stop the
                // leg starts at the ride's start, otherwise at the previous stop; row 4 shows
                // stoplist[1] to stoplist[2].
                if(position == 2)
                {
                    changeCamera.onLocationsChanged(LatLng(slatitude.toDouble(),slongitude.toDouble()),LatLng(adapter.locationModel.stoplist[0].lat.toDouble(),adapter.locationModel.stoplist[0].long.toDouble()))
                }
                else
                {
                    changeCamera.onLocationsChanged(LatLng(adapter.locationModel.stoplist[position -3].lat.toDouble(),adapter.locationModel.stoplist[position -3].long.toDouble()),LatLng(adapter.locationModel.stoplist[position -2].lat.toDouble(),adapter.locationModel.stoplist[position -2].long.toDouble()))
                }
            }


        }

    }
}
