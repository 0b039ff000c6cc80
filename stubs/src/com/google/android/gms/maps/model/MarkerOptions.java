// Stand-in for Google Maps' MarkerOptions (play-services-maps): what addMarker draws.
package com.google.android.gms.maps.model;

/**
 * Unlike the Maps library's class, this stub holds only a position and an icon.
 */
public final class MarkerOptions {
    LatLng position;
    BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        if (position == null) throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}
