package com.example.route_planner.directionApi.interfaces;

import com.example.route_planner.directionApi.model.DirectionResults;
import com.example.route_planner.directionApi.model.WeatherResult;

import retrofit2.Call;
import retrofit2.http.f;
import retrofit2.http.t;
import retrofit2.http.y;

/**
 * Both methods return a Call, so no request is made until the caller executes or enqueues it.
 */
public interface ApiInterface {
    @f("json?")
    Call<DirectionResults> fetching(
            @t("units") String units,
            @t("origin") String origin,
            @t("destination") String destination,
            @t("key") String api_key);
    /**
     * Unlike fetching, this takes the whole target as one string.
     */
    @f
    Call<WeatherResult> fetchingweather(
            @y String fullUrl);
}
