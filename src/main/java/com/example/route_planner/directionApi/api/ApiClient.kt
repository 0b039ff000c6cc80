/*
 * Builds a Retrofit interface for each request and sends either a directions request or a weather
 * request through it. The decoded body goes to a DirectionsDataListener via ResponseAdapter.
 * directions reads the unit setting first and passes the route type through unchanged; weather
 * builds the whole request URL itself. DirectionCallback and WeatherCallback receive the
 * ResponseAdapter, which forwards bodies and error messages to the listener.
 */
package com.example.route_planner.directionApi.api

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.example.route_planner.directionApi.interfaces.ApiInterface
import com.example.route_planner.directionApi.interfaces.ApiResponseCallback
import com.example.route_planner.directionApi.interfaces.DirectionsDataListener
import com.example.route_planner.directionApi.model.DirectionResults
import com.example.route_planner.directionApi.model.WeatherResult
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.net.URLEncoder

/**
 * Google Directions and OpenWeather through Retrofit + Gson. Base URLs and key are the System
 * properties "directions.url", "weather.url" and "api.key"; results reach the listener on the
 * main thread.
 */
object ApiClient {

    /**
     * Built anew for every request, with Gson decoding and a callback executor that posts each
     * callback to the main looper.
     */
    private fun api(): ApiInterface = Retrofit.Builder()
        .baseUrl(System.getProperty("directions.url", "https://maps.googleapis.com/maps/api/directions/"))
        .addConverterFactory(GsonConverterFactory.create())
        .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        .build()
        .create(ApiInterface::class.java)

    /** Units follow the distance-unit setting ("s0": Kilometers or Miles). */
    @JvmStatic
    fun directions(origin: String, destination: String, listener: DirectionsDataListener, type: String, activity: FragmentActivity?) {
        // With no activity or no stored setting the comparison is false, so units are metric; a
        // stored "Miles" sends "imperial".
        val miles = activity?.getSharedPreferences("Settings", Context.MODE_PRIVATE)?.getString("s0", "Kilometers") == "Miles"
        api().fetching(if (miles) "imperial" else "metric", origin, destination, System.getProperty("api.key", ""))
            .enqueue(DirectionCallback(ResponseAdapter(listener, type)))
    }

    @JvmStatic
    fun weather(city: String, units: String, listener: DirectionsDataListener) {
        // The city is form-encoded, so "New York" becomes "New+York" in the q parameter; units are
        // inserted as given.
        val url = System.getProperty("weather.url", "https://api.openweathermap.org/data/2.5/weather") +
            "?q=" + URLEncoder.encode(city, "UTF-8") + "&units=" + units + "&appid=" + System.getProperty("api.key", "")
        api().fetchingweather(url).enqueue(WeatherCallback(ResponseAdapter(listener, "")))
    }

    private class ResponseAdapter(val listener: DirectionsDataListener, val type: String) : ApiResponseCallback {
        /**
         * Retrofit's body() is null for an unsuccessful response, and that null reaches the
         * listener as it is.
         */
        override fun onDirectionsResponse(response: Response<DirectionResults>) = listener.onDirectionsLoaded(response.body(), type)
        override fun onWeatherResponse(response: Response<WeatherResult>) = listener.onWeatherLoaded(response.body())
        override fun onError(message: String?) = listener.onError(message)
    }
}
