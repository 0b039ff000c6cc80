// Stand-in for Google Maps' CameraUpdateFactory (play-services-maps): builds camera moves to a
// point and zoom, to a camera position, or to fit bounds (Web Mercator, 256 dp tiles).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {}

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int w, int h, float density) {
                return new CameraPosition(latLng, GoogleMap.clampZoom(zoom), current.tilt, current.bearing);
            }
        };
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int w, int h, float density) {
                return new CameraPosition(position.target, GoogleMap.clampZoom(position.zoom), position.tilt, position.bearing);
            }
        };
    }

    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int w, int h, float density) {
                double x1 = Mercator.x(bounds.southwest.longitude), x2 = Mercator.x(bounds.northeast.longitude);
                double y1 = Mercator.y(bounds.northeast.latitude), y2 = Mercator.y(bounds.southwest.latitude);
                LatLng centre = new LatLng(Mercator.latitude((y1 + y2) / 2), Mercator.longitude((x1 + x2) / 2));
                // Width and height left for the bounds, in world fractions at zoom 0 (one 256 dp tile).
                double tile = 256.0 * density;
                // Keeping the space left at 1 px or more means a map that has not been laid out
                // (width or height 0) still gets a camera here. The Maps SDK instead throws
                // IllegalStateException for this bounds update before layout.
                double availW = Math.max(1, w - 2 * padding), availH = Math.max(1, h - 2 * padding);
                double zw = (x2 - x1) > 0 ? log2(availW / tile / (x2 - x1)) : GoogleMap.MAX_ZOOM;
                double zh = (y2 - y1) > 0 ? log2(availH / tile / (y2 - y1)) : GoogleMap.MAX_ZOOM;
                return new CameraPosition(centre, GoogleMap.clampZoom((float) Math.min(zw, zh)), 0f, 0f);
            }
        };
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }
}
