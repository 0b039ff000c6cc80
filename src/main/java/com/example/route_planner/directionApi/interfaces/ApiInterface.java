/*
 * Declares Retrofit calls for directions and weather data; each method returns an unexecuted Call
 * that the caller runs.
 */
package com.example.route_planner.directionApi.interfaces;

import com.example.route_planner.directionApi.model.DirectionResults;
import com.example.route_planner.directionApi.model.WeatherResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiInterface {
    /**
     * Units, origin, destination and key are appended as query parameters to the relative path
     * json? on the Retrofit base URL.
     */
    @GET("json?")
    Call<DirectionResults> fetching(
            @Query("units") String units,
            @Query("origin") String origin,
            @Query("destination") String destination,
            @Query("key") String api_key);
    @GET
    Call<WeatherResult> fetchingweather(
            @Url String fullUrl);
}
