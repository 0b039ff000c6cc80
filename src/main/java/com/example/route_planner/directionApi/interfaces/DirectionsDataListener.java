package com.example.route_planner.directionApi.interfaces;

import com.example.route_planner.directionApi.model.DirectionResults;
import com.example.route_planner.directionApi.model.WeatherResult;

/**
 * Directions results arrive together with the type the request was made with: "start", "stop#N"
 * or "end".
 */
public interface DirectionsDataListener {
    void onDirectionsLoaded(DirectionResults result, String type);
    void onWeatherLoaded(WeatherResult result);
    void onError(String message);
}
