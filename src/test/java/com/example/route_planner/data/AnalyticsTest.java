package com.example.route_planner.data;

import static org.junit.Assert.assertEquals;

import com.example.route_planner.inapp.AnalyticsTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    @Test
    public void eventIsLoggedWithItsNameAsParameter() {
        AnalyticsTracker.getInstance(RuntimeEnvironment.getApplication()).logEvent("Settings_Screen");
        assertEquals("Logging event: name=Settings_Screen, params=Bundle[{Settings_Screen=Settings_Screen}]",
                ShadowLog.getLogsForTag("FA").get(0).msg);
    }
}
