// Stand-in for Google Maps' GoogleMap (play-services-maps): keeps the camera, markers, polylines,
// map type and UI settings; moving the camera fires the camera-move-started listener at once and
// the camera-idle listener on the main looper; taps and drags on its MapView fire the map-click
// listener and move the camera.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    private final MapView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0f, 0f);
    private int mapType = MAP_TYPE_NORMAL;
    private OnMapClickListener mapClickListener;
    private OnCameraMoveStartedListener moveStartedListener;
    private OnCameraIdleListener idleListener;
    private int pendingIdle;

    GoogleMap(MapView view) {
        this.view = view;
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        changeCamera(update.apply(camera, view.getWidth(), view.getHeight(), density()),
                OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
    }

    /**
     * The camera jumps to the new position at once, exactly like moveCamera, whereas the Maps SDK
     * animates over time and reports the idle only after the animation ends.
     */
    public void animateCamera(CameraUpdate update) {
        changeCamera(update.apply(camera, view.getWidth(), view.getHeight(), density()),
                OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
    }

    /** Moves the camera: move-started now, camera-idle once the main looper gets to it. */
    void changeCamera(CameraPosition position, int reason) {
        startMove(reason);
        camera = position;
        view.invalidate();
        endMove();
    }

    void startMove(int reason) {
        if (moveStartedListener != null) moveStartedListener.onCameraMoveStarted(reason);
    }

    void setCameraDuringMove(CameraPosition position) {
        camera = position;
        view.invalidate();
    }

    void endMove() {
        pendingIdle++;
        main.post(() -> {
            // Several moves in a row end in one idle, as a camera settles once.
            if (--pendingIdle == 0 && idleListener != null) idleListener.onCameraIdle();
        });
    }

    void click(LatLng point) {
        if (mapClickListener != null) mapClickListener.onMapClick(point);
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        moveStartedListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        idleListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, view::invalidate);
        polylines.add(polyline);
        view.invalidate();
        return polyline;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        view.invalidate();
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
        view.invalidate();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    private float density() {
        return view.getResources().getDisplayMetrics().density;
    }
}
