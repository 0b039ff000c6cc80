/*
 * Refreshes the ride screen from the route already loaded on the fragment. With a route, it picks
 * the next stop and binds the stop list. When the shared status is "change", it also clears the
 * map, shows a loading dialog and requests directions for the first leg. Pending open or edit
 * flags in DataHolder are then acted on and reset. Without a route, a map fragment fills the ride
 * container, and stop count and title are set in both cases.
 */
package com.example.route_planner.fragments.ride

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.route_planner.adapters.RideAdapter
import com.example.route_planner.fragments.RideMapFragment
import com.example.route_planner.helper.DataHolder
import com.gpsroutefinder.routemap.gpsnavigation.maps.R
import com.google.android.gms.maps.model.LatLng
import com.example.route_planner.directionApi.api.ApiClient

internal class RouteUiUpdater(
    private val fragment: RideFragment
) {

    @SuppressLint("SetTextI18n")
    operator fun invoke() {
        // A non-null route on a detached fragment does nothing here, since the let still returns
        // Unit and the run branch is skipped.
        fragment.locationModel?.let { route ->
            if (fragment.isAdded) {
                // Update route data
                DataHolder.routeedit = route

                // Find next stop or first stop
                var nextindex = route.stoplist.indexOfFirst { it.navigater == "on" }
                // With no stop marked "on", the index becomes the stop count, one past the last
                // stop; e.g. 3 stops give 3.
                val noActiveStop = nextindex == -1
                if (noActiveStop) {
                    nextindex = route.stoplist.size
                }

                // A route that is "off" with no active stop restarts at index 0: an empty route
                // marks itself "on", otherwise stop 0 is marked "on", in memory only.
                if (noActiveStop && route.navigater == "off") {
                    if (route.stoplist.isEmpty()) {
                        nextindex = 0
                        route.navigater = "on"
                    } else {
                        nextindex = 0
                        route.stoplist[nextindex].navigater = "on"
                    }
                }

                // Show route layout, hide fragment layout
                fragment.routeLayout.visibility = View.VISIBLE
                fragment.fragmentLayout.visibility = View.GONE

                // Setup adapter
                fragment.routeAdapter = RideAdapter(route, fragment.activity, fragment, fragment)
                val layoutManager = LinearLayoutManager(fragment.appContext,
                    LinearLayoutManager.VERTICAL, false)
                fragment.routeRecyclerView.layoutManager = layoutManager
                fragment.routeRecyclerView.adapter = fragment.routeAdapter
                // The scroll target is two past the stop index, e.g. next stop 1 scrolls to
                // position 3.
                fragment.routeRecyclerView.scrollToPosition(nextindex + 2)

                // Handle locations
                val startLatLng = LatLng(route.s_Lat.toDouble(), route.s_Long.toDouble())
                val destinationlatlng = LatLng(route.e_Lat.toDouble(), route.e_Long.toDouble())

                if (fragment.isAdded) {
                    // Only "change", in any letter case, redraws the route; a null status doesn't
                    // match.
                    val modeValue = RideFragment.sharedViewModel.changeStatus.value
                    if (modeValue.equals("change", ignoreCase = true)) {
                        fragment.googleMap?.clear()
                        if (fragment.isAdded) {
                            fragment.activity?.let { activity ->
                                fragment.loadingDialog.show(activity.supportFragmentManager, "Route Optimzation")
                            }
                            fragment.currentStopIndex = 0

                            // An empty route asks for one start-to-end leg tagged "end"; otherwise
                            // the first leg runs from start to stop 0 tagged "start". Points are
                            // sent as "lat,long" text, and the fragment receives the reply.
                            if (route.stoplist.isEmpty()) {
                                ApiClient.directions("${route.s_Lat},${route.s_Long}",
                                    "${route.e_Lat},${route.e_Long}", fragment, "end", fragment.activity)
                            } else {
                                ApiClient.directions("${route.s_Lat},${route.s_Long}",
                                    "${route.stoplist[0].lat},${route.stoplist[0].long}", fragment, "start", fragment.activity)
                            }
                        }
                    }
                }

                if (fragment.isAdded) {
                    if (DataHolder.routeopener) {
                        fragment.newRouteButton.callOnClick()
                    }
                    if (DataHolder.routeeditor) {
                        fragment.openEditStops()
                    }
                    // Both flags are cleared after use, so a later refresh won't reopen the
                    // new-route or stop-editing screens.
                    DataHolder.routeopener = false
                    DataHolder.routeeditor = false
                }
            }
        } ?: run {
            // No route found - hide route layout, show fragment layout
            if (fragment.isAdded) {
                fragment.routeLayout.visibility = View.GONE
                fragment.fragmentLayout.visibility = View.VISIBLE
                val mapFragment = RideMapFragment()
                try {
                    if (fragment.isAdded) {
                        val fragManager = fragment.activity?.supportFragmentManager
                        fragManager?.let {
                            val fragTransaction = fragManager.beginTransaction()
                            // The map fragment replaces the ride container and is added to the
                            // back stack under the same name.
                            fragTransaction.replace(R.id.ride_fragment_layout, mapFragment,
                                "OnRouteMain Fragment")
                            fragTransaction.addToBackStack("OnRouteMain Fragment")
                            fragTransaction.commit()
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }

        // Update stop count
        fragment.locationModel?.stoplist?.let { stops ->
            val count = stops.size
            // Singular is used for 0 and 1, e.g. "0 Stop", "1 Stop", "2 Stops".
            val stopText = if (count > 1) {
                "$count Stops"
            } else {
                "$count Stop"
            }
            fragment.stopsView.text = stopText
        }

        // Update title display
        fragment.dateView.text = fragment.locationModel?.title
    }
}
