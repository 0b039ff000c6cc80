/*
 * Holds process-wide mutable state that several screens share. This covers the start, end and
 * stops of the route being planned, its title, time and ride id, and the flags for editing or
 * opening a route. It also holds callbacks and the name of the current fragment. clearAll resets
 * the planning fields for a new route, while copyRoute loads the route in routeedit into them.
 */
package com.example.route_planner.helper

import com.example.route_planner.ads.SInterstitialRemote
import com.example.route_planner.interface_.ActionCallback
import com.example.route_planner.model.LocationModel
import com.example.route_planner.model.StopsModel
import com.google.android.gms.maps.model.LatLng
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

object DataHolder {

    var globellocation: LatLng? = null
    var startlocation: LocationModel? = null
    var endlocation: LocationModel? = null
    var navigatemodel: LocationModel? = null


    var skipdialogshow: String = "yes"

    lateinit var routeedit: LocationModel
    var routeeditor: Boolean = false
    var routeopener: Boolean = false

    var stopslist: MutableList<StopsModel> = mutableListOf<StopsModel>()
    var locationlistener: LocationTracker.LocationCallback? = null

    /**
     * The default title is today's date as day, month and four-digit year joined by dashes.
     * Locale.ENGLISH keeps the digits the same on every device locale.
     */
    var routetitle: String = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(
        Calendar.getInstance().time
    )

    var routetime: String = ""
    /**
     * -1 means no ride is set, and clearAll restores that value.
     */
    var rideid: Int = -1
    var response: ArrayList<LocationModel> = ArrayList()

    var remoteConfig: SInterstitialRemote = SInterstitialRemote()
    var currentfragment: String = "Ride"

    var backToHome: ActionCallback? = null
    var mainToRoute: ActionCallback? = null


    /**
     * navigatemodel, routeedit, routeopener, response, the callbacks and currentfragment keep
     * their values.
     */
    fun clearAll() {
        globellocation = null
        startlocation = null
        endlocation = null
        // The list is cleared in place, so any code holding a reference to it also sees it empty.
        stopslist.clear()
        routetitle =
            SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(Calendar.getInstance().time)
        routetime = ""
        rideid = -1
        routeeditor = false
    }

    /**
     * routeedit must be set first, or reading it throws. The end is a copy, so a swap sets each end.
     * Stops are appended, not replaced.
     */
    fun copyRoute() {
        // The start is the same object as routeedit, so changing one changes the other.
        startlocation = routeedit
        endlocation = routeedit.copy()
        routetitle = routeedit.title
        routetime = routeedit.routeTime
        // Call clearAll first, or the stops of an earlier route stay ahead of these.
        stopslist.addAll(routeedit.stoplist)
    }


}
