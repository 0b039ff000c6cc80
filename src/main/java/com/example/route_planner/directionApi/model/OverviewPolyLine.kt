/*
 * Holds the encoded polyline string under "points", which RouteDecode.decodePoly turns into LatLng
 * points.
 */
package com.example.route_planner.directionApi.model

import com.google.gson.annotations.SerializedName

class OverviewPolyLine {
    @SerializedName("points")
   lateinit var points: String
}
