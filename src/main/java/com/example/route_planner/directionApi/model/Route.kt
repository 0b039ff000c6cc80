/*
 * One directions route: its encoded overview polyline and its legs list, where legs matches by
 * field name.
 */
package com.example.route_planner.directionApi.model

import com.google.gson.annotations.SerializedName

class Route {
    @SerializedName("overview_polyline")
  lateinit var overviewPolyLine: OverviewPolyLine
  lateinit var  legs: List<Legs>
}
