package com.example.route_planner.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.route_planner.ApplicationClass;
import com.example.route_planner.inapp.BillingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BillingStartTest {
    @Test
    public void appStartConnectsBillingAndStaysUnpaid() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ApplicationClass);
        BillingManager billing = BillingManager.getInstance();
        assertFalse(billing.billingClient.isReady());
        // 3 = BILLING_UNAVAILABLE: no Play Store here
        assertEquals("setup 3, purchased false", ShadowLog.getLogsForTag("sub_").get(0).msg);
    }
}
