/*
 * One step of a leg. Its polyline matches by field name, and the snake_case location keys map to
 * lower-case field names.
 */
package com.example.route_planner.directionApi.model

import com.google.gson.annotations.SerializedName

class Steps {
 lateinit var polyline: OverviewPolyLine
 @SerializedName("end_location")
 lateinit var endlocation: Location
 @SerializedName("start_location")
 lateinit var startlocation: Location
}
