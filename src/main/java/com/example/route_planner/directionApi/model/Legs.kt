/*
 * One leg of a route. Its start and end locations come from snake_case keys. The steps, distance
 * and duration fields match JSON keys by their Kotlin names, and duration reuses the Distance
 * type.
 */
package com.example.route_planner.directionApi.model

import com.google.gson.annotations.SerializedName

class Legs  {
    @SerializedName("end_location")
   lateinit var endLocation: Location
    @SerializedName("start_location")
  lateinit  var startLocation: Location
  lateinit  var steps: List<Steps>
    lateinit var distance: Distance
    lateinit var duration: Distance
}
