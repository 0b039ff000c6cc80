package com.example.route_planner.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.example.route_planner.directionApi.api.ApiClient;
import com.example.route_planner.directionApi.interfaces.DirectionsDataListener;
import com.example.route_planner.directionApi.model.DirectionResults;
import com.example.route_planner.directionApi.model.WeatherResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import webapi.WebApiServer;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private final StringBuilder got = new StringBuilder();
    private final DirectionsDataListener listener = new DirectionsDataListener() {
        @Override public void onDirectionsLoaded(DirectionResults r, String type) {
            got.append(type).append(": ").append(r.getRoutes().get(0).getLegs().get(0).getDistance().getText());
            assertTrue(Looper.getMainLooper().isCurrentThread());
        }
        @Override public void onWeatherLoaded(WeatherResult r) {
            got.append(r.getMaininfo().getTemp()).append(" ").append(r.getWeather().get(0).getDescription());
        }
        @Override public void onError(String message) { got.append("error: ").append(message); }
    };

    @Before
    public void startStandIn() { WebApiServer.start(); }

    private String await() throws InterruptedException {
        for (int i = 0; i < 200 && got.length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return got.toString();
    }

    @Test
    public void directionsFollowTheDistanceUnitSetting() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putString("s0", "Miles").commit();
        ApiClient.directions("51.5085,-0.1257", "48.8534,2.3488", listener, "end", activity);
        assertEquals("end: 214 mi", await());
    }
}
