package com.example.route_planner;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void appStarts() {
        assertEquals("Route Planner", RuntimeEnvironment.getApplication().getString(
                com.gpsroutefinder.routemap.gpsnavigation.maps.R.string.app_name));
    }
}
