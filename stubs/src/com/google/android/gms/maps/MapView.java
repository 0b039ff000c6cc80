// Stand-in for Google Maps' MapView (play-services-maps): a plain placeholder View that draws a
// flat background (by map type), its polylines and markers, and the camera target; gives its one
// GoogleMap to getMapAsync callbacks on the main looper; a tap fires the map-click listener with
// the tapped point, a drag moves the camera (Web Mercator, 256 dp tiles, no tilt or bearing drawn).
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import java.util.Locale;

public class MapView extends FrameLayout {
    private static final String STATE_KEY = "com.google.android.gms.maps.MapView.camera";

    private final GoogleMap map = new GoogleMap(this);
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean destroyed;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapView(Context context) {
        super(context);
        init();
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        setClickable(true);
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
    }

    public void onCreate(Bundle savedInstanceState) {
        destroyed = false;
        if (savedInstanceState != null) {
            double[] saved = savedInstanceState.getDoubleArray(STATE_KEY);
            if (saved != null) {
                map.setCameraDuringMove(new CameraPosition(new LatLng(saved[0], saved[1]),
                        (float) saved[2], (float) saved[3], (float) saved[4]));
            }
        }
    }

    /**
     * onResume, onPause and onLowMemory do nothing in this stub. In the Maps SDK, these forwarded
     * lifecycle calls start, stop and trim the map's rendering.
     */
    public void onResume() {}

    public void onPause() {}

    public void onDestroy() {
        destroyed = true;
    }

    public void onLowMemory() {}

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition c = map.getCameraPosition();
        outState.putDoubleArray(STATE_KEY, new double[] {c.target.latitude, c.target.longitude, c.zoom, c.tilt, c.bearing});
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        main.post(() -> {
            if (!destroyed) callback.onMapReady(map);
        });
    }

    // --- projection: screen pixels <-> world coordinates at the camera's zoom ---

    private double worldSize() {
        return 256.0 * getResources().getDisplayMetrics().density * Math.pow(2, map.getCameraPosition().zoom);
    }

    private float screenX(LatLng p) {
        CameraPosition c = map.getCameraPosition();
        double dx = Mercator.x(p.longitude) - Mercator.x(c.target.longitude);
        if (dx > 0.5) dx -= 1; else if (dx < -0.5) dx += 1;
        return (float) (getWidth() / 2.0 + dx * worldSize());
    }

    private float screenY(LatLng p) {
        CameraPosition c = map.getCameraPosition();
        return (float) (getHeight() / 2.0 + (Mercator.y(p.latitude) - Mercator.y(c.target.latitude)) * worldSize());
    }

    private LatLng fromScreen(float x, float y) {
        CameraPosition c = map.getCameraPosition();
        double wx = Mercator.x(c.target.longitude) + (x - getWidth() / 2.0) / worldSize();
        double wy = Mercator.y(c.target.latitude) + (y - getHeight() / 2.0) / worldSize();
        return new LatLng(Mercator.latitude(Math.max(0, Math.min(1, wy))), Mercator.longitude(wx));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only single-pointer taps and drags are handled; other actions fall through to
        // FrameLayout. The Maps SDK also zooms on pinch and double tap, which this stub ignores.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && map.getUiSettings().isScrollGesturesEnabled()
                        && Math.hypot(event.getX() - downX, event.getY() - downY)
                        > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                    map.startMove(GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE);
                }
                if (dragging) {
                    CameraPosition c = map.getCameraPosition();
                    LatLng centre = fromScreen(getWidth() / 2f - (event.getX() - lastX), getHeight() / 2f - (event.getY() - lastY));
                    map.setCameraDuringMove(new CameraPosition(centre, c.zoom, c.tilt, c.bearing));
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.endMove();
                } else {
                    map.click(fromScreen(event.getX(), event.getY()));
                    performClick();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) map.endMove();
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int type = map.getMapType();
        canvas.drawColor(type == GoogleMap.MAP_TYPE_SATELLITE ? Color.rgb(46, 74, 52) : Color.rgb(232, 228, 216));
        paint.setStyle(Paint.Style.STROKE);
        for (Polyline line : map.polylines) {
            if (!line.isVisible() || line.getPoints().isEmpty()) continue;
            Path path = new Path();
            boolean first = true;
            for (LatLng p : line.getPoints()) {
                if (first) path.moveTo(screenX(p), screenY(p)); else path.lineTo(screenX(p), screenY(p));
                first = false;
            }
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        float r = 6 * getResources().getDisplayMetrics().density;
        for (Marker marker : map.markers) {
            paint.setColor(Color.RED);
            canvas.drawCircle(screenX(marker.getPosition()), screenY(marker.getPosition()), r, paint);
        }
        CameraPosition c = map.getCameraPosition();
        paint.setColor(type == GoogleMap.MAP_TYPE_SATELLITE ? Color.WHITE : Color.DKGRAY);
        canvas.drawText(String.format(Locale.US, "Map %.5f, %.5f  zoom %.1f", c.target.latitude, c.target.longitude, c.zoom),
                r, getHeight() - r, paint);
    }
}
