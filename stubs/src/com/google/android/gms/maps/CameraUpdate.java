// Stand-in for Google Maps' CameraUpdate (play-services-maps): a camera move, worked out against
// the camera and the map's size when it is applied.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public abstract class CameraUpdate {
    CameraUpdate() {}

    /** The camera after this update, for a map of the given size in pixels. */
    abstract CameraPosition apply(CameraPosition current, int widthPx, int heightPx, float density);
}
