// Stand-in for Google Maps' StreetViewPanorama (play-services-maps): keeps the position it is set
// to; its StreetViewPanoramaView shows that position on a plain placeholder.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class StreetViewPanorama {
    private final StreetViewPanoramaView view;
    private LatLng position;

    StreetViewPanorama(StreetViewPanoramaView view) {
        this.view = view;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        view.invalidate();
    }

    LatLng position() {
        return position;
    }
}
