// Stand-in for Google Maps' StreetViewPanoramaView (play-services-maps): a plain placeholder View
// naming the panorama's position; gives its one StreetViewPanorama to
// getStreetViewPanoramaAsync callbacks on the main looper.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.google.android.gms.maps.model.LatLng;
import java.util.Locale;

public class StreetViewPanoramaView extends FrameLayout {
    private final StreetViewPanorama panorama = new StreetViewPanorama(this);
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean destroyed;

    public StreetViewPanoramaView(Context context) {
        super(context);
        init();
    }

    public StreetViewPanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StreetViewPanoramaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
    }

    /**
     * Lifecycle calls here only track destruction: savedInstanceState is ignored and
     * onSaveInstanceState stores nothing, whereas the real view needs every call forwarded to it
     * and keeps the panorama's state in the Bundle.
     */
    public void onCreate(Bundle savedInstanceState) {
        destroyed = false;
    }

    public void onResume() {}

    public void onPause() {}

    public void onDestroy() {
        destroyed = true;
    }

    public void onLowMemory() {}

    public void onSaveInstanceState(Bundle outState) {}

    public void getStreetViewPanoramaAsync(OnStreetViewPanoramaReadyCallback callback) {
        main.post(() -> {
            if (!destroyed) callback.onStreetViewPanoramaReady(panorama);
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(120, 150, 180));
        LatLng p = panorama.position();
        paint.setColor(Color.WHITE);
        canvas.drawText(p == null ? "Street View" : String.format(Locale.US, "Street View %.5f, %.5f", p.latitude, p.longitude),
                paint.getTextSize(), getHeight() / 2f, paint);
    }
}
