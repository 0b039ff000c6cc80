/*
 * Receives the outcome of a request: the raw Retrofit Response for directions or weather, or an
 * error message.
 */
package com.example.route_planner.directionApi.interfaces;

import com.example.route_planner.directionApi.model.DirectionResults;
import com.example.route_planner.directionApi.model.WeatherResult;

import retrofit2.Response;

public interface ApiResponseCallback {
    void onDirectionsResponse(Response<DirectionResults> response);
    void onWeatherResponse(Response<WeatherResult> response);
    void onError(String message);
}
