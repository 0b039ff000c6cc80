package com.example.route_planner.directionApi.model;

/**
 * Read-only holder of latitude and longitude doubles; the class never assigns them itself.
 */
public final class Location{
    private double lat;
    private double lng;

    public Location(){
    }

    public final double getLat() {
        return this.lat;
    }

    public final double getLng() {
        return this.lng;
    }
}
