/*
 * Holds one stop as a serializable value object. The map polyline is marked transient, so Java
 * serialization skips it and it is null after the object is read back.
 */
package com.example.route_planner.model

import com.google.android.gms.maps.model.Polyline
import java.io.Serializable

/**
 * Only address, lat and long have no defaults, so every construction must pass them. Coordinates
 * are kept as strings, and minute starts at 2000.
 */
data class StopsModel(var r_id: Int = 0,
                      var s_id: Int = 0,
                      var routetimer: String = "",
                      var shortAddress: String = "",
                      var address: String,
                      var lat: String,
                      var long: String,
                      var details: String = "",
                      var navigater: String = "off",
                      var notes: String = "",
                      var timer: String = "",
                      var stopduration: String = "",
                      var cname: String = "",
                      var cmobile: String = "",
                      var minute: Int = 2000,
                      var urgent: Int = 1,
                      @Transient var polyline: Polyline? = null,
                      var undo: Boolean = false
) : Serializable
