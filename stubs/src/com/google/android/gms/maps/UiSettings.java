// Stand-in for Google Maps' UiSettings (play-services-maps): the gesture and control switches the
// app sets; the stand-in MapView honours scroll (drag) gestures.
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean zoomControls;
    private boolean rotateGestures = true;
    private boolean scrollGestures = true;

    UiSettings() {}

    public boolean isZoomControlsEnabled() { return zoomControls; }
    public void setZoomControlsEnabled(boolean enabled) { zoomControls = enabled; }

    public boolean isRotateGesturesEnabled() { return rotateGestures; }
    public void setRotateGesturesEnabled(boolean enabled) { rotateGestures = enabled; }

    public boolean isScrollGesturesEnabled() { return scrollGestures; }
    public void setScrollGesturesEnabled(boolean enabled) { scrollGestures = enabled; }

    public void setAllGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
        scrollGestures = enabled;
    }
}
