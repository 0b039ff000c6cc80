/*
 * Checks that starting the app creates the Application subclass and a BillingManager singleton
 * whose yearly product id comes from the sub_yearly string. With no billing service available, the
 * client never becomes ready, no subscription query runs, no product is selected and the user
 * counts as unpaid.
 */
package com.example.route_planner.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.example.route_planner.ApplicationClass;
import com.example.route_planner.inapp.BillingManager;
import com.gpsroutefinder.routemap.gpsnavigation.maps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BillingStartTest {
    @Test
    public void appStartConnectsBillingAndStaysUnpaid() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ApplicationClass);
        BillingManager billing = BillingManager.getInstance();
        assertEquals(app.getString(R.string.sub_yearly), billing.skuYearly);
        // No Play Store here: the connection answers BILLING_UNAVAILABLE, so nothing is queried.
        assertFalse(billing.billingClient.isReady());
        assertFalse(billing.isSubsQueried());
        assertNull(billing.selectedSku);
        assertFalse(billing.isPurchased());
    }
}
