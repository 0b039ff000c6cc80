// Stand-in for Google Maps' Marker (play-services-maps): a marker on the map.
package com.google.android.gms.maps.model;

public final class Marker {
    private final LatLng position;

    public Marker(MarkerOptions options) {
        if (options.position == null) throw new IllegalArgumentException("no position");
        this.position = options.position;
    }

    public LatLng getPosition() {
        return position;
    }
}
