/*
 * Does for weather requests what DirectionCallback does for directions. A failure forwards the
 * throwable's message, a non-2xx reply reports "Nothing Found", and success passes the Response to
 * onWeatherResponse.
 */
package com.example.route_planner.directionApi.api

import com.example.route_planner.directionApi.interfaces.ApiResponseCallback
import com.example.route_planner.directionApi.model.WeatherResult
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WeatherCallback(private val listener: ApiResponseCallback) : Callback<WeatherResult> {
    override fun onFailure(call: Call<WeatherResult>, t: Throwable) {
        listener.onError(t.message)
    }

    override fun onResponse(call: Call<WeatherResult>, response: Response<WeatherResult>?) {
        // Only the status code decides the branch. A null body on a 2xx reply still reaches
        // onWeatherResponse.
        if (response!!.isSuccessful) {
            listener.onWeatherResponse(response)
        } else {
            listener.onError("Nothing Found")

        }
    }
}
