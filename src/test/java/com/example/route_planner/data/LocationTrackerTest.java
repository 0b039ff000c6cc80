/*
 * Exercises the LocationTracker singleton with fine location granted and the network provider on.
 * setUp asks for a location for a bare Activity, with a callback that increments received[0], then
 * drains the main looper so the request can register. One test feeds a network fix and expects one
 * callback. The other lets 21 simulated seconds pass with no fix. It expects the tracker to use
 * the passive provider's last known fix, remove its listeners and clear its timer.
 */
package com.example.route_planner.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.example.route_planner.helper.LocationTracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LocationTrackerTest {
    /**
     * Callback count, incremented by the lambda passed in setUp.
     */
    private final int[] received = new int[1];
    private ShadowLocationManager locations;
    private Activity activity;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locations = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        LocationTracker.INSTANCE.requestLocation(activity, () -> received[0]++);
        // Draining runs whatever the request posted, so updates are registered before a test
        // simulates a fix.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Location fix(String provider, double lat) {
        Location l = new Location(provider);
        l.setLatitude(lat);
        l.setLongitude(2.35);
        return l;
    }

    @Test
    public void settingsCheckStartsNetworkTrackingAndFixesReachTheListener() {
        locations.simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 48.85));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received[0]);
        assertEquals(48.85, LocationTracker.INSTANCE.getLastLocation().getLatitude(), 1e-9);
    }

    @Test
    public void noFixIn20sFallsBackToTheLastPassiveFixAndStops() {
        locations.setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, fix(LocationManager.PASSIVE_PROVIDER, 51.5));
        // Runs every task due in the next 21 simulated seconds; that is long enough here for the
        // tracker's no-fix timeout to fire once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertEquals(1, received[0]);
        assertEquals(51.5, LocationTracker.INSTANCE.getLastLocation().getLatitude(), 1e-9);
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
        // The timer getter reads null once the timeout has run.
        assertSame(null, LocationTracker.INSTANCE.getTimeoutTimer());
    }
}
