package com.example.route_planner.directionApi.interfaces;

import com.example.route_planner.directionApi.model.DirectionResults;
import com.example.route_planner.directionApi.model.WeatherResult;

/**
 * Directions results arrive together with the name of the provider that supplied them.
 */
public interface DirectionsDataListener {
    void onDirectionsLoaded(DirectionResults result, String provider);
    void onWeatherLoaded(WeatherResult result);
    void onError(String message);
}
