/*
 * Holds one route as a serializable record: start and end addresses, coordinates kept as strings,
 * a mutable stop list and flags.
 */
package com.example.route_planner.model

import com.google.android.gms.maps.model.Polyline
import java.io.Serializable

/**
 * The transient polyline is skipped when serialized, so a deserialized copy holds null there.
 */
data class LocationModel (
    var r_id:Int =0,
    var routeTime: String = "",
    var title: String = "",
    var s_shortaddress: String = "",
    var s_Address:String="",
    var e_shortaddress: String = "",
    var e_Address: String = "",
    var s_Lat:String="",
    var s_Long:String="",
    var e_Lat: String = "",
    var e_Long: String = "",
    var details: String = "",
    var navigater:String="off",
    var stoplist: MutableList<StopsModel> = mutableListOf<StopsModel>(),
    var checker:Boolean=false,
    @Transient
    var polyline: Polyline? =null,
    var undo:Boolean=false

):Serializable
