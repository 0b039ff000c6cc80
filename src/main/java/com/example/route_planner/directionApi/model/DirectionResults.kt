/*
 * Gson model for the top of a directions reply, holding the parsed "routes" list. Because the
 * field is lateinit, reading it when the key was missing throws.
 */
package com.example.route_planner.directionApi.model

import com.google.gson.annotations.SerializedName

class DirectionResults {
    @SerializedName("routes")
    lateinit var routes: List<Route>
}
