/*
 * Serializable, immutable record of one typed place with string coordinates.
 */
package com.example.route_planner.model

import java.io.Serializable

data class SpecificLocations(
    val ID:Int,
    val Type:String,
    val address:String,
    val lat: String,
    val long: String,

):Serializable
