/*
 * Gson model for a weather reply. It maps "main", "weather", "clouds" and "wind" to lateinit
 * fields, which throw if read when their key was missing.
 */
package com.example.route_planner.directionApi.model

import com.google.gson.annotations.SerializedName

class WeatherResult {
    @SerializedName("main")
    lateinit var maininfo: Maininfo
    @SerializedName("weather")
    lateinit var weather: List<Weather>
    @SerializedName("clouds")
    lateinit var clouds: Clouds
    @SerializedName("wind")
    lateinit var wind: Wind
    /**
     * Has no annotation, so it matches the "visibility" key and stays 0 when that key is absent.
     */
    var visibility :Int=0

}
