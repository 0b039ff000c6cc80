package com.example.route_planner.model

import com.google.android.gms.maps.model.Polyline
import java.io.Serializable

/**
 * Serialization skips the transient polyline, so a restored copy has it null; every StopsModel in
 * Stoplist must itself be serializable.
 */
data class LocationModel (
    var R_id:Int =0,
    var RouteTime: String = "",
    var Title: String = "",
    var S_shortaddress: String = "",
    var S_Address:String="",
    var E_shortaddress: String = "",
    var E_Address: String = "",
    var S_Lat:String="",
    var S_Long:String="",
    var E_Lat: String = "",
    var E_Long: String = "",
    var Details: String = "",
    var navigater:String="off",
    var Stoplist: MutableList<StopsModel> = mutableListOf<StopsModel>(),
    var checker:Boolean=false,
    @Transient
    var polyline: Polyline? =null,
    var undo:Boolean=false

):Serializable
