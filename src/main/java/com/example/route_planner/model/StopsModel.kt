package com.example.route_planner.model

import com.google.android.gms.maps.model.Polyline
import java.io.Serializable

data class StopsModel(var R_id: Int = 0,
                      var S_id: Int = 0,
                      var routetimer: String = "",
                      var ShortAddress: String = "",
                      var Address: String,
                      var Lat: String,
                      var Long: String,
                      var Details: String = "",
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
